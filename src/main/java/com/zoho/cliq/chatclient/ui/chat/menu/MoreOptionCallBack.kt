/*
 * Callback for reaction actions on a message: viewing all of its reactions, or toggling one
 * reaction code, possibly from a double tap.
 */
package com.zoho.cliq.chatclient.ui.chat.menu

import com.zoho.cliq.chatclient.api.CliqUser
import java.util.HashMap

interface MoreOptionCallBack {
    fun onViewAllReactionsOptionSelected(cliqUser: CliqUser, messageMap: HashMap<*, *>)
    fun onReactionOptionClicked(
        cliqUser: CliqUser,
        messagemap: HashMap<*, *>,
        code: String?,
        amIReacted: Boolean,
        isFromDoubleTap: Boolean
    )
}

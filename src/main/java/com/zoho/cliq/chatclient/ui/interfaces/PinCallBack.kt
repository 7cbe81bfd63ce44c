/*
 * Shows pinned message info with a permission flag, opens a chat's pinned messages, and scrolls to
 * a message by uid.
 */
package com.zoho.cliq.chatclient.ui.interfaces

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.pinnedmessages.data.model.PinnedMessage

interface PinCallBack {
    fun showPinnedMsgInfo(pinnedMessage: PinnedMessage, hasUserPermission: Boolean)

    fun openPinnedMessage(cliqUser: CliqUser, title: String, chId: String)

    fun scrollToPinnedMessage(msguid: String)
}

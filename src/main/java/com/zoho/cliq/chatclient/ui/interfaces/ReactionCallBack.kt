/*
 * Handles reactions on a message. It covers viewing reactions by message and chat id, toggling a
 * reaction by code with flags for an existing own reaction and a double tap, viewing all or adding
 * one, and whether to show all reactions for a message uid.
 */
package com.zoho.cliq.chatclient.ui.interfaces

import com.zoho.cliq.chatclient.api.CliqUser

interface ReactionCallBack {

    fun onViewReactionsClicked(
        currentUserId: String,
        msgUId: String,
        chId: String,
        tag: String?
    )

    fun onReactionClicked(
        cliqUser: CliqUser,
        messagemap: HashMap<*, *>,
        code: String,
        amIReacted: Boolean, isFromDoubleTap: Boolean
    )

    fun onViewAllReactionsSelected(message: HashMap<*, *>)

    fun onAddReactionSelected(message: HashMap<*, *>)

    fun isShowAllReactions(msgUId: String): Boolean

}

/*
 * Holds one chatlet's contextual, chatlet, post-message and message action lists, keyed by
 * chatletId, with any list possibly null.
 */
package com.zoho.cliq.chatclient.chatlets.data.db

import com.zoho.cliq.chatclient.chatlets.data.modle.ChatletActionApi
import com.zoho.cliq.chatclient.chatlets.data.modle.ContextualActionApi
import com.zoho.cliq.chatclient.chatlets.data.modle.MessageActionApi
import com.zoho.cliq.chatclient.chatlets.data.modle.PostMessageActionApi

data class ChatletActionEntity(
    val actionId: Int = 0,

    val chatletId: String,

    val contextualActions: List<ContextualActionApi>?,
    val chatletActions: List<ChatletActionApi>?,
    val postMessageActions: List<PostMessageActionApi>?,
    val messageActions: List<MessageActionApi>?
)

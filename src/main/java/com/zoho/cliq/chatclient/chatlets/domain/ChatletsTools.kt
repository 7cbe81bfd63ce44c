/*
 * Groups four kinds of action lists; each defaults to null, so a missing list differs from an
 * empty one.
 */
package com.zoho.cliq.chatclient.chatlets.domain

data class ChatletsTools(
    val contextualActions: List<ContextualAction>? = null,
    val chatletActions: List<ChatletAction>? = null,
    val postMessageAction: List<PostMessageAction>? = null,
    val messageActions: List<MessageAction>? = null
)

/*
 * Groups four nullable action lists from one JSON payload, each defaulting to null when its key is
 * absent.
 */
package com.zoho.cliq.chatclient.chatlets.data.modle

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DataApi (
    val contextual_actions: List<ContextualActionApi>? = null,
    val chatlet_actions: List<ChatletActionApi>? = null,
    val post_message_action: List<PostMessageActionApi>? = null,
    val message_actions: List<MessageActionApi>? = null
)

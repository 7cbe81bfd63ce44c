/*
 * Carries a list of message id strings in one field.
 */
package com.zoho.cliq.chatclient.pinnedmessages.data.model

data class MessageIds(
    val message_ids: List<String>

)

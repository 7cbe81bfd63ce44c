/*
 * Response payload holding an optional list of raw, untyped hashtables named chats.
 */
package com.zoho.cliq.chatclient.chathistory.data.response

import java.util.Hashtable

data class ChatHistoryApiData(
    val chats: List<Hashtable<*, *>>? = null
)

/*
 * Top-level chat history response: optional payload plus status string, both null by default.
 */
package com.zoho.cliq.chatclient.chathistory.data.response

data class ChatHistoryApiResponse(
    val data: ChatHistoryApiData? = null,
    val status: String? = null
)

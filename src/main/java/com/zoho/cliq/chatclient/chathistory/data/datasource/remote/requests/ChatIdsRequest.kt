/*
 * Gson request body that serializes a list of chat ids under "chat_ids".
 */
package com.zoho.cliq.chatclient.chathistory.data.datasource.remote.requests

import com.google.gson.annotations.SerializedName

data class ChatIdsRequest(
    @SerializedName("chat_ids") val chatIds: List<String>
)

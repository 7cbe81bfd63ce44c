/*
 * Gson model that groups a chat id, a type string and a list of ids read from JSON.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName

data class Scope(
    @SerializedName("chat_id")
    var chatId: String,
    @SerializedName("ids")
    var ids: List<String>,
    @SerializedName("type")
    var type: String
)

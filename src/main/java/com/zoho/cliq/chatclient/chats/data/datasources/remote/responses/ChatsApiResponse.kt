/*
 * Top-level response envelope: code and status sit beside data, which holds the chat list.
 */
package com.zoho.cliq.chatclient.chats.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName

data class ChatsApiResponse(
    @SerializedName("code")
    val code: Int?,
    @SerializedName("data")
    val data: Data?,
    @SerializedName("status")
    val status: String?
)

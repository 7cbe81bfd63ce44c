/*
 * Holds the chats array; the list and each entry may be null.
 */
package com.zoho.cliq.chatclient.chats.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("chats")
    val chats: List<Chat?>?
)

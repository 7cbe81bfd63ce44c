package com.zoho.cliq.chatclient.utils

import com.google.gson.annotations.SerializedName

/**
 * The error body the chat server answers a failed call with, read with Gson: {"data": {"message": "…"}}.
 */
data class APIErrorResponse(
    @SerializedName("data")
    val data: Data?
) {
    data class Data(
        @SerializedName("message")
        val errorMessage: String?
    )
}

/*
 * Holds an error code and optional message, mapped from JSON fields by Gson.
 */
package com.zoho.cliq.chatclient.remote_work.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName

data class Error(
    @SerializedName("code")
    val code: String,
    @SerializedName("message")
    val message: String?
)

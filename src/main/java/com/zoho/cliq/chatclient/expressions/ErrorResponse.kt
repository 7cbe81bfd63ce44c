/*
 * Holds an error code and message that Gson maps from the JSON fields named code and message.
 */
package com.zoho.cliq.chatclient.expressions

import com.google.gson.annotations.SerializedName

data class ErrorResponse(
    @SerializedName("code")
    val code : String?,
    @SerializedName("message")
    val message : String?
)

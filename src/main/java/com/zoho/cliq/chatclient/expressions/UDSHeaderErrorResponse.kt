/*
 * Holds the error key and status that Gson reads from JSON fields.
 */
package com.zoho.cliq.chatclient.expressions

import com.google.gson.annotations.SerializedName

data class UDSHeaderErrorResponse(
    @SerializedName("error_key")
    val errorKey : String?,
    @SerializedName("status")
    val status : String?
)

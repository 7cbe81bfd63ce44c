/*
 * Gson reads the response's "data" object into userToMailMap; absent data gives null.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName

data class UserEmailIDResponse(
    @SerializedName("data")
    val userToMailMap: Map<String, String>?,
)

/*
 * Holds a response with a single UserData under "data" and a "url" string; either may be absent or
 * null.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserResponse (
        @SerializedName("data")
        @Json(name = "data")
        val data: UserData?,

        @SerializedName("url")
        @Json(name = "url")
        val url: String?
)

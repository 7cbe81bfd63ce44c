/*
 * Holds a response whose "data" object maps string keys to UserPresenceResponse entries, plus a
 * "url" string; either may be absent.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserPresenceDetailsResponse (
    @SerializedName("data")
    @Json(name = "data")
    val presence: Map<String, UserPresenceResponse>?,

    @SerializedName("url")
    @Json(name = "url")
    val url: String?
)

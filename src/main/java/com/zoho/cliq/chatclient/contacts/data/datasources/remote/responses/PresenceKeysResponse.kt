/*
 * Holds a list of presence entries, read from the JSON key data, and a url. The list and its
 * elements may both be null.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PresenceKeysResponse(
    @field:SerializedName("data")
    @param:Json(name = "data")
    val entries: List<PresenceEntry?>?,
    @field:SerializedName("url")
    @param:Json(name = "url")
    val url: String?
)

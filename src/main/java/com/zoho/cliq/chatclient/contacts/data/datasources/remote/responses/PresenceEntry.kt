/*
 * Holds one presence entry as a nullable header and topic, with the same JSON key names set for
 * both Gson and Moshi.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PresenceEntry(
    @field:SerializedName("header")
    @param:Json(name = "header")
    val header: String?,
    @field:SerializedName("topic")
    @param:Json(name = "topic")
    val topic: String?
)

/*
 * Maps a JSON object with "messages" and "next_token" keys to a class, and the generated adapter
 * leaves either null when absent.
 */
package com.zoho.cliq.chatclient.search.data.datasources.remote.responses

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Data(
    @Json(name = "messages") val messages: List<Message>?,
    @Json(name = "next_token") val nextToken: String?
)

/*
 * Holds a nullable users list and a nextToken that is null whenever a caller constructs it without
 * one.
 */
package com.zoho.cliq.chatclient.channel.data.datasources.remote.responses

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ParticipantsData(
    @Json(name = "users") val users: List<User>?,
    @Json(name = "next_token") val nextToken: String? = null
)

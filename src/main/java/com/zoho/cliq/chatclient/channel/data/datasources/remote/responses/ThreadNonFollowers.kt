/*
 * Holds the users list read from a response's "data" key, which may be null.
 */
package com.zoho.cliq.chatclient.channel.data.datasources.remote.responses

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ThreadNonFollowers(
    @Json(name = "data")
    val usersList: List<User>?
)

/*
 * Holds a status code, message and expiry read from the JSON keys code, message and expiry; expiry
 * defaults to -1.
 */
package com.zoho.cliq.chatclient.remote_work.data.datasources.local.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransientStatus(
    @Json(name = "code")
    val statusCode: Int,
    @Json(name = "message")
    val message: String,
    @Json(name = "expiry")
    val expiry: Long = -1
)

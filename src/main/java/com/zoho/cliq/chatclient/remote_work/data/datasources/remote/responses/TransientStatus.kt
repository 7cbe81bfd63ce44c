/*
 * Models a status with a required code and message, and an expiry that defaults to -1 when
 * omitted.
 */
package com.zoho.cliq.chatclient.remote_work.data.datasources.remote.responses

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TransientStatus(
    @Json(name = "code") val code: String,
    @Json(name = "expiry") val expiry: Long = -1L,
    @Json(name = "message") val message: String
)

package com.zoho.cliq.chatclient.remote_work.data.datasources.remote.responses

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Both keys are required.
 */
@JsonClass(generateAdapter = true)
data class StatusDetails(
    @Json(name = "code") val code: String,
    @Json(name = "message") val message: String
)

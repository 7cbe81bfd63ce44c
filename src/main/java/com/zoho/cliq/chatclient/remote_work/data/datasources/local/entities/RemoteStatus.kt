/*
 * Moshi model of a remote status with a string code, an integer sCode and a message, all required.
 */
package com.zoho.cliq.chatclient.remote_work.data.datasources.local.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteStatus(
    @Json(name = "code")
    val code: String,
    @Json(name = "sCode")
    val statusCode: Int,
    @Json(name = "message")
    val message: String
)

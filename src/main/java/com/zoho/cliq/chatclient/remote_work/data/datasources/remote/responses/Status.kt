/*
 * Holds a status entry read from JSON: code and message are required strings, while id and
 * transient_status may be null.
 */
package com.zoho.cliq.chatclient.remote_work.data.datasources.remote.responses

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Status(
  @Json(name = "code") val statusCode: String,
  @Json(name = "id") val id: String?,
  @Json(name = "message") val message: String,
  @Json(name = "transient_status") val transientStatus: TransientStatus?,
)

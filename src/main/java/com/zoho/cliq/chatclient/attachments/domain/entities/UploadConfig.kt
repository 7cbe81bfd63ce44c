/*
 * Upload settings read by Moshi, where a missing "compress" key leaves compression off.
 */
package com.zoho.cliq.chatclient.attachments.domain.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UploadConfig(
    @Json(name = "compress") val compress: Boolean = false
)

/*
 * Response holding a nested Data object plus type and url strings, each null when its key is
 * absent.
 */
package com.zoho.cliq.chatclient.pin.datasource.remote.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PinCreateFolder(
    @Json(name = "data")
    val `data`: Data?,
    @Json(name = "type")
    val type: String?,
    @Json(name = "url")
    val url: String?
)

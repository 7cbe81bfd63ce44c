/*
 * Holds a pin response: a nullable list of pin categories under data and a nullable type string.
 */
package com.zoho.cliq.chatclient.remote.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PinnedData(
        @Json(name = "data")
        val pinCategoryList: List<RemotePinCategory>?,
        @Json(name = "type")
        val type: String?
)

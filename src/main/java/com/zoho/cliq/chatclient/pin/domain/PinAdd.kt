/*
 * Request body carrying one category ID, serialized as category_id.
 */
package com.zoho.cliq.chatclient.pin.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PinAdd(
    @Json(name = "category_id")
    val categoryId: String
)

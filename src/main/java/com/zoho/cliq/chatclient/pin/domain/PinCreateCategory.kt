/*
 * Holds a required title plus an optional symbol and chat_ids list, both defaulting to null.
 */
package com.zoho.cliq.chatclient.pin.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PinCreateCategory(
    val title: String,
    val symbol: String?=null,
    @Json(name = "chat_ids")
    val chatIDList: List<String>?=null
)

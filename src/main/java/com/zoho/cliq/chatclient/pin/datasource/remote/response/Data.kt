/*
 * Three nullable strings, id, state and title, read from JSON keys of the same names; any missing
 * key becomes null.
 */
package com.zoho.cliq.chatclient.pin.datasource.remote.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Data(
    @Json(name = "id")
    val id: String?,
    @Json(name = "state")
    val state: String?,
    @Json(name = "title")
    val title: String?
)

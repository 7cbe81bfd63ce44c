/*
 * Holds one label and value pair read from JSON; either may be null.
 */
package com.zoho.cliq.chatclient.supportmain.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Option(
    @Json(name = "label") val label: String?,
    @Json(name = "value") val value: String?
)

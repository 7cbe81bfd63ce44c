/*
 * Holds a name and type pair read from JSON; either may be null.
 */
package com.zoho.cliq.chatclient.supportmain.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Submit(
    @Json(name = "name") val name: String?,
    @Json(name = "type") val type: String?
)

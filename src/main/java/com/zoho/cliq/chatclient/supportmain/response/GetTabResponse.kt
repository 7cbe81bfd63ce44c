/*
 * Holds the navigation-tabs reply: an optional list of TabData plus type and url strings.
 */
package com.zoho.cliq.chatclient.supportmain.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true
)
data class GetTabResponse(
    @Json(name = "data") val `data`: List<TabData>?,
    @Json(name = "type") val type: String?,
    @Json(name = "url") val url: String?
)

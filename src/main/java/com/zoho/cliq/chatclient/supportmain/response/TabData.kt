/*
 * Describes one tab read from JSON as nine nullable fields. entity holds any JSON object as an
 * untyped map, and the two lock flags are nullable booleans.
 */
package com.zoho.cliq.chatclient.supportmain.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TabData(
    @Json(name = "client") val client: String?,
    @Json(name = "entity") val entity: Map<*, *>?,
    @Json(name = "id") val id: String?,
    @Json(name = "locked") val locked: Boolean?,
    @Json(name = "module") val module: String?,
    @Json(name = "module_id") val moduleId: String?,
    @Json(name = "state") val state: String?,
    @Json(name = "system_locked") val systemLocked: Boolean?,
    @Json(name = "type") val type: String?
)

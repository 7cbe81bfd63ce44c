/*
 * Pairs a nullable module string with an optional ObjString, which defaults to null when its key
 * is missing.
 */
package com.zoho.cliq.chatclient.mobilesettings.data.datasources.remote.responses

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MobilePreferences(
    @Json(name = "module") val module: String?,
    @Json(name = "objString") val objString: ObjString? = null
)

/*
 * Moshi model of the response's permission object, holding the required integer
 * show_probable_presence.
 */
package com.zoho.cliq.chatclient.probablepresence.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Permission(
    @Json(name = "show_probable_presence")
    val showProbablePresence: Int
)

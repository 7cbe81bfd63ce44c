/*
 * Holds a form's submit action, which is null when the JSON lacks it.
 */
package com.zoho.cliq.chatclient.supportmain.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true
)
data class Actions(
    @Json(name = "submit") val submit: Submit?
)

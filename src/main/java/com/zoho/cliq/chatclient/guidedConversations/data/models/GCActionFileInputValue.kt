/*
 * Carries an optional message string, serialized under the JSON key "message".
 */
package com.zoho.cliq.chatclient.guidedConversations.data.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GCActionFileInputValue(
    @Json(name = "message") val message: String?,
) : GCActionRequestValues()

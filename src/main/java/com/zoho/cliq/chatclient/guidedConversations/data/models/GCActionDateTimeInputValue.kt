/*
 * Carries an optional date-time message object, serialized under the JSON key "message".
 */
package com.zoho.cliq.chatclient.guidedConversations.data.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GCActionDateTimeInputValue(
    @Json(name = "message") val message: GCActionDateTimeInputValueMessage?,
) : GCActionRequestValues()

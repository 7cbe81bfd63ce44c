/*
 * Text input of a guided-conversation action: a single nullable message string.
 */
package com.zoho.cliq.chatclient.guidedConversations.data.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GCActionMessageInputValue(
    @Json(name = "message") val message: String?,
) : GCActionRequestValues()

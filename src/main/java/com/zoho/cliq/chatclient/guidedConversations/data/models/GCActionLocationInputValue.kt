/*
 * Location input of a guided-conversation action, holding the coordinates under message.
 */
package com.zoho.cliq.chatclient.guidedConversations.data.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GCActionLocationInputValue(
    @Json(name = "message") val message: GCActionLocationInputValueMessage?,
) : GCActionRequestValues()

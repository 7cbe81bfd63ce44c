package com.zoho.cliq.chatclient.guidedConversations.data.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Request body of a submitted guided-conversation block. values is null when the block is skipped.
 */
@JsonClass(generateAdapter = true)
data class GCActionRequestBody(
    @Json(name = "action") val action: String,
    @Json(name = "values") val values: GCActionRequestValues?,
    @Json(name = "msguid") val msguid: String
)

package com.zoho.cliq.chatclient.guidedConversations.data.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

// Request Body for Exit GC Flow
@JsonClass(generateAdapter = true)
data class GCExitRequestBody(
    @Json(name = "action") val action : String
)

package com.zoho.cliq.chatclient.guidedConversations.data.remote.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

//API Response Model
@JsonClass(generateAdapter = true)
data class GCFileUploadApi(
    @Json(name = "data")
    val data: GCFileUploadDataApi?
)

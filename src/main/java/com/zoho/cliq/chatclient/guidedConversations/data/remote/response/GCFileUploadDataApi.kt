/*
 * Upload result from JSON with content type, id and name, each nullable, so an absent key reads as
 * null.
 */
package com.zoho.cliq.chatclient.guidedConversations.data.remote.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GCFileUploadDataApi(
    @Json(name = "content_type")
    val content_type: String?,
    @Json(name = "id")
    val id: String?,
    @Json(name = "name")
    val name: String?
)

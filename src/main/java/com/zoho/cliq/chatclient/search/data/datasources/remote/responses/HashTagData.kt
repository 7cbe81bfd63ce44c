/*
 * Holds one hashtag as read from JSON: identifier, timestamps, name, usage count and flags, each
 * nullable. annotatedString carries Compose-styled text and defaults to null when a caller leaves
 * it out.
 */
package com.zoho.cliq.chatclient.search.data.datasources.remote.responses

import androidx.compose.ui.text.AnnotatedString

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HashTagData(
    @Json(name = "created_time")
    val status: Long?,

    @Json(name = "id")
    val id: Long?,
    @Json(name = "last_modified_time")
    val lastModifiedTime: Long?,
    @Json(name = "name")
    val name: String?,
    @Json(name = "usage_count")
    val usageCount: Int?,
    @Json(name = "followed")
    val followed: Boolean?,
    @Json(name = "default")
    val default: Boolean?,

    val annotatedString: AnnotatedString? = null
)

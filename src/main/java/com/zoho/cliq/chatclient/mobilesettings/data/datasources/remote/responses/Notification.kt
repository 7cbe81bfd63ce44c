/*
 * Moshi-generated JSON shape for notification settings: six nullable string fields, plus a
 * hashtags field of any JSON type, each tied to a snake_case key; absent keys leave fields null.
 */
package com.zoho.cliq.chatclient.mobilesettings.data.datasources.remote.responses

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Notification(
    @Json(name = "atmentions")
    val atMentions: String?,
    @Json(name = "bot")
    val bot: String?,
    @Json(name = "channel")
    val channel: String?,
    @Json(name = "direct_message")
    val directMessage: String?,
    @Json(name = "group")
    val group: String?,
    @Json(name = "reactions")
    val reactions: String?,
    @Json(name = "hashtags")
    val hashTags: Any?,
)

/*
 * Holds the attachment list returned by an upload, which defaults to empty when the JSON has no
 * attachments key.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventAttachmentUploadResponse(
    @Json(name = "attachments")
    val attachments: List<EventAttachmentUpload> = emptyList(),
)

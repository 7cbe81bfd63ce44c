/*
 * Describes one uploaded file for Moshi, which finds the generated
 * EventAttachmentUploadJsonAdapter through @JsonClass. preview and size fall back to false and 0
 * when their keys are absent.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
 data class EventAttachmentUpload (
    @Json(name = "contentType")
     val contentType: String?,
    @Json(name = "fileId")
     val fileId: String?,
    @Json(name = "fileName")
     val fileName: String?,
    @Json(name = "preview")
     val preview: Boolean=false,
    @Json(name = "size")
     val size: Long=0
)

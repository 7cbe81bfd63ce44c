/*
 * Models the upload-status JSON reply, mapping its snake_case and hyphenated keys onto Kotlin
 * properties. Moshi's code generator builds the adapter that reads and writes it.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UdsUploadStatusResponse(
        @Json(name = "resume_support") val resumeSupport: Boolean = false,
        @Json(name = "status") val status: String?,
        @Json(name = "bytes_uploaded") val bytesUploaded: Long? = 0,
        @Json(name = "resume-id") val resumeId: String? = null,
        @Json(name = "upload_status") val uploadStatus: Int
)

/*
 * One download record sent as the JSON body of the log request. Each property maps to an
 * upper-case JSON key, and all seven are non-null.
 */
package com.zoho.cliq.chatclient.utils.download

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class DownloadLog(

    @Json(name="SIZE") val size:Long,
    @Json(name="DOWNLOAD_TIME") val downloadTime:Long,
    @Json(name="STATUS") val status:Int,
    @Json(name="CONTENT_CATEGORY") val contentCategory:Int,
    @Json(name="ATTACHMENT_ID") val attachmentID:String,
    @Json(name="DOWNLOAD_TRIGGERED_TIME") val downloadTriggeredTime:Long,
    @Json(name = "DOMAIN") val domain:String
)

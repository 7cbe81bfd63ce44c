/*
 * Carries three nullable strings from the images, videos and camera_captures JSON keys. None has a
 * default, so an absent key yields null.
 */
package com.zoho.cliq.chatclient.mobilesettings.data.datasources.remote.responses

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MediaToGalleryAndroid(
    @Json(name = "images") val images: String?,
    @Json(name = "videos") val videos: String?,
    @Json(name = "camera_captures") val cameraCaptures: String?
)

/*
 * Holds one required, mutable photo_url string, serialized through a Moshi-generated adapter.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UploadPhoto(
        var photo_url: String
)

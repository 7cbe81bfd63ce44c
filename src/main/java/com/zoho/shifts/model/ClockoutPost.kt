/*
 * Holds optional notes, latitude and longitude strings. Moshi generates the JSON adapter.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClockoutPost(
    val notes: String?, val latitude: String?, val longitude: String?
)

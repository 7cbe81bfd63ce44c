/*
 * Moshi-mapped value of seven nullable strings, so every field, the coordinates included, may be
 * absent or null.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClockInPost(
    val job_site_id: String?,
    val notes: String?,
    val position_id: String?,
    val schedule_id: String?,
    val shift_id: String?,
    val latitude: String?,
    val longitude: String?

)

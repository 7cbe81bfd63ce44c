/*
 * Data class Moshi reads and writes for a user record; the last three properties may be null, the
 * other six are required.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CurrentUser(
    val zuid: String,
    val timezone: String,
    val employee_id: String,
    val permissions: List<String>,
    val language_code: String,
    val full_name: String,
    val schedules: List<Schedule>?,
    val positions: List<Position>?,
    val photo_url: String?
)

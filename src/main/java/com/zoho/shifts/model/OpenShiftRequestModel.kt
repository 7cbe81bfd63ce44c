/*
 * Holds one open-shift request decoded by a Moshi-generated adapter; the first eight properties
 * must be present and non-null, while the rest may be absent or null.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass
import java.time.ZonedDateTime

/**
 * Property names serve as JSON keys, so the snake_case spelling must match the payload.
 */
@JsonClass(generateAdapter = true)
data class OpenShiftRequestModel(
    val created_at: String,
    val start_time: ZonedDateTime,
    val schedule: String,
    val id: String,
    val position: String,
    val schedule_id: String,
    val position_id: String,
    val status: String,
    val available_slots: Int?,
    val job_site_id: String?,
    val end_time: ZonedDateTime?,
    val job_site: String?,
    val photo_url: String?,
    val position_color: String?,
    val bids: List<Bid>?,
    val bid_status: String?,
    val shift_id: String?,
    val duration: String?,
    val days: List<Day>?,
    val shift_notes: String?
)

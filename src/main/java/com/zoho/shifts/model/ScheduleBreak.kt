/*
 * Describes one break within a schedule for Moshi JSON reading and writing; only break_id is
 * required, and every other field may be null or absent.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass
import java.time.ZonedDateTime

@JsonClass(generateAdapter = true)
data class ScheduleBreak(
    val break_id: String,
    val start_time: ZonedDateTime?,
    val duration_mins: Int?,
    val taken: Boolean?,
    val break_name: String?,
    val end_time: ZonedDateTime?,
    val is_paid: Boolean?
)

/*
 * Holds the fields of a clocked-in timesheet for Moshi serialization. Every property is nullable,
 * so keys that are absent or null in the JSON become nulls instead of failing.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass
import java.time.ZonedDateTime

@JsonClass(generateAdapter = true)
data class ClockedInTimesheet(
    val start_time: ZonedDateTime?,
    val notes: String?,
    val shift_start_time: ZonedDateTime?,
    val job_site_id: String?,
    val schedule: String?,
    val job_site: String?,
    val position: String?,
    val breaks: List<ScheduleBreak>?,
    val schedule_breaks: List<ScheduleBreak>?,
    val latitude: String?,
    val longitude: String?,
    val duration: String?,
    val unpaid_break_duration:String?
)

/*
 * Holds one timesheet entry as read from JSON. It includes the shift, schedule, position, job-site
 * and time-off references, plus nested breaks and per-day splits.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass
import java.time.ZonedDateTime

/**
 * The generateAdapter flag has Moshi's code generator build the adapter. Property names are used
 * as the JSON keys as written, in snake_case. Every property is nullable and defaults to null, so
 * any subset of keys decodes. ZonedDateTime fields need a java.time adapter registered with Moshi.
 */
@JsonClass(generateAdapter = true)
data class MyTimesheet(
        val employee: String? = null,
        val id: String? = null,
        val employee_id: String? = null,
        val status: String? = null,
        val start_time: ZonedDateTime? = null,
        val duration: String? = null,
        val notes: String? = null,
       val timeoff_request_id: String? = null,
        val shift_id: String? = null,
        val shift_start_time: ZonedDateTime? = null,
        val shift_end_time: ZonedDateTime? = null,
        val job_site_id: String? = null,
        val end_time: ZonedDateTime? = null,
        val timeoff_type_id: String? = null,
        val schedule: String? = null,
        val job_site: String? = null,
        val position: String?= null,
        val schedule_id: String? = null,
        val position_id: String? = null,
        val timeoff_type: String? = null,
       val breaks: List<Break>? = null,
        val photo_url: String? = null,
        val days: List<SplitDay>? = null
)

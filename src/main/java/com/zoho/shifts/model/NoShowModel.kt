/*
 * Holds one record with eight required values (a start time and seven strings) and four nullable
 * ones; Moshi generates its JSON adapter from the annotation.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass
import java.time.ZonedDateTime

@JsonClass(generateAdapter = true)
data class NoShowModel (
    val start_time: ZonedDateTime,
    val schedule: String,
    val shift_id: String,
    val employee_id: String,
    val position: String,
    val employee: String,
    val schedule_id: String,
    val position_id: String,
    val photo_url: String?,
    val end_time: ZonedDateTime?,
    val job_site: String?,
    val job_site_id: String?
)

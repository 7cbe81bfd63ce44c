/*
 * Carries timesheet fields for an update, each nullable and with times as ZonedDateTime, and it is
 * marked for a Moshi adapter and with SerializeNulls.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass
import com.zoho.shifts.manager.SerializeNulls
import java.time.ZonedDateTime

@JsonClass(generateAdapter = true)
@SerializeNulls
data class MyTimeSheetPut(
    val start_time: ZonedDateTime?,
    val employee_id: String?,
    val end_time: ZonedDateTime?,
    val breaks: List<BreakPut>?,
    val notes: String?,
    val position_id: String?,
    val schedule_id: String?,
    val shift_id: String?,
    val job_site_id: String?,
)

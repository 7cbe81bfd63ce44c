/*
 * Holds a subset of Shift's JSON keys with every field nullable and breaks typed as ShiftBreakPut;
 * @JsonClass(generateAdapter = true) has Moshi generate its adapter at build time.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass
import com.zoho.shifts.manager.SerializeNulls
import java.time.ZonedDateTime

@JsonClass(generateAdapter = true)
@SerializeNulls
data class ShiftPut(val breaks: List<ShiftBreakPut>?,
               val count: Int?,
               val employee_id: String?,
               val end_time: ZonedDateTime?,
               val hide_end_time: Boolean?,
               val job_site_id: String?,
               val schedule_id: String?,
               val position_id: String?,
               val notes: String?,
               val start_time: ZonedDateTime?,
               val apply_to: String?)

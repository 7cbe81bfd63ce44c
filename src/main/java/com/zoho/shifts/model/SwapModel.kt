/*
 * Holds one swap record decoded from JSON, pairing an employee's shift with a counterpart's shift
 * along with status, approval details, photos and conflict flags for each side.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass
import java.time.ZonedDateTime

/**
 * Moshi generates the adapter from this constructor, so property names must match the JSON keys
 * exactly, and a missing or null value for any of the eleven non-nullable properties fails
 * parsing; ZonedDateTime fields need an adapter registered on the Moshi instance.
 */
@JsonClass(generateAdapter = true)
data class SwapModel(
        val employee: String,
        val id: String,
        val to_position: String,
        val start_time: ZonedDateTime,
        val schedule: String,
        val to_start_time: ZonedDateTime,
        val employee_id: String,
        val position: String,
        val position_id: String,
        val to_employee_id: String,
        val status: String,
        val approver_photo_url: String?,
        val employee_photo_url: String?,
        val to_employee_photo_url: String?,
        val position_color: String?,
        val to_position_color: String?,
        val to_employee_comment: String?,
        val approver: String?,
        val approver_comment: String?,
        val reason: String?,
        val shift_id: String?,
        val to_job_site: String?,
        val to_schedule: String?,
        val to_end_time: ZonedDateTime?,
        val end_time: ZonedDateTime?,
        val to_shift_id: String?,
        val job_site: String?,
        val to_employee: String?,
        val emp_has_conflict: Boolean?,
        val to_emp_has_conflict: Boolean?,
        val emp_conflicts: Conflicts?,
        val to_emp_conflicts: Conflicts?
)

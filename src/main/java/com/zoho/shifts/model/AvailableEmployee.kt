/*
 * Describes an employee's standing: flags for assignment, leave, scheduling and availability, plus
 * lists of time-off, availability and shift intervals.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass
import com.zoho.shifts.component.Identifable

/**
 * Only id and employee have no default and must be present; any other property falls back to null
 * when absent.
 */
@JsonClass(generateAdapter = true)
public data class AvailableEmployee(
    override val id: String,
    val employee: String,
    val is_pos_assigned: Boolean? = null,
    val is_leave: Boolean? = null,
    val is_scheduled: Boolean? = null,
    val is_unavailable: Boolean? = null,
    val is_available: Boolean? = null,
    val timeoffs: List<StartEndTime>? = null,
    val availabilities: List<StartEndTime>? = null,
    val shifts: List<StartEndTime>? = null,
    val photo_url: String? = null,
) : Identifable

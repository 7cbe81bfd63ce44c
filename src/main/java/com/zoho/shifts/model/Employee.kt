/*
 * Immutable employee record read by EmployeeJsonAdapter; photo_url and schedules default to null
 * when absent.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass
import com.zoho.shifts.component.Identifable

@JsonClass(generateAdapter = true)
data class Employee (
    override val id: String,
    val employee: String,
    val photo_url: String? = null,
    val schedules: List<Schedule>? = null
): Identifable

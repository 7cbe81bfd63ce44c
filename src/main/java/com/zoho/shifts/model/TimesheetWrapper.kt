/*
 * Groups optional totals, required metadata and optional time entries in one object.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TimesheetWrapper(
    val total: TotalHours?,
    val meta: MetaData,
    val time_entries: List<MyTimesheet>?,
)

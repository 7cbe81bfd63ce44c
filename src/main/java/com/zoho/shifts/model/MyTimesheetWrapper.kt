/*
 * Holds an optional total and an optional list of time entries.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MyTimesheetWrapper(
    val total: TotalHours?,
    val time_entries: List<MyTimesheet>?
)

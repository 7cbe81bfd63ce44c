/*
 * Holds the time-off request and shift lists that Moshi reads from one JSON object.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TeamScheduleModel(
    val timeoff_requests: List<TimeOffModel>,
    val shifts: List<Shift>
)

/*
 * Holds a schedule response: optional lists of shifts and day notes.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MyScheduleModel(
    val shifts: List<Shift>?,
    val day_notes: List<DayNote>?,
)

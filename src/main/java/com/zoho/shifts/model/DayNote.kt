/*
 * Holds a dated note with its id and a list of schedules, all required.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DayNote(val date: String,
                   val note: String,
                   val schedules: List<Schedule>,
                   val id: String)

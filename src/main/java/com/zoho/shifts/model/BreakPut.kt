/*
 * Break data in which every field is nullable, so any key may be left out of its JSON.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass
import java.time.ZonedDateTime

@JsonClass(generateAdapter = true)
data class BreakPut(
    val break_id: String?,
    val duration_mins: Int?,
    val start_time: ZonedDateTime?,
    val end_time: ZonedDateTime?,
)

/*
 * Holds an optional break id, minute count and zoned start time for JSON.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass
import java.time.ZonedDateTime

@JsonClass(generateAdapter = true)
data class ShiftBreakPut(
    val break_id: String?,
    val duration_mins: Int?,
    val start_time: ZonedDateTime?
)

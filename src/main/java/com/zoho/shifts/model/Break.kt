/*
 * Break record read by Moshi: break_name and is_paid are required, and the other fields may be
 * null.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass
import java.time.ZonedDateTime

@JsonClass(generateAdapter = true)
data class Break(
    val duration_mins: Int?,
    val break_name: String,
    val is_paid: Boolean,
    val start_time: ZonedDateTime?,
    val break_id: String?,
    val end_time: ZonedDateTime?,
)

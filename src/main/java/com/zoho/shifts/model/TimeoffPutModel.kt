/*
 * Time-off update body; reason and type_id may be null, every other field is required.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass
import java.time.ZonedDateTime

@JsonClass(generateAdapter = true)
data class TimeoffPutModel(
    val day_type: String,
    val employee_id: String,
    val end_date: ZonedDateTime,
    val reason: String?,
    val start_date: ZonedDateTime,
    val type_id: String?
)

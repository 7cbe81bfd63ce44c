/*
 * Holds one employee's availability window for Moshi JSON conversion, with required times,
 * employee and preference, plus optional recurrence settings.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass
import java.time.ZonedDateTime

/**
 * Moshi generates this adapter at build time, so nullable fields with defaults may be absent from
 * the JSON, while the five fields without defaults must be present.
 */
@JsonClass(generateAdapter = true)
data class Availability(
    val start_time: ZonedDateTime,
    val employee_id: String,
    val preference: String,
    val end_time: ZonedDateTime,
    val employee: String,
    val id: String? = null,
    val notes: String? = null,
    val recurring_id: String? = null,
    val recurring_max_occurence: Int? = null,
    val is_end_on_date: Boolean? = null,
    val recurring_week_days: List<Int>? = null,
    val recurring_frequency: String? = null,
    val recurring_end_date: String? = null,
    val recurring_interval: Int? = null,
    val apply_to: String? = null
)

/*
 * Holds the eleven nullable fields that toAvailabilityPut copies from Availability, and @JsonClass
 * has Moshi generate a JSON adapter for it.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass
import java.time.ZonedDateTime

@JsonClass(generateAdapter = true)
data class AvailabilityPut(
    val start_time: ZonedDateTime?,
    val employee_id: String?,
    val preference: String?,
    val end_time: ZonedDateTime?,
    val notes: String?,
    val recurring_end_date: String?,
    val recurring_frequency: String?,
    val recurring_max_occurence: Int?,
    val recurring_interval: Int?,
    val recurring_week_days: List<Int>?,
    val apply_to: String?
)

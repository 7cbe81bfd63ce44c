/*
 * Holds the list of time-off types under the valid_timeoff_types key.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TimeoffTypes(
    val valid_timeoff_types: List<TimeoffType>,
)

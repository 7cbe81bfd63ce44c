/*
 * Wraps a list of TimeZone values under the JSON key timezones for Moshi parsing.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TimeZonesWrapper(
    val timezones: List<TimeZone>
)

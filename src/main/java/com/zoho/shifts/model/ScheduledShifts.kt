/*
 * Wraps an optional list of ScheduledShift objects under the key shifts.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScheduledShifts(
    val shifts: List<ScheduledShift>?
)

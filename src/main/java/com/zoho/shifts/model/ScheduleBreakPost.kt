/*
 * Wraps a single required break_index integer for Moshi JSON conversion.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScheduleBreakPost(val break_index: Int)

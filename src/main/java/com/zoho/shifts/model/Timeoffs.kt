/*
 * Holds time-off records, read from the JSON key time_offs.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Timeoffs(val time_offs:List<TimeOffModel>,)

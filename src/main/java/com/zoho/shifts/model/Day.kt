package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

/**
 * Only date is required; the hours and duration fields may be null or absent.
 */
@JsonClass(generateAdapter = true)
data class Day(val date: String,
               val hrs_day: String?,
               val hrs_week: String?,
               val duration: String?)

/*
 * Pairs MetaData with a list of TimeOffModel records, with a Moshi adapter generated for it.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TimeOffWrapper(
    val meta: MetaData,
    val time_off_requests: List<TimeOffModel>
)

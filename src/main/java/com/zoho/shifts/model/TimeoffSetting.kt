/*
 * Time-off settings: an enabled flag and a required working_hours string.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TimeoffSetting(
    val is_enabled: Boolean,
    val working_hours: String
)

/*
 * Holds eight flags whose snake_case property names are the JSON keys; Moshi finds
 * ScheduleSettingsJsonAdapter in this package to convert it.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScheduleSettings(
    val approve_drop: Boolean,
    val approve_openshift_pickup: Boolean,
    val can_offer: Boolean,
    val can_swap: Boolean,
    val shift_confirmation: Boolean,
    val can_drop: Boolean,
    val approve_offer: Boolean,
    val approve_swap: Boolean,
)

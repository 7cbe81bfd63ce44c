/*
 * Carries a required notify flag and an optional message for JSON.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShiftDelete(
    val notify_employee: Boolean,
    val message: String?
)

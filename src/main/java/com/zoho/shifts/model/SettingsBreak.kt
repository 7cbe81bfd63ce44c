/*
 * Holds one break setting; only duration_mins may be null or absent.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SettingsBreak(
    val duration_mins: Int?,
    val name : String,
    val id : String,
    val is_paid: Boolean,
)

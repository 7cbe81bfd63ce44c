/*
 * Wraps a single nullable hours string, mapped to JSON by Moshi codegen.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TotalHours(
    val hours: String?)

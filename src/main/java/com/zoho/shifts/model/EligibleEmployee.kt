/*
 * Moshi JSON model in which only photo_url may be null.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EligibleEmployee(
    val employee_id: String,
    val photo_url: String?,
    val employee: String,
)

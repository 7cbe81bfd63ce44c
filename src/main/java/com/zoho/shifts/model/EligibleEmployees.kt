/*
 * JSON model wrapping the eligible_employees list of EligibleEmployee records.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EligibleEmployees(
    val eligible_employees: List<EligibleEmployee>,
)

package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

/**
 * Shift offer; the offered-to people are in the to_employees array.
 */
@JsonClass(generateAdapter = true)
data class OfferRequest(
    val id: String,
    val status: String,
    val reason: String?,
    val to_employees: List<ToEmployee>?
)

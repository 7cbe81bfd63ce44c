/*
 * Holds a required shift_id plus an optional list of employee ids and an optional reason.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OfferPost(
    val shift_id: String,
    val to_employees: List<String>?,
    val reason: String?
)

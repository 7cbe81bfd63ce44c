/*
 * Three optional counts; each may be null in JSON.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PendingActions(
    val offers: Int?,
    val swaps: Int?,
    val pick_ups: Int?
)

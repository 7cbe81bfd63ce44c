/*
 * Five optional counts, each null when its JSON key is missing or null.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PendingApprovals(
    val drops: Int?,
    val offers: Int?,
    val pick_ups: Int?,
    val swaps: Int?,
    val time_offs: Int?
)

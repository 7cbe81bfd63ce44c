/*
 * Two required shift id strings plus an optional reason, mapped through Moshi.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SwapPost(
    val shift_id: String,
    val to_shift_id: String,
    val reason: String?,
){}

/*
 * Holds an optional list of id strings, read and written through Moshi.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShiftId(
    val shift_ids: List<String>?
)

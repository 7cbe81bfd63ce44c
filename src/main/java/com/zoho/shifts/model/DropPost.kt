/*
 * Holds a shift_id and an optional reason, serialized through a generated Moshi adapter.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DropPost(
    val reason: String?,
    val shift_id: String
)

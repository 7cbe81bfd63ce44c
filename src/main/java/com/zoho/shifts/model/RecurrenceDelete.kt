/*
 * Holds one required string, read and written under the JSON key apply_to.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecurrenceDelete(
    val apply_to: String
)

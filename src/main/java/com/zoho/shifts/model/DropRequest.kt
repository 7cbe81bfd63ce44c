/*
 * Immutable record of a creation time, id, status and optional reason, serialized with Moshi.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass
import java.time.ZonedDateTime

@JsonClass(generateAdapter = true)
data class DropRequest(val created_at: ZonedDateTime, val id: String, val status: String, val reason: String?)

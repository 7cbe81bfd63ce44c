/*
 * Holds a list of Availability entries under the JSON key availability.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class AvailabilityWrapper(
    val availability: List<Availability>,
)

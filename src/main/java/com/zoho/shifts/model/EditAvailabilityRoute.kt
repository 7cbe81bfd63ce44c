/*
 * Holds a nullable availability and a nullable selected date-time string, and is serializable with
 * kotlinx.serialization.
 */
package com.zoho.shifts.model

import kotlinx.serialization.Serializable

@Serializable
data class EditAvailabilityRoute(
    val availability: String?,
    val selectedDateTime: String?
)

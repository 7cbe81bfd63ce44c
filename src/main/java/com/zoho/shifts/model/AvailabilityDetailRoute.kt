package com.zoho.shifts.model

import kotlinx.serialization.Serializable

/**
 * Route class for Availability Detail screen
 */
@Serializable
data class AvailabilityDetailRoute(val selectedDateTime: String)

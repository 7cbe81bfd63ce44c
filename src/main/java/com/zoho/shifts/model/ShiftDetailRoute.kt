/*
 * Wraps one nullable id string and is serializable through kotlinx.serialization.
 */
package com.zoho.shifts.model

import kotlinx.serialization.Serializable

@Serializable
data class ShiftDetailRoute(
    val id: String?
)

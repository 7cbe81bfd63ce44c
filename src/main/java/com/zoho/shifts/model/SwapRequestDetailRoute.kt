/*
 * Holds a single nullable id, serializable through kotlinx.serialization.
 */
package com.zoho.shifts.model

import kotlinx.serialization.Serializable

@Serializable
data class SwapRequestDetailRoute(
    val id:String?,
)

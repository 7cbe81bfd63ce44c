/*
 * Holds one shift string that kotlinx.serialization can encode as an object.
 */
package com.zoho.shifts.model

import kotlinx.serialization.Serializable

@Serializable
data class SwapRoute(
    val shift : String
)

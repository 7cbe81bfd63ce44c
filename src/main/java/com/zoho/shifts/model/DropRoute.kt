/*
 * Holds one shift string and is serializable with kotlinx.serialization.
 */
package com.zoho.shifts.model

import kotlinx.serialization.Serializable

@Serializable
data class DropRoute(
     val shift: String
)

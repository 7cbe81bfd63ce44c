/*
 * Serializable route arguments; only timeEntry must be given, possibly as null.
 */
package com.zoho.shifts.model

import kotlinx.serialization.Serializable

@Serializable
data class EditTimeEntryRoute(
    val timeEntry: String?,
    val selectedDateTime: String? = null,
    val fromAllTimesheet: Boolean = false)

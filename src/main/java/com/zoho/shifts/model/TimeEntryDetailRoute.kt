/*
 * Serializable with kotlinx.serialization, carrying a nullable id and a fromAllTimesheet flag.
 */
package com.zoho.shifts.model

import kotlinx.serialization.Serializable

@Serializable
data class TimeEntryDetailRoute(val id: String?,
                                val fromAllTimesheet: Boolean)

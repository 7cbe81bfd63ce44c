/*
 * Serializable holder for a single shift id string, used as a route value.
 */
package com.zoho.shifts.model

import kotlinx.serialization.Serializable

@Serializable
data class ScheduleEditorShiftDetailRoute(
    val shiftid: String
)

/*
 * Calling a SwapShiftPosition renders the wrapped shift's position, schedule and job site through
 * PositionWithScheduleUsingAt, passing an empty string when the position is null.
 */
package com.zoho.shifts.screen.swap

import androidx.compose.runtime.Composable

import com.zoho.shifts.component.PositionWithScheduleUsingAt
import com.zoho.shifts.model.Shift

@Composable
internal operator fun SwapShiftPosition.invoke() {
    PositionWithScheduleUsingAt(
        position = shift.position ?: "",
        schedule = shift.schedule,
        jobsite = shift.job_site
    )
}

internal class SwapShiftPosition(val shift: Shift)

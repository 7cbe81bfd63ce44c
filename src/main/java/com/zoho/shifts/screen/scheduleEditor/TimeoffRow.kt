package com.zoho.shifts.screen.scheduleEditor

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.zoho.shifts.model.TimeOffModel

import kotlin.jvm.functions.Function3

/**
 * Content for one time-off row, placed inside an AnimatedVisibility by TimeoffContent.
 */
internal class TimeoffRow(
    private val scheduleEditorViewModel: ScheduleEditorViewModel,
    private val item: TimeOffModel,
    private val index: Int,
    private val timeoff: List<TimeOffModel>
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    override fun invoke(
        scope: AnimatedVisibilityScope,
        composer: Composer,
        changed: Int
    ) {
        if (isTraceInProgress()) {
            traceEventStart(-863772973, changed, -1, "com.zoho.shifts.screen.scheduleEditor.ScheduleEditorScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ScheduleEditorScreen.kt:214)")
        }
        // The position is 1-based and the total is one above the list size. For example, the first
        // of 3 entries gets index 0 + 1 = 1 and a total of 4.
        com.zoho.shifts.screen.teamSchedule.TimeoffRowItem(scheduleEditorViewModel.selectedDate.value, item, true, index + 1, timeoff.size + 1, composer, 456, 0)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}

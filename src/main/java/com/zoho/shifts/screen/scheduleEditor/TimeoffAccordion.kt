package com.zoho.shifts.screen.scheduleEditor

import androidx.compose.runtime.Composer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.stringResource

import com.zoho.shifts.R
import com.zoho.shifts.model.TimeOffModel

import kotlin.jvm.functions.Function3

/**
 * Header item for the time-off section: shows the title and entry count and flips showTimeoff, the
 * same flag TimeoffContent reads to show or hide each row.
 */
internal class TimeoffAccordion(
    private val timeoff: List<TimeOffModel>,
    private val scheduleEditorViewModel: ScheduleEditorViewModel
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int
    ) {
        // Returns early without redrawing when the change flags say nothing changed and the
        // composer is skipping.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(918450694, changed, -1, "com.zoho.shifts.screen.scheduleEditor.ScheduleEditorScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ScheduleEditorScreen.kt:199)")
        }
        val title = stringResource(R.string.timeoff, composer, 0)
        // The count is the whole list, whether the rows are shown or hidden.
        val count = timeoff.size
        // Expands or collapses the time-off section
        val onToggle = {
            scheduleEditorViewModel.showTimeoff.value = !scheduleEditorViewModel.showTimeoff.value
        }
        com.zoho.shifts.component.Accordion(title, count, onToggle, scheduleEditorViewModel.showTimeoff.value, composer, 0)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}

package com.zoho.shifts.screen.scheduleEditor

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.zoho.shifts.model.TimeOffModel

import kotlin.jvm.functions.Function4

/**
 * One time-off list row, shown or hidden by showTimeoff while keeping its list slot.
 */
class TimeoffContent(
    private val items: List<TimeOffModel>,
    private val thisColumn: ColumnScope,
    private val scheduleEditorViewModel: ScheduleEditorViewModel,
    private val timeoff: List<TimeOffModel>
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        flags: Int
    ) {
        var changed = flags
        sourceInformation(composer, "CN(it)214@10668L26:LazyDsl.kt#428nma")
        // Scope and index are only checked here when the caller's flags leave them undecided. 0x4
        // and 0x20 mark a change, 0x2 and 0x10 mark no change.
        if (changed and 0x6 == 0) {
            changed = changed or if (composer.changed(scope)) 0x4 else 0x2
        }
        if (changed and 0x30 == 0) {
            changed = changed or if (composer.changed(index)) 0x20 else 0x10
        }
        // The body runs unless both are unchanged and nothing forces it. Otherwise the whole group
        // is skipped.
        if (composer.shouldExecute(changed and 0x93 != 0x92, changed and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(2039820996, changed, -1, "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)")
            }
            val item = items[index]
            composer.startReplaceGroup(-1193554440)
            // Visibility animates with an expand and fade in, then a shrink and fade out.
            // TimeoffRow gets the 0-based index and the full timeoff list, which it uses for the
            // position and total.
            thisColumn.AnimatedVisibility(scheduleEditorViewModel.showTimeoff.value, null, expandVertically().plus(fadeIn()), shrinkVertically().plus(fadeOut()), null, rememberComposableLambda(-863772973, true, TimeoffRow(scheduleEditorViewModel, item, index, timeoff), composer, 54), composer, 1600512, 18)
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}

package com.zoho.shifts.screen.scheduleEditor

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.zoho.shifts.model.Shift

import kotlin.jvm.functions.Function4

/**
 * One assigned-shift list row. Unlike time-off and open-shift rows, it has no visibility toggle or
 * animation.
 */
class AssignedShiftContent(
    private val items: List<Shift>,
    private val assignedShifts: List<Shift>
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        flags: Int
    ) {
        var changed = flags
        sourceInformation(composer, "CN(it)214@10668L26:LazyDsl.kt#428nma")
        // Scope and index are only checked here when the caller's flags leave them undecided.
        if (changed and 0x6 == 0) {
            changed = changed or if (composer.changed(scope)) 0x4 else 0x2
        }
        if (changed and 0x30 == 0) {
            changed = changed or if (composer.changed(index)) 0x20 else 0x10
        }
        if (composer.shouldExecute(changed and 0x93 != 0x92, changed and 0x1)) {
            if (isTraceInProgress()) {
                traceEventStart(2039820996, changed, -1, "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)")
            }
            val item = items[index]
            composer.startReplaceGroup(-573149719)
            // The index goes in 0-based and the total is exactly assignedShifts.size, with no +1
            // as in time-off rows.
            com.zoho.shifts.screen.teamSchedule.ShiftRowItem(item, true, null, index, assignedShifts.size, composer, changed and 0x7E shl 6 and 0x1C00 or 0x38, 0x4)
            composer.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}

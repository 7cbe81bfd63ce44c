/*
 * Renders one day note row of a lazy list, chosen by index.
 */
package com.zoho.shifts.screen.mySchedule

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.zoho.shifts.model.DayNote
import com.zoho.shifts.screen.scheduleEditor.DayNotesRow

class DayNoteItemContent(private val items: List<DayNote>, private val dayNotesSize: Int, private val shiftSize: Int) {

    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        val item = items[i]
        // Notes come first in the list, so i is also the row's overall position, and the total is
        // notes plus shifts, e.g. 2 + 3 = 5.
        DayNotesRow(item, i, dayNotesSize + shiftSize)
    }
}

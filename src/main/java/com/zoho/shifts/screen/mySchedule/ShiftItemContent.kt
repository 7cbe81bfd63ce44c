package com.zoho.shifts.screen.mySchedule

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.zoho.shifts.model.Shift

class ShiftItemContent(private val items: List<Shift>, private val dayNotesSize: Int, private val shiftSize: Int)  {

    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        // Example: with 2 day notes and 3 shifts, shift 0 is row 2 of 5.
        val item = items[i]
        // Shift rows follow the day notes, so their position is offset by the notes count
        MyScheduleShiftRowItem(i + dayNotesSize, shiftSize + dayNotesSize, item)
    }
}

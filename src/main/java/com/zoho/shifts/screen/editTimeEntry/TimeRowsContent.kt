/*
 * Groups the start-time and end-time rows into one FormRowItemMultiple, passing them in
 * start-then-end order with the same entry and view model.
 */
package com.zoho.shifts.screen.editTimeEntry

import androidx.compose.runtime.Composable
import com.zoho.shifts.component.FormRowItemMultiple
import com.zoho.shifts.model.MyTimesheet

@Composable
internal fun TimeRowsContent(timeEntryDetail: MyTimesheet, editTimeEntryViewModel: EditTimeEntryViewModel) {
    FormRowItemMultiple(*arrayOf<@Composable () -> Unit>({ StartTimeRowContent(timeEntryDetail, editTimeEntryViewModel) }, { EndTimeRowContent(timeEntryDetail, editTimeEntryViewModel) }))
}

/*
 * Renders one row per break in the time entry, flagging whether each break's break_id matches a
 * break in the user's settings from AppDataManager. Tapping a row stores its index in breakIndex
 * and raises showBreakModal, while deleting sends onBreakDelete's list back through
 * updateTimeEntry.
 */
package com.zoho.shifts.screen.editTimeEntry

import androidx.compose.runtime.Composable
import com.zoho.shifts.manager.AppDataManager
import com.zoho.shifts.model.MyTimesheet
import com.zoho.shifts.model.SettingsBreak

@Composable
internal fun BreaksContent(timeEntryDetail: MyTimesheet, editTimeEntryViewModel: EditTimeEntryViewModel) {
    val breaks = timeEntryDetail.breaks
    if (!breaks.isNullOrEmpty()) {
        for (indexedBreak in breaks.withIndex()) {
            val index = indexedBreak.index
            val timeBreak = indexedBreak.value
            // Look up the break type among the user's configured breaks
            var settingsBreak: SettingsBreak? = null
            val userData = AppDataManager.userData
            // The !! throws if userData is null, but only once there is at least one break to look
            // up.
            val settingsBreaks = userData!!.user.breaks
            val iterator = settingsBreaks.iterator()
            // Linear search that keeps the first settings break with a matching id; if none
            // matches, settingsBreak stays null and the row gets false.
            while (true) {
                if (!iterator.hasNext()) {
                    break
                } else {
                    val element = iterator.next()
                    if (element.id == timeBreak.break_id) {
                        settingsBreak = element
                        break
                    }
                }
            }
            BreakRowItem(settingsBreak != null, timeBreak, { editTimeEntryViewModel.showBreakModal.value = true
                // Each lambda captures this iteration's index, so deleting the third row removes
                // index 2; breakIndex is then cleared so no stale selection remains.
                editTimeEntryViewModel.breakIndex = index }, { editTimeEntryViewModel.updateTimeEntry(timeEntryDetail.copy(breaks = editTimeEntryViewModel.onBreakDelete(index)))
                editTimeEntryViewModel.breakIndex = null })
        }
    }
}

/*
 * Holds the selected schedule view as a string id and builds, from the user's permissions, the
 * bottom-sheet options that switch it. The option list is built once at construction. Each
 * option's onClick writes its own id into selectedSchedule, the same state that setSelectedTab
 * writes.
 */
package com.zoho.shifts.screen.schedule

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.zoho.shifts.R
import com.zoho.shifts.component.BottomSheetButton
import com.zoho.shifts.manager.ContextManager
import com.zoho.shifts.util.PermissionUtil

class ScheduleViewModel : ViewModel() {
    /**
     * Starts on the editor when the user may edit shifts, which is then the first option;
     * otherwise it starts on MySchedule, even when TeamSchedule is listed first.
     */
    val selectedSchedule = mutableStateOf(if (PermissionUtil.addeditShifts()) "ScheduleEditor" else "MySchedule")
    val scheduleOptions = getCheckedScheduleOptions()

    private fun getCheckedScheduleOptions(): List<BottomSheetButton> {
        val scheduleOptions: MutableList<BottomSheetButton> = mutableListOf()

        val showTeamSchedule = PermissionUtil.viewOrgSchedule() || PermissionUtil.viewOtherSchedule()

        if (PermissionUtil.addeditShifts()) {
            scheduleOptions.add(
                BottomSheetButton(
                    id = "ScheduleEditor",
                    text = ContextManager.getString(R.string.schedule_editor),
                    onClick = { selectedSchedule.value = "ScheduleEditor" }
                )
            )
        }

        if (showTeamSchedule) {
            scheduleOptions.add(
                BottomSheetButton(
                    id = "TeamSchedule",
                    text = ContextManager.getString(R.string.team_schedule),
                    onClick = { selectedSchedule.value = "TeamSchedule" }
                )
            )
        }

        // Added always and last, so the list holds one to three options and is never empty.
        scheduleOptions.add(
            BottomSheetButton(
                id = "MySchedule",
                text = ContextManager.getString(R.string.my_schedule),
                onClick = { selectedSchedule.value = "MySchedule" }
            )
        )

        return scheduleOptions
    }

    /**
     * Stores any string as given, without checking it against the option ids.
     */
    fun setSelectedTab(routeName: String) {
        selectedSchedule.value = routeName
    }
}

/*
 * Renders the shift editing form from a view model and the shift being edited. It shows an error
 * screen with a retry when the view model holds an error message, nothing while the shift is null,
 * and otherwise a scrolling column of sections above a save button fixed at the bottom. Each row
 * helper takes the view model and often the shift, and its result is invoked inside an Item. The
 * date, time and break dialogs are always composed but appear only while the view model's matching
 * show flag is true. Their callbacks write the picked value back, through updateShift or the date
 * state, and then clear the flag so the dialog closes.
 */
package com.zoho.shifts.screen.editShift

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zoho.shifts.R
import com.zoho.shifts.component.BottomButtonWrapper
import com.zoho.shifts.component.DatePicker
import com.zoho.shifts.component.TimePicker
import com.zoho.shifts.component.section.Section
import com.zoho.shifts.component.section.SectionWithDividers
import com.zoho.shifts.manager.AppDataManager
import com.zoho.shifts.model.Break
import com.zoho.shifts.model.Shift
import com.zoho.shifts.screen.ErrorScreen
import com.zoho.shifts.screen.editTimeEntry.BreakModal
import com.zoho.shifts.util.DateTimeUtil
import com.zoho.shifts.util.SupportedFeaturesUtil

/**
 * Reads AppDataManager.userData with a non-null assertion whenever a shift is present, so user
 * data must already be loaded or composition throws.
 */
@Composable
internal fun EditShiftScreenContent(editShiftViewModel: EditShiftViewModel, shift: Shift?) {
    // A non-null error message replaces the whole form, so the shift is ignored until fetchData
    // clears the error.
    if (editShiftViewModel.errorMessage.value == null) {
        // While the shift is still null this branch composes nothing at all.
        if(shift != null){
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The weight of 1f gives the scrolling column all height left after the bottom
                // button, so the save button stays pinned while the sections scroll.
                Column(modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .padding(bottom = 20.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The warning banner appears only when the view model reports a conflict; the
                    // shift's flags below only pick the wording.
                    if (editShiftViewModel.isConflict()) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(MaterialTheme.colorScheme.errorContainer)
                                .padding(horizontal = 20.dp, vertical = 8.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                painter = painterResource(id = R.drawable.warning),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(20.dp)
                                    .align(Alignment.Top),
                                tint = MaterialTheme.colorScheme.onErrorContainer
                            )
                            Spacer(modifier = Modifier.size(4.dp))
                            // The text is chosen in priority order. For example, with both
                            // is_shift_conflict and is_time_off_conflict true, the shift conflict
                            // text wins. With neither true, the availability text is the fallback.
                            Text(
                                text = stringResource(if (shift.is_shift_conflict == true) R.string.shift_conflict_description else if (shift.is_time_off_conflict == true) R.string.timeoff_conflict_description else R.string.availability_conflict_description),
                                color = MaterialTheme.colorScheme.onErrorContainer,
                                style = MaterialTheme.typography.bodyMedium
                            )
                        }
                    }

                    SectionWithDividers {
                        Item(content = {EditShiftDateRow(editShiftViewModel)()})
                        Item(content = {EditShiftTimeRows(shift,editShiftViewModel)()})
                        Item(content = {EditShiftHideEndTimeRow(shift,editShiftViewModel)()})

                    }

                    // The break section appears when the shift carries a breaks list, even an
                    // empty one, or when the user has break types configured. Its title is shown
                    // only when at least one break exists.
                    if(shift.breaks != null || !AppDataManager.userData!!.user.breaks.isEmpty()){
                        SectionWithDividers(title = if(shift.breaks?.isNotEmpty() == true) stringResource(R.string.breaks) else null,) {
                            if (shift.breaks?.isNotEmpty() == true) {
                                // The index goes to each row along with the break, so a row can
                                // refer to its own position in the list.
                                shift.breaks.forEachIndexed { index: Int, it: Break ->
                                    Item(content = { EditShiftBreakRow(it,editShiftViewModel,index,shift)() })
                                }
                            }
                            // Breaks can be added only when the user has at least one break type
                            // configured.
                            if(!AppDataManager.userData!!.user.breaks.isEmpty()) {
                                Item(content = {EditShiftAddBreakRow(editShiftViewModel)()})
                            }
                        }
                    }
                    SectionWithDividers {
                        Item(content = {EmployeePickerSection(editShiftViewModel,shift)()})
                        // The count row appears only when the employee id equals the literal
                        // "openShift".
                        if(shift.employee_id == "openShift") {
                            Item(content = {CountRowSection(shift,editShiftViewModel)()})
                        }
                    }

                    SectionWithDividers {
                        Item(content = {SchedulePickerSection(shift,editShiftViewModel)()})
                        // The job site row needs both feature support and at least one job site
                        // option.
                        if (SupportedFeaturesUtil.supportsJobsite() && !editShiftViewModel.jobSiteOptions.isNullOrEmpty()) {
                            Item(content = {JobSitePickerSection(shift,editShiftViewModel)()})
                        }
                        Item(content = {PositionPickerSection(shift,editShiftViewModel)()})
                    }

                    Section(
                        content = {NotesFieldSection(shift,editShiftViewModel)()}
                    )
                }

                BottomButtonWrapper(content = {SaveButtonSection(editShiftViewModel)()})

                // When no date has been chosen yet, the picker opens on the current date.
                DatePicker(
                    show = editShiftViewModel.showCalendar.value,
                    date = editShiftViewModel.date.value ?: DateTimeUtil.now(),
                    onSelect = { startDate ->
                        editShiftViewModel.date.value = startDate
                        editShiftViewModel.showCalendar.value = false },
                    onDismiss = { editShiftViewModel.showCalendar.value = false })

                TimePicker(
                    showTimePicker = editShiftViewModel.showStartClock.value,
                    time = shift.start_time,
                    onSelect = { startTime ->
                        editShiftViewModel.updateShift(shift.copy(start_time = startTime))
                        editShiftViewModel.showStartClock.value = false },
                    onDismiss = { editShiftViewModel.showStartClock.value = false },
                )
                // A shift with no end time opens the picker at 17:00:00 on the current day. That
                // time is only the picker's starting point and is not written to the shift unless
                // picked.
                TimePicker(
                    showTimePicker = editShiftViewModel.showEndClock.value,
                    time = shift.end_time ?: DateTimeUtil.now().withHour(17).withMinute(0).withSecond(0),
                    onSelect = { endTime ->
                        editShiftViewModel.updateShift(shift.copy(end_time = endTime))
                        editShiftViewModel.showEndClock.value = false },
                    onDismiss = { editShiftViewModel.showEndClock.value = false },
                )

                // The modal edits the break at breakIndex when an index is set and the shift has
                // breaks; otherwise existingBreak is null. onBreakUpdate turns the picked break
                // into the new breaks list. breakIndex is reset on both select and dismiss, so the
                // next open does not reuse a stale index.
                BreakModal(
                    isVisible = editShiftViewModel.showBreakModal.value,
                    shiftStartTime = shift.start_time,
                    existingBreak = if(editShiftViewModel.breakIndex != null && shift.breaks != null) shift.breaks[editShiftViewModel.breakIndex!!] else null,
                    onSelect = { breakItem ->
                        editShiftViewModel.updateShift(shift.copy(breaks = editShiftViewModel.onBreakUpdate(breakItem)))
                        editShiftViewModel.showBreakModal.value = false
                        editShiftViewModel.breakIndex = null },
                    onDismiss = {
                        editShiftViewModel.showBreakModal.value = false
                        editShiftViewModel.breakIndex = null},
                    hideEndTime = true
                )
            }
        }
    } else {
        // An empty string stands in if the message turns null between the check above and this
        // read.
        ErrorScreen(message = editShiftViewModel.errorMessage.value ?: "", onRetry = { editShiftViewModel.fetchData() })
    }
}

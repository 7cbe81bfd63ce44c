/*
 * Renders the body of a schedule editor shift detail screen from a view model plus an already
 * loaded shift. With no error message and a non-null shift, it shows a scrollable column of
 * sections, an optional bottom button bar, a delete confirmation alert and, when flagged, an
 * assign sheet. Otherwise it shows an error screen whose retry calls fetchData. The view model
 * owns the flags read here; the dismiss callbacks reset the delete confirmation and assign sheet
 * flags.
 */
package com.zoho.shifts.screen.scheduleEditorDetail

import android.content.Context
import androidx.compose.foundation.background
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
import com.zoho.shifts.component.BreakDetailView
import com.zoho.shifts.component.section.Section
import com.zoho.shifts.component.section.SectionWithDividers
import com.zoho.shifts.model.Shift
import com.zoho.shifts.screen.ErrorScreen

@Composable
internal fun ScheduleEditorShiftDetailContent(
    scheduleEditorShiftDetailViewModel: ScheduleEditorShiftDetailViewModel,
    shift: Shift?,
    shiftId: String,
    isOpenShift: Boolean,
    context: Context
) {
    // An error takes precedence: a non-null errorMessage replaces all content, even when a shift
    // is available.
    if (scheduleEditorShiftDetailViewModel.errorMessage.value == null) {
        // With no error but a null shift, this composable draws nothing.
        if (shift != null) {
            Column {
                // weight(1f) gives the scrolling area only the height left after the bottom
                // buttons, so the buttons stay below the scrolled content.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .verticalScroll(rememberScrollState())
                ) {
                    // Banner explaining why the shift is in conflict
                    if (scheduleEditorShiftDetailViewModel.isConflict()) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(MaterialTheme.colorScheme.errorContainer)
                                .padding(horizontal = 16.dp, vertical = 10.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The description is null because the text beside it carries the
                            // meaning; aligning to Top keeps the icon on the first line when the
                            // text wraps.
                            Icon(
                                painter = painterResource(R.drawable.warning),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(20.dp)
                                    .align(Alignment.Top),
                                tint = MaterialTheme.colorScheme.onErrorContainer
                            )
                            Spacer(Modifier.size(8.dp))
                            // Conflict kinds are checked in order, and the flags are nullable, so
                            // null counts as false. A shift with both flags true shows the shift
                            // conflict text, and one with neither shows the availability text.
                            Text(
                                text = stringResource(
                                    if (shift.is_shift_conflict == true) R.string.shift_conflict_description
                                    else if (shift.is_time_off_conflict == true) R.string.timeoff_conflict_description
                                    else R.string.availability_conflict_description
                                ),
                                color = MaterialTheme.colorScheme.onErrorContainer,
                                style = MaterialTheme.typography.bodyMedium
                            )
                        }
                    }
                    SectionWithDividers {
                        Item { ShiftEmployeeItem(shift) }
                        Item { ShiftScheduleItem(shift) }
                    }
                    // The break details appear only when breaks is non-null.
                    shift.breaks?.let { BreakDetailView(it) }
                    SectionWithDividers {
                        Item { ShiftAssigneeItem(isOpenShift, shift) }
                        // The assign row is added only for open shifts.
                        if (isOpenShift) {
                            Item { OpenShiftAssignItem(scheduleEditorShiftDetailViewModel) }
                        }
                    }
                    SectionWithDividers {
                        Item { ShiftPositionItem(shift) }
                        if (shift.job_site != null) {
                            Item { ShiftJobSiteItem(shift) }
                        }
                        Item { ShiftDurationItem(shift) }
                    }
                    // Both null and empty notes skip the notes section.
                    if (!shift.notes.isNullOrEmpty()) {
                        Section(stringResource(R.string.notes)) {
                            ShiftNotesContent(shift, context)
                        }
                    }
                    Spacer(Modifier.size(20.dp))
                }
                // When no button can be shown, the whole bottom wrapper is omitted rather than
                // left empty.
                if (scheduleEditorShiftDetailViewModel.canShowAnyButton()) {
                    BottomButtonWrapper {
                        ShiftDetailButtons(scheduleEditorShiftDetailViewModel, shift)
                    }
                }
                // The alert is always composed, and its first argument decides whether it shows.
                // The second argument is true only for a published shift with a non-null
                // employee_id. Confirming forwards the notify flag and message to deleteShift.
                DeleteShiftAlert(
                    scheduleEditorShiftDetailViewModel.shiftDeleteConfirmation.value,
                    shift.is_published == true && shift.employee_id != null,
                    { notify: Boolean, deleteMessage: String ->
                        scheduleEditorShiftDetailViewModel.deleteShift(notify, deleteMessage)
                    },
                    {
                        // Dismissing only clears the confirmation flag, so no delete happens.
                        scheduleEditorShiftDetailViewModel.shiftDeleteConfirmation.value = false
                    }
                )
            }
            // The sheet is composed beside the column while the flag is set, and its close
            // callback clears the flag.
            if (scheduleEditorShiftDetailViewModel.showAssignOpenShiftSheet.value) {
                AssignOpenShiftSheet(shiftId) {
                    scheduleEditorShiftDetailViewModel.showAssignOpenShiftSheet.value = false
                }
            }
        }
    } else {
        // This branch runs only when the message is non-null, but reading value again yields a
        // nullable type, so the fallback only satisfies the compiler.
        ErrorScreen(scheduleEditorShiftDetailViewModel.errorMessage.value ?: "") {
            scheduleEditorShiftDetailViewModel.fetchData()
        }
    }
}

/*
 * Renders the time entry detail screen, choosing between an error screen with retry and, when the
 * entry is non-null, scrolling sections above an optional action bar. Visibility of the notes
 * sheet is held in local remembered state, while the delete dialog follows the view model's
 * showAlertDialog flag. A successful notes save closes the sheet and refetches the entry by id
 * instead of patching it locally.
 */
package com.zoho.shifts.screen.timeEntryDetail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.BottomButtonWrapper
import com.zoho.shifts.component.BreakDetailView
import com.zoho.shifts.component.ViewWithLoadingOverlay
import com.zoho.shifts.component.section.SectionWithDividers
import com.zoho.shifts.model.MyTimesheet
import com.zoho.shifts.screen.ErrorScreen

/**
 * The time entry's rows (the employee when opened from all timesheets, date, times, duration,
 * scheduled shift, schedule, position, job site), its breaks and notes, and the actions the user may
 * take on it. Editing the notes reloads the entry; deleting asks first.
 */
@Composable
internal fun TimeEntryDetailContent(
    model: TimeEntryDetailViewModel,
    timeEntryDetail: MyTimesheet?,
    fromAllTimeSheet: Boolean,
    isEditable: Boolean,
    id: String,
) {
    // A plain remember means the open state of the sheet is lost if this composable leaves
    // composition.
    var showNotesSheet by remember { mutableStateOf(false) }
    ViewWithLoadingOverlay(modifier = Modifier, isLoading = model.isloading.value) {
        val error = model.errorMessage.value
        // An error takes precedence; with no error and a null entry, nothing is drawn inside the
        // overlay.
        if (error != null) {
            ErrorScreen(message = error, onRetry = { model.fetchTimeEntryDetail(id) })
        } else if (timeEntryDetail != null) {
            Column {
                Column(modifier = Modifier.weight(1f).verticalScroll(rememberScrollState())) {
                    SectionWithDividers {
                        // Each row helper is called with the entry and its result is invoked
                        // immediately inside Item. The employee row is added only when opened from
                        // all timesheets.
                        if (fromAllTimeSheet) Item { TimeEntryDetailEmployeeRow(timeEntryDetail)() }
                        Item { TimeEntryDetailDateRow(timeEntryDetail)() }
                        Item { TimeEntryDetailTimeRow(timeEntryDetail)() }
                        Item { TimeEntryDetailDurationRow(timeEntryDetail)() }
                        // The scheduled shift row appears only when the entry has a shift_id.
                        if (timeEntryDetail.shift_id != null) Item { TimeEntryDetailScheduledShiftRow(timeEntryDetail)() }
                    }
                    SectionWithDividers {
                        Item { TimeEntryDetailScheduleRow(timeEntryDetail)() }
                        Item { TimeEntryDetailPositionRow(timeEntryDetail)() }
                        if (timeEntryDetail.job_site != null) Item { TimeEntryDetailJobSiteRow(timeEntryDetail)() }
                    }
                    // Breaks render only when the list is non-null and non-empty.
                    timeEntryDetail.breaks?.takeIf { it.isNotEmpty() }?.let { BreakDetailView(it) }
                    NotesRowItem(
                        titleText = stringResource(R.string.time_entry_notes),
                        value = timeEntryDetail.notes,
                        isEditable = isEditable,
                        onClick = { showNotesSheet = true }
                    )
                }
                // The action bar appears if either edit/delete or approve/unapprove is allowed.
                if (model.canShowEditDelete() || model.canShowApproveOrUnapprove()) {
                    BottomButtonWrapper { TimeEntryDetailActions(model, timeEntryDetail) }
                }
            }
            // The sheet is composed only while the local flag is true, so show is passed as true.
            if (showNotesSheet) {
                AddNotesSheet(
                    show = true,
                    onDismiss = { showNotesSheet = false },
                    currentNotes = timeEntryDetail.notes.orEmpty(),
                    employeeId = timeEntryDetail.id,
                    onSuccess = {
                        showNotesSheet = false
                        model.fetchTimeEntryDetail(id)
                    }
                )
            }
            // Confirm and dismiss buttons are built by helpers that receive the model, and an
            // outside dismissal clears showAlertDialog.
            if (model.showAlertDialog.value) {
                AlertDialog(
                    onDismissRequest = { model.showAlertDialog.value = false },
                    confirmButton = { DeleteConfirmButton(model) },
                    dismissButton = { DismissAlertButton(model) },
                    text = { Text(stringResource(R.string.delete_timesheet_des_new)) }
                )
            }
        }
    }
}

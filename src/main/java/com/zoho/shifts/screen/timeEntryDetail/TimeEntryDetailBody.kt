/*
 * Draws the time entry detail screen from the view model's state and a passed-in entry. The screen
 * shows an error screen with retry, or, when there is no error and the entry is non-null, a
 * scrolling list of sections above a bottom bar of edit and delete buttons. The view model's
 * observable flags decide what appears: isloading drives the overlay, canShowBottomSheet drives
 * the notes sheet, showAlertDialog drives the delete confirmation, and actionLoading drives the
 * button spinners. Taps write back into those flags or call view model actions, and the next
 * recomposition reflects the change.
 */
package com.zoho.shifts.screen.timeEntryDetail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.ColorMatrixColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zoho.shifts.R
import com.zoho.shifts.component.BottomButtonWrapper
import com.zoho.shifts.component.BreakDetailView
import com.zoho.shifts.component.CommonRow
import com.zoho.shifts.component.RoundCornerActionButton
import com.zoho.shifts.component.RowViewWithTwoText
import com.zoho.shifts.component.ViewWithLoadingOverlay
import com.zoho.shifts.component.section.SectionWithDividers
import com.zoho.shifts.model.MyTimesheet
import com.zoho.shifts.screen.ErrorScreen

//This composable is used to build the timeEntryDetail items

@Composable
internal fun TimeEntryDetailBody(
    timeEntryDetailViewModel: TimeEntryDetailViewModel,
    paddingValue: PaddingValues,
    timeEntryDetail: MyTimesheet?,
    fromAllTimeSheet: Boolean,
    id: String="",
    canAddEditNotes: Boolean=false
) {
    // The loading overlay wraps both the content and the error branch, so the loading flag is
    // shown over whichever one is currently drawn.
    ViewWithLoadingOverlay(
        modifier = Modifier.padding(paddingValue),
        isLoading = timeEntryDetailViewModel.isloading.value
    ) {
        // A non-null error message takes precedence over the entry; with no error and a null
        // entry, nothing is drawn inside the overlay.
        if (timeEntryDetailViewModel.errorMessage.value == null) {
            timeEntryDetail?.let { timeEntryDetail ->
                Column{
                    // weight(1F) makes the scrolling column fill the height left in the outer
                    // Column, so the bottom button bar stays below it instead of scrolling away.
                    Column(modifier = Modifier.weight(1F).verticalScroll(rememberScrollState())) {
                        // The employee name section is only added when the screen was opened from
                        // the all-timesheets list.
                        if (fromAllTimeSheet) {
                            SectionWithDividers(

                                content = {
                                    Item {
                                        CommonRow(
                                            iconRes = R.drawable.timesheet_person_icon,
                                            title = timeEntryDetail.employee_name
                                        )
                                    }
                                },
                            )
                        }
                        SectionWithDividers(
                            content = {
                                Item {
                                    CommonRow(
                                        iconRes = R.drawable.timesheet_date_icon,
                                        title = timeEntryDetail.allDateFormatters()
                                    )
                                }
                                if (timeEntryDetail.shift_start_time != null)
                                    Item {
                                        CommonRow(
                                            iconRes = R.drawable.timeline_icon,
                                            title = "${timeEntryDetail.shift_start_time} - ${timeEntryDetail.shift_end_time}"
                                        )
                                    }
                                Item {
                                    RowViewWithTwoText(
                                        iconRes = R.drawable.timesheet_time_icon,
                                        title = stringResource(id = R.string.clock_time),
                                        description = "${timeEntryDetail.clock_in_time} - ${timeEntryDetail.clock_out_time}"
                                    )
                                }
                                Item {
                                    //duration
                                    RowViewWithTwoText(
                                        iconRes = R.drawable.timesheet_time_icon,
                                        title = stringResource(id = R.string.duration),
                                        description = timeEntryDetail.duration_in_hr_min
                                    )
                                }
                            },
                        )
                        // Breaks are only drawn when the list reference is non-null; the !!
                        // repeats that check for the call.
                        if (timeEntryDetail.breaks != null) {
                            //break
                            BreakDetailView(breaks = timeEntryDetail.breaks!!)
                        }
                        SectionWithDividers(
                            content = {
                                Item {
                                    // The status chain yields null if any link is missing;
                                    // otherwise the first letter is capitalised, e.g. "approved"
                                    // becomes "Approved".
                                    RowViewWithTwoText(
                                        iconRes = R.drawable.timesheet_clock_icon,
                                        title = stringResource(id = R.string.status),
                                        description = timeEntryDetail.status?.value?.value?.replaceFirstChar { it.uppercase() }
                                    )
                                }
                                if (timeEntryDetail.job_site != null)
                                    Item {
                                        // The job site row is only added when job_site is
                                        // non-null, and the name falls back to an empty string.
                                        RowViewWithTwoText(
                                            iconRes = R.drawable.timesheet_job_site_icon,
                                            title = stringResource(id = R.string.job_site),
                                            description = timeEntryDetail.job_site?.name ?: ""
                                        )
                                    }
                                Item {
                                    RowViewWithTwoText(
                                        iconRes = R.drawable.timesheet_location_icon,
                                        title = stringResource(id = R.string.shift_location),
                                        description = timeEntryDetail.shift_location
                                    )
                                }
                            },
                        )
                        // An empty notes string is turned into null, so NotesRowItem receives null
                        // for both missing and empty notes.
                        val notesText =
                            if (timeEntryDetail.notes.isNullOrEmpty()) null else timeEntryDetail.notes
                        // Tapping notes opens the bottom sheet through the view model flag and
                        // clears any earlier action error message.
                        NotesRowItem(
                            titleText = stringResource(id = R.string.notes),
                            notes = notesText,
                            isEditable = canAddEditNotes,
                            onClick = {
                                timeEntryDetailViewModel.canShowBottomSheet.value =
                                    true
                                timeEntryDetailViewModel.actionErrorMessage.value = null
                            }
                        )
                        Spacer(modifier = Modifier.height(15.dp))

                    }
                // The whole edit/delete bar depends on canShowEditDelete(); when it is false, only
                // the scrolling content is shown.
                if(timeEntryDetailViewModel.canShowEditDelete()) {
                    BottomButtonWrapper() {
                        // Scales red by 1, green and blue by 0.25 and alpha by 1, e.g. a colour
                        // (0.2, 0.6, 1.0) becomes (0.2, 0.15, 0.25). This filter is passed to the
                        // delete loader only when adminKey is true.
                        val tintPrimaryToRed = ColorMatrixColorFilter(
                            ColorMatrix().apply {
                                setToScale(
                                    1f,
                                    0.25f,
                                    0.25f,
                                    1f
                                )
                            }
                        )
                        // The entry's type value is sent as the edit action when adminKey is true;
                        // it falls back to "" when type or its inner values are null.
                        val type = timeEntryDetail.type?.value?.value ?: ""
                        // adminKey is true when the entry's employee_id equals the subscribed
                        // employee id, and it flips which button shows the shared actionLoading
                        // spinner and how delete is styled.
                        val adminKey = timeEntryDetail.employee_id == timeEntryDetailViewModel.getSubscribedEmployeeId()
                        // The edit spinner is shown only while actionLoading is true and adminKey
                        // is false; the delete spinner covers the other case, so at most one
                        // button shows a loader.
                        RoundCornerActionButton(
                            text = stringResource(id = R.string.edit),
                            showLoader = timeEntryDetailViewModel.actionLoading.value && !adminKey,
                        ) {
                            // The edit button sends the entry's type as the action when adminKey
                            // is true, and the literal "edit" otherwise.
                            timeEntryDetailViewModel.onActionClick(if (adminKey) type else "edit")
                        }
                        Spacer(modifier = Modifier.width(15.dp))
                        val outlineColor = colorResource(id = R.color.color_FF4D42)
                        // With adminKey true, delete uses primary text, no outline and the tinted
                        // loader; with adminKey false, it uses red text and a red outline.
                        RoundCornerActionButton(
                            text = stringResource(id = R.string.delete),
                            textColor = if (adminKey) R.color.color_primary else R.color.color_FF4D42,
                            showLoader = timeEntryDetailViewModel.actionLoading.value && adminKey,
                            outlineColor = if (adminKey) null else outlineColor,
                            loaderFilter = if (adminKey) tintPrimaryToRed else null
                        ) {
                            timeEntryDetailViewModel.onActionClick("delete")
                        }
                    }
                }
                }
                // The confirmation dialog is shown while showAlertDialog is true. Every button and
                // outside dismissal clears the flag first.
                if (timeEntryDetailViewModel.showAlertDialog.value) {
                    AlertDialog(
                        onDismissRequest = {
                            timeEntryDetailViewModel.showAlertDialog.value = false
                        },
                        confirmButton = {
                            TextButton(onClick = {
                                timeEntryDetailViewModel.showAlertDialog.value = false
                                if (timeEntryDetailViewModel.fromPendingList.value != null) {
                                    // Entries opened from a pending list, signalled by a non-null
                                    // fromPendingList, go through allowDeletingTimesheets instead
                                    // of deleteTimeSheet.
                                    timeEntryDetailViewModel.allowDeletingTimesheets()
                                } else {
                                    timeEntryDetailViewModel.deleteTimeSheet()
                                }
                            }) {
                                Text(text = stringResource(id = R.string.delete))
                            }
                        },
                        dismissButton = {
                            TextButton(onClick = {
                                timeEntryDetailViewModel.showAlertDialog.value = false
                            }) {
                                Text(text = stringResource(id = R.string.cancel))
                            }
                        },
                        title = {
                            Text(text = stringResource(id = R.string.delete_timesheet_des_new))
                        },
                    )
                }

                // The current notes are read from the view model's timeEntryDetail state rather
                // than from the parameter. On success, the sheet closes and that state is replaced
                // by a copy of the passed entry carrying the saved notes.
                AddNotesSheet(
                    show = timeEntryDetailViewModel.canShowBottomSheet.value,
                    onDismiss = {timeEntryDetailViewModel.canShowBottomSheet.value = false},
                    currentNotes = timeEntryDetailViewModel.timeEntryDetail.value?.notes.orEmpty(),
                    entryId = timeEntryDetail.id,
                    onSuccess = {timeEntryDetailViewModel.canShowBottomSheet.value = false
                        timeEntryDetailViewModel.timeEntryDetail.value = timeEntryDetail.copy(notes=it)
                        }
                    )
            }
        } else {
            // Retry refetches using id, which defaults to an empty string when the caller omits
            // it.
            ErrorScreen(message = timeEntryDetailViewModel.errorMessage.value ?: ""){
                timeEntryDetailViewModel.fetchTimeEntryDetail(id)
            }
        }
    }
}

/*
 * Renders the form for editing a time-off request, driven by values the caller passes in plus
 * dialog flags held on the view model. A scrollable area shows any warnings or error from the
 * balance preview, then sections for employee and type, all-day and date/time, and reason,
 * followed by the balance preview itself. A submit button sits below the scroll area. Two date
 * pickers and two time pickers follow, each shown while its view-model flag is true. Picker
 * selections flow back into the view model, which is expected to recompose this screen with
 * updated arguments.
 */
package com.zoho.shifts.screen.editTimeoffRequest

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
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.zoho.shifts.component.BottomButtonWrapper
import com.zoho.shifts.component.DatePicker
import com.zoho.shifts.component.TimePicker
import com.zoho.shifts.component.section.SectionWithDividers
import com.zoho.shifts.model.TimeOffBalancePreview
import com.zoho.shifts.model.TimeOffModel
import com.zoho.shifts.util.DateTimeUtil
import com.zoho.shifts.util.PermissionUtil

import java.time.ZonedDateTime

@Composable
fun EditTimeOffRequestScreenContent(
    timeoff: TimeOffModel,
    startTime: ZonedDateTime?,
    endTime: ZonedDateTime?,
    balancePreview: TimeOffBalancePreview?,
    isAllDay: Boolean,
    editTimeoffRequestViewModel: EditTimeoffRequestViewModel
){
    var viewModel = editTimeoffRequestViewModel

   Column {
        // weight(1f) gives the scrolling column only the height left over by the bottom button
        // wrapper, so long content scrolls while the button stays in view.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .weight(1f)
        ) {
            // Warnings Display
            if (balancePreview?.warnings?.isNotEmpty() == true) {
                // Warnings are listed one per row with 6dp between them, on the error-container
                // background.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(MaterialTheme.colorScheme.errorContainer)
                        .padding(horizontal = 20.dp, vertical = 12.dp),
                    verticalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    balancePreview.warnings?.forEach { warning ->
                        WarningItem(warning)
                    }
                }
            }

            // Error Display
            if (balancePreview?.error_msg != null) {
                // The error banner appears whenever error_msg is non-null, whether or not warnings
                // are also shown above it.
                Row (
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(MaterialTheme.colorScheme.errorContainer)
                        .padding(horizontal = 20.dp, vertical = 12.dp),
                    horizontalArrangement = Arrangement.Start,
                ){
                    ErrorItem(balancePreview.error_msg)
                }
            }

            SectionWithDividers {
                // Only when PermissionUtil.addeditTimeoff() returns true does the employee picker
                // appear; otherwise the first section holds just the time-off type picker.
                if (PermissionUtil.addeditTimeoff()) {
                    Item {
                        EmployeeFieldPicker(timeoff, viewModel)()
                    }
                }
                Item {
                    TimeoffTypeFieldPicker(timeoff, viewModel)()
                }
            }
            SectionWithDividers {
                Item {
                    AllDayRow(isAllDay, viewModel)()
                }
                Item { DateRows(isAllDay, timeoff, viewModel)() }
                // Both times are passed here along with isAllDay, so the time rows can react to
                // the all-day setting.
                Item { TimeRowsContent(isAllDay, startTime, viewModel, endTime) }
            }

           SectionWithDividers {
               Item {
                   ReasonFieldContent(timeoff, viewModel)
               }
           }
           // The preview is skipped whenever an error message is shown. It is still called when
           // balancePreview itself is null, because the null-safe check then yields null.
           if (balancePreview?.error_msg == null) {
               BalancePreview(balancePreview)
           }

           Spacer(
               modifier = Modifier.size(20.dp)
           )

        }
        // Placed outside the scroll column, so the submit button is never scrolled away.
        BottomButtonWrapper {
            SubmitButtonContent(model = viewModel)
        }
        //Calendar dialogs
        DatePicker(
            show = viewModel.showStartCalendar.value,
            date = timeoff.start_date,
            onSelect = {
                viewModel.handleStartDateChange(it)
            },
            onDismiss = {
                viewModel.showStartCalendar.value = false
            }
        )
        // Dismissing clears showEndCalendar, but the select lambda only passes the date to
        // handleEndDateChange and does not reset the flag itself.
        DatePicker(
            show = viewModel.showEndCalendar.value,
            date = timeoff.end_date,
            onSelect = {
                viewModel.handleEndDateChange(it)
            },
            onDismiss = {
                viewModel.showEndCalendar.value = false
            }
        )
        // A chosen time is written straight into viewModel.startTime, and showStartClock is
        // cleared in the same callback, so the dialog closes on selection.
        TimePicker(
            showTimePicker = viewModel.showStartClock.value,
            // With no time set yet, the clock opens on the current time.
            time = startTime ?: DateTimeUtil.now(),
            onSelect = {
                viewModel.startTime.value = it
                viewModel.showStartClock.value = false
            },
            onDismiss = {
                viewModel.showStartClock.value = false
            }
        )
        // Same flow as the start clock, writing to endTime and clearing showEndClock.
        TimePicker(
            showTimePicker = viewModel.showEndClock.value,
            // With no time set yet, the clock opens on the current time.
            time = endTime ?: DateTimeUtil.now(),
            onSelect = {
                viewModel.endTime.value = it
                viewModel.showEndClock.value = false
            },
            onDismiss = {
                viewModel.showEndClock.value = false
            }
        )
    }
}

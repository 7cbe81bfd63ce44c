/*
 * Shows a Material 3 date range picker dialog while visible is true. It is seeded with the given
 * start and end dates, and only dates from today onward can be picked. On OK it returns the
 * selected range as ZonedDateTime values. DateRangePickerModal builds the picker state and the
 * selectable-date rule, and DatePickerDialog draws the calendar, headline and buttons from that
 * shared state. Dates move between ZonedDateTime and epoch milliseconds through
 * DateRangePickerUtil.epochMillis and DateRangePickerUtil.zonedDateTime.
 */
package com.zoho.shifts.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DateRangePicker
import androidx.compose.material3.DateRangePickerState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDateRangePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zoho.shifts.R
import com.zoho.shifts.util.DateRangePickerUtil
import com.zoho.shifts.util.DateTimeUtil
import java.time.ZonedDateTime

@Composable
fun DateRangePickerModal(
    visible: Boolean,
    startDate: ZonedDateTime,
    endDate: ZonedDateTime,
    onSelect: (ZonedDateTime, ZonedDateTime) -> Unit,
    onDismiss: () -> Unit,
) {
    // When visible is false nothing is composed, so the remembered picker state is dropped and the
    // next opening is seeded again from startDate and endDate.
    if (visible) {
        // Only today and later dates can be picked
        val selectableDates = object : SelectableDates {
            override fun isSelectableDate(utcTimeMillis: Long): Boolean {
                // Hour, minute and second are zeroed so every time later today also passes, while
                // days before today fail.
                val todayDate =
                    DateTimeUtil.now().withHour(0).withMinute(0).withSecond(0)
                return utcTimeMillis >= DateRangePickerUtil.epochMillis(todayDate)
            }
        }

        // The state is remembered, so new startDate or endDate values passed while the dialog
        // stays open do not reset the user's selection.
        val datePickerState = rememberDateRangePickerState(
            initialSelectedStartDateMillis = DateRangePickerUtil.epochMillis(
                startDate,
            ),
            initialSelectedEndDateMillis = DateRangePickerUtil.epochMillis(
                endDate,
            ),
            selectableDates = selectableDates
        )

        DatePickerDialog(
            datePickerState,
            onSelect,
            onDismiss
        )
    }
}

@Composable
fun DatePickerDialog(
    dateRangePickerState: DateRangePickerState,
    onSelect: (ZonedDateTime, ZonedDateTime) -> Unit,
    onDismiss: () -> Unit,
) {
    // The current time is the fallback for a missing selection: if no start or end is selected
    // when OK is pressed, onSelect receives the current time for that side.
    val nowInEpoch =
        DateRangePickerUtil.epochMillis(DateTimeUtil.now())
    // In both buttons the first padding sits outside the clickable area and the second inside it,
    // so each tap target is the text plus 10dp on every side.
    DatePickerDialog(
        onDismissRequest = { onDismiss() },
        confirmButton = {
            Text(
                stringResource(R.string.ok),
                modifier = Modifier
                    .padding(10.dp)
                    .clickable(
                        onClick = {
                            onSelect(
                                DateRangePickerUtil.zonedDateTime(
                                    dateRangePickerState.selectedStartDateMillis
                                        ?: nowInEpoch
                                ),
                                DateRangePickerUtil.zonedDateTime(
                                    dateRangePickerState.selectedEndDateMillis
                                        ?: nowInEpoch
                                )
                            )
                        }
                    )
                    .padding(10.dp)
            )
        },
        dismissButton = {
            Text(
                stringResource(R.string.cancel),
                modifier = Modifier
                    .padding(10.dp)
                    .clickable(onClick = { onDismiss() })
                    .padding(10.dp)
            )
        }
    ) {
        Column {
            // The empty title and the hidden mode toggle leave only the calendar and a headline
            // showing "start - end". The start falls back to the current time, while the end text
            // comes from DateRangePickerUtil.getEnddate.
            DateRangePicker(
                state = dateRangePickerState,
                colors = DatePickerDefaults.colors(
                    dayInSelectionRangeContainerColor = MaterialTheme.colorScheme.surfaceContainerHighest
                ),
                title = {},
                headline = {
                    Text(
                        DateTimeUtil.formatDate(
                            DateRangePickerUtil.zonedDateTime(
                                dateRangePickerState.selectedStartDateMillis
                                    ?: nowInEpoch
                            )
                        ) + " - " + DateRangePickerUtil.getEnddate(
                            dateRangePickerState.selectedEndDateMillis
                        ),
                        modifier = Modifier.padding(
                            start = 20.dp, end = 20.dp, bottom = 20.dp
                        )
                    )
                },
                showModeToggle = false,
            )
            // The divider separates the calendar from the dialog's OK and Cancel buttons.
            HorizontalDivider()
        }
    }
}

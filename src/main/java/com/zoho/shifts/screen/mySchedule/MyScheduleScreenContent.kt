/*
 * Renders the personal schedule screen from a view model and a map of schedule data keyed by date
 * string. An error message, when present, replaces all content with a retry screen. Otherwise
 * isWeekView chooses between a week navigator over a sectioned list and a month calendar with a
 * day-note sheet. A confirm-shifts button and its alert can float over either view. User actions
 * are forwarded to the view model, and the screen redraws from the state values it exposes.
 */
package com.zoho.shifts.screen.mySchedule

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.foundation.background
import com.zoho.shifts.util.DateTimeUtil
import java.time.format.DateTimeFormatter
import com.zoho.shifts.screen.scheduleEditor.DayNotesRow
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zoho.shifts.R
import com.zoho.shifts.component.ViewWithLoadingOverlay
import com.zoho.shifts.component.DayNoteDetailSheet
import com.zoho.shifts.component.EmptyScreen
import com.zoho.shifts.component.WeekRowNavigator
import com.zoho.shifts.component.WfmButton
import com.zoho.shifts.component.calendar.CalendarMonth
import com.zoho.shifts.model.MyScheduleModel
import com.zoho.shifts.screen.ErrorScreen

@Composable
fun MyScheduleScreenContent(
    model: MyScheduleViewModel, groupedShiftsAndDayNotes: Map<String, MyScheduleModel>?) {
    // The overlay hides during a refresh even while isloading is true, so it only covers the
    // screen for a plain load.
    ViewWithLoadingOverlay(modifier = Modifier, isLoading = model.isloading.value && !model.isRefreshing.value) {
        if (model.errorMessage.value == null) {
            if (model.isWeekView.value) {
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    WeekRowNavigator(
                        startDate = model.currentDate.value,
                        minusWeek = {
                            model.minusWeek()
                        },
                        plusWeek = {
                            model.plusWeek()
                        },
                        onSelectDateRange = { date ->
                            model.onSelectDate(date)
                        }
                    )
                    // Only an empty, non-null map shows the empty screen; a null map falls through
                    // to the list, which then has no items because the forEach below is skipped.
                    if (groupedShiftsAndDayNotes != null && groupedShiftsAndDayNotes.entries.isEmpty()) {
                        EmptyScreen(
                            icon = painterResource(R.drawable.schedule),
                            text = stringResource(R.string.shift_empty_list)
                        )
                    } else {
                        // The list state comes from the view model instead of being remembered
                        // here, so this composable does not own the scroll position.
                        val listState = model.lazyListState.value
                        LazyColumn(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp, vertical = 8.dp),
                            state = listState,
                            contentPadding = PaddingValues(
                                bottom = 80.dp
                            ),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // Each date entry becomes one section: a pinned header, then its
                            // notes, then its shifts, then a blank item. Sections follow the map's
                            // iteration order.
                            groupedShiftsAndDayNotes?.forEach { entry ->
                                stickyHeader {
                                    StickyDateHeader(entry.key)
                                }
                                val dayNotes = entry.value.day_notes
                                val shifts = entry.value.shifts
                                if (dayNotes != null) {
                                    // The total passed to each note row counts the whole day,
                                    // notes plus shifts. For example, with 2 notes and 3 shifts,
                                    // the notes get indices 0 and 1 with a total of 5.
                                    itemsIndexed(
                                        items = dayNotes,
                                        key = { _, dayNote -> dayNote.id },
                                        itemContent = { index, dayNote ->
                                            DayNotesRow(dayNote, index, dayNotes.size + (shifts?.size ?: 0))
                                        })
                                }
                                if (shifts != null) {
                                    // Shift indices are offset by the note count so numbering
                                    // continues across the day. With 2 notes and 3 shifts, the
                                    // shifts get indices 2 to 4 with a total of 5. Every shift
                                    // needs a non-null id, because the !! in the key throws
                                    // otherwise. Lazy list keys must also be unique across the
                                    // whole list, notes and shifts together.
                                    itemsIndexed(
                                        items = shifts,
                                        key = { _, shift -> shift.id!! as Any },
                                        itemContent = { index, shift ->
                                            MyScheduleShiftRowItem(index + (dayNotes?.size ?: 0), shifts.size + (dayNotes?.size ?: 0), shift)
                                        })
                                }
                                // This item is added once per date section, even for a day that
                                // has neither notes nor shifts.
                                item {
                                    //empty item
                                }
                            }
                        }
                    }
                }
            } else {
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // For each calendar cell, the date is formatted with ISO_LOCAL_DATE and used
                    // to look up the map. A day with no matching key passes null shifts and notes
                    // to MonthlySchedule.
                    CalendarMonth(
                        currentDate = model.currentDate.value,
                        onDateChange = {
                                     model.onSelectDate(it)
                        },
                        onDayPress = { date ->
                            model.onDayPress(date)
                        }, isDateClickable = {
                            model.isDateClickable(it)
                        }, monthlyValues = { date, height ->
                            val day = groupedShiftsAndDayNotes?.get(date.format(DateTimeFormatter.ISO_LOCAL_DATE))
                            MonthlySchedule(day?.shifts, day?.day_notes, height)
                        })
                }
                // The sheet is only composed in month view. Dismissing it clears both the
                // visibility flag and the selected note, so a stale note is not shown when it is
                // reopened.
                DayNoteDetailSheet(
                    isVisible = model.showDayNote.value,
                    dayNote = model.dayNotesToView.value,
                    onDismiss = {
                        model.showDayNote.value = false
                        model.dayNotesToView.value = null
                    }
                )
            }
            // This block sits outside the week and month branch, so the button can appear in both
            // views. The !! on the next line assumes unConfirmedShifts is non-null whenever
            // canShowConfirmShiftsButton returns true.
            if (model.canShowConfirmShiftsButton()) {
                val unconfirmedShifts = model.unConfirmedShifts()!!
                val count = unconfirmedShifts.count()
                // The full-size box with bottom-center alignment draws the button over the bottom
                // of whichever view is shown, inset 72.dp on each side.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(
                            horizontal = 72.dp, vertical = 8.dp,
                        ),
                    contentAlignment = Alignment.BottomCenter
                ) {
                    val buttonText =
                        stringResource(R.string.confirm_shifts_with_count, count)
                    // A click only raises showConfirmALert; the dialog below appears on the next
                    // recomposition that reads that flag.
                    WfmButton(
                        modifier = Modifier.fillMaxWidth(),
                        value = buttonText,
                        onClick = {
                            model.showConfirmALert.value = true
                        }
                    )
                }
                if (model.showConfirmALert.value) {
                    // ConfirmShiftsButton, CancelConfirmAlertButton and ConfirmShiftsAlertText
                    // each return a composable lambda that is invoked in place. The title receives
                    // the same count as the button text. A dismiss request only lowers the flag.
                    AlertDialog(
                        onDismissRequest = {
                            model.showConfirmALert.value = false
                        },
                        confirmButton = {
                            ConfirmShiftsButton(model)()
                        },
                        dismissButton = {
                            CancelConfirmAlertButton(model)()
                        },
                        title = {
                            ConfirmShiftsAlertText(count)()
                        }
                    )
                }
            }
        } else {
            val errorMessage = model.errorMessage.value ?: ""
            // Retrying calls fetchData. This screen stays up until errorMessage becomes null
            // again.
            ErrorScreen(
                errorMessage,
                onRetry = {
                    model.fetchData()
                }
            )
        }
    }
}

/**
 * The date heading pinned above a day's notes and shifts.
 */
@Composable
private fun StickyDateHeader(date: String) {
    // The section key is parsed back into a date by DateTimeUtil.localDate before it is formatted
    // for display, so each map key must be a string that method can parse. The surface background
    // stops rows scrolling under the pinned header from showing through.
    Text(
        text = DateTimeUtil.formatDate(DateTimeUtil.localDate(date)),
        style = MaterialTheme.typography.titleSmall,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface)
            .padding(vertical = 8.dp)
    )
}

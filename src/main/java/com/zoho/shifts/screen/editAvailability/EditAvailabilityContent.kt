/*
 * Renders the screen for editing one availability entry and sends every edit back through the view
 * model. A scrolling column holds the type, all-day, date, time, repeat and notes rows, with the
 * action buttons pinned below it. The date, time, repeat and apply-to dialogs sit outside that
 * column, and each is shown while its view-model flag is true. Each change builds a new
 * Availability by copying the snapshot read at composition with one field changed, then passes it
 * to updateAvailability. The apply-to choices set apply_to before calling saveAvailability.
 */
package com.zoho.shifts.screen.editAvailability

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.ActionSheet
import com.zoho.shifts.component.BottomButtonWrapper
import com.zoho.shifts.component.BottomSheetButton
import com.zoho.shifts.component.DatePicker
import com.zoho.shifts.component.TimePicker
import com.zoho.shifts.component.section.Section
import com.zoho.shifts.component.section.SectionWithDividers
import com.zoho.shifts.manager.ContextManager
import com.zoho.shifts.model.Availability
import java.time.ZonedDateTime

/**
 * Row components receive the view model as this@with, so they share its flags and update calls
 * with the dialogs declared here.
 */
internal class EditAvailabilityContent(private val editAvailabilityViewModel: EditAvailabilityViewModel,
                                       private val availabilityDetail: Availability) {
    @Composable
    operator fun invoke() = with(editAvailabilityViewModel) {
        // This snapshot is read on each composition, and every copy made in the callbacks below
        // starts from it.
        val availability = availabilityDetail.value
        Column {
            // Weight 1f gives the scrolling part only the height left after BottomButtonWrapper,
            // so the actions stay visible while the rows scroll.
            Column(modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())) {
                SectionWithDividers(stringResource(id = R.string.availability)) {
                    Item {
                        PreferredRadioRow(this@with, availability)()
                    }
                    Item {
                        UnavailableRadioRow(this@with, availability)()
                    }
                }
                SectionWithDividers {
                    Item {
                        AllDaySwitchRow(this@with)()
                    }
                }
                SectionWithDividers {
                    Item {
                        DateRow(this@with)()
                    }
                    // Start and end time rows are left out while the entry is all-day. They come
                    // back when isAllDay turns false.
                    if (!isAllDay.value) {
                        Item {
                            EditAvailabilityRows(availability, this@with)()
                        }
                    }
                    Item {
                        EditAvailabilityRepeatRow(this@with, availability)()
                    }
                }
                Section {
                    EditAvailabilityNotesField(availability, this@with)()
                }
            }
            BottomButtonWrapper {
                EditAvailabilityActions(this@with, availability)()
            }
        }
        // On selection, the picked date goes straight into the view model's date and the calendar
        // closes. Dismissing only closes it.
        DatePicker(
            show = showCalendar.value,
            date = date.value,
            onSelect = {
                date.value = it
                showCalendar.value = false
            },
            onDismiss = {
                showCalendar.value = false
            })
        // Both time pickers close through the same flag in two places: after a pick inside
        // updateStartTime, and in the trailing dismiss lambda.
        TimePicker(
            showTimePicker = showStartClock.value,
            time = availability.start_time,
            onSelect = { updateStartTime(availability, it) }) {
            showStartClock.value = false
        }
        TimePicker(
            showTimePicker = showEndClock.value,
            time = availability.end_time,
            onSelect = { updateEndTime(availability, it) }) {
            showEndClock.value = false
        }
        // Each repeat setting is read from the snapshot and written back through its own helper.
        // Week days are first converted by getRecurringWeekDayList.
        Repeatmodal(isVisible = showRepeatModal.value,
            recurringInterval = availability.recurring_interval,
            onChangeRecurringInterval = { updateRecurringInterval(availability, it) },
            recurringFrequency = availability.recurring_frequency,
            onChangeRecurringFrequency = {
                updateRecurringFrequency(availability, it)
            },
            isEndOnDate = availability.is_end_on_date,
            onChangeIsEndOnDate = {
                updateIsEndOnDate(availability, it)
            },
            recurringEndDate = availability.recurring_end_date,
            onChangeRecurringEndDate = {
                updateRecurringEndDate(availability, it)
            },
            recurringWeekDays = availability.recurring_week_days,
            onChangeRecurringWeekDays = {
                updateAvailability(
                    availability.copy(
                        recurring_week_days =
                        getRecurringWeekDayList(it)
                    )
                )
            },
            recurringMaxOccurrence = availability.recurring_max_occurence,
            onChangeRecurringMaxOccurrence = {
                updateMaxOccurrence(availability, it)
            },
            onDismiss = { showRepeatModal.value = false }) {
            // Only this trailing callback marks the entry as recurring. onDismiss hides the modal
            // and leaves isRecurring as it was.
            showRepeatModal.value = false
            isRecurring.value = true
        }
        // The first two buttons record which occurrences the edit covers and then save. Cancel
        // does nothing itself, and only onDismiss clears showEditAlert.
        ActionSheet(
            isVisible = showEditAlert.value,
            description = stringResource(id = R.string.availability_repeat_edit_confirmation),
            data =
            listOf(
                BottomSheetButton(
                    text = ContextManager.getString(R.string.apply_to_this),
                    onClick = {
                        applyToThis(availability)
                    }),
                BottomSheetButton(
                    text = ContextManager.getString(R.string.apply_to_this_and_following),
                    onClick = {
                        applyToFollowing(availability)
                    }),
                BottomSheetButton(
                    text = ContextManager.getString(R.string.cancel),
                    onClick = {})
            ),
            onDismiss = {
                showEditAlert.value = false
            }
        )
    }

    /**
     * Also hides the start clock, so one pick both stores the time and closes the picker.
     */
    private fun updateStartTime(availability: Availability, startTime: ZonedDateTime) {
        editAvailabilityViewModel.updateAvailability(availability.copy(start_time = startTime))
        editAvailabilityViewModel.showStartClock.value = false
    }

    private fun updateEndTime(availability: Availability, endTime: ZonedDateTime) {
        editAvailabilityViewModel.updateAvailability(availability.copy(end_time = endTime))
        editAvailabilityViewModel.showEndClock.value = false
    }

    /**
     * A null interval is passed through unchanged into the copy.
     */
    private fun updateRecurringInterval(availability: Availability, integer: Int?) {
        editAvailabilityViewModel.updateAvailability(
            availability.copy(
                recurring_interval = integer
            )
        )
    }

    private fun updateRecurringFrequency(availability: Availability, it: String) {
        editAvailabilityViewModel.updateAvailability(availability.copy(recurring_frequency = it))
    }

    private fun updateIsEndOnDate(availability: Availability, it: Boolean) {
        editAvailabilityViewModel.updateAvailability(
            availability.copy(
                is_end_on_date = it
            )
        )
    }

    /**
     * The end date stays a nullable String here and is not parsed or checked before it is stored.
     */
    private fun updateRecurringEndDate(availability: Availability, it: String?) {
        editAvailabilityViewModel.updateAvailability(availability.copy(recurring_end_date = it))
    }

    private fun updateMaxOccurrence(availability: Availability, integer: Int?) {
        editAvailabilityViewModel.updateAvailability(availability.copy(recurring_max_occurence = integer))
    }

    /**
     * apply_to is set on the stored availability before saveAvailability is called. Swapping these
     * two calls would save without the choice.
     */
    private fun applyToThis(availability: Availability) {
        editAvailabilityViewModel.updateAvailability(availability.copy(apply_to = "this"))
                editAvailabilityViewModel.saveAvailability()
    }

    /**
     * Same order as applyToThis, but with "following", which covers this occurrence and the ones
     * after it.
     */
    private fun applyToFollowing(availability: Availability) {
        editAvailabilityViewModel.updateAvailability(availability.copy(apply_to = "following"))
        editAvailabilityViewModel.saveAvailability()
    }
}

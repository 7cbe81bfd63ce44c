/*
 * Shows a bottom sheet for adding or editing a break: the user picks one of the configured break
 * types, types a duration in minutes, and sets a start time and, unless hidden, an end time
 * through two time pickers. Every edit rewrites one remembered Break, and the change handlers keep
 * duration, start and end consistent with each other. Confirming hands that Break to onSelect.
 * normalizeDuration measures minutes across midnight, and getDefaultBreakObj seeds a new break
 * from the first configured type.
 */
package com.zoho.shifts.screen.editTimeEntry

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType

import com.zoho.shifts.R
import com.zoho.shifts.component.BottomSheet
import com.zoho.shifts.component.FormRowItem
import com.zoho.shifts.component.FormRowItemMultiple
import com.zoho.shifts.component.FormTextField
import com.zoho.shifts.component.RadioRowItem
import com.zoho.shifts.component.TimePicker
import com.zoho.shifts.component.section.SectionWithDividers
import com.zoho.shifts.manager.AppDataManager
import com.zoho.shifts.model.AppDataModel
import com.zoho.shifts.model.Break
import com.zoho.shifts.model.SettingsBreak
import com.zoho.shifts.util.DateTimeUtil
import com.zoho.shifts.util.ValidationUtil

import java.time.Duration
import java.time.ZonedDateTime

@Composable
fun BreakModal(
    shiftStartTime: ZonedDateTime,
    existingBreak: Break?,
    isVisible: Boolean,
    onSelect: (Break) -> Unit,
    onDismiss: () -> Unit,
    model: AppDataModel = AppDataManager.userData!!.user,
    hideEndTime: Boolean = false
) {
    // Returning before the remember calls drops the state while hidden, so each reopening starts
    // again from existingBreak or the default.
    if (!isVisible) {
        return
    }

    val breaks = model.breaks
    // remember has no keys, so a new existingBreak passed while the sheet stays open does not
    // reset the edit. With no existingBreak this needs at least one entry in breaks.
    val breakObj = remember { mutableStateOf(existingBreak ?: getDefaultBreakObj(breaks)) }
    val showStartClock = remember { mutableStateOf(false) }
    val showEndClock = remember { mutableStateOf(false) }

    // Choosing a type replaces the whole break, so both times are cleared and must be picked
    // again.
    val onBreakTypeChange = { settingsBreak: SettingsBreak ->
        breakObj.value = Break(
            duration_mins = settingsBreak.duration_mins,
            break_name = settingsBreak.name,
            is_paid = settingsBreak.is_paid,
            start_time = null,
            break_id = settingsBreak.id,
            end_time = null
        )
    }

    // When an end time exists it is moved to start plus the new duration, so start 12:00 with 30
    // gives end 12:30. If start is null, end becomes null. Without an end time only the duration
    // changes. A null from parseIntOrOld leaves the break untouched.
    val onDurationChange = { duration: String ->
        val integer = ValidationUtil.parseIntOrOld(duration, breakObj.value.duration_mins)
        if (integer != null) {
            breakObj.value = breakObj.value.copy(
                duration_mins = integer,
                end_time = if (breakObj.value.end_time != null) breakObj.value.start_time?.plusMinutes(integer.toLong()) else breakObj.value.end_time
            )
        }
    }

    // With an end already set, duration is recomputed from the new start to that end and the end
    // is kept. Otherwise the end becomes start plus duration, so 13:00 with 15 minutes gives
    // 13:15, using 0 when there is no duration. hideEndTime always forces the end to null.
    val onStartTimeChange = { newTime: ZonedDateTime ->
        breakObj.value = breakObj.value.copy(
            start_time = newTime,
            duration_mins = if (breakObj.value.end_time != null) normalizeDuration(newTime, breakObj.value.end_time!!) else breakObj.value.duration_mins,
            end_time = if (hideEndTime) null else if (breakObj.value.end_time == null) newTime.plusMinutes(breakObj.value.duration_mins?.toLong() ?: 0L) else breakObj.value.end_time
        )

        showStartClock.value = false
    }

    // With a start set, duration is recomputed, so 23:50 to 00:10 gives 20 via normalizeDuration.
    // Without a start, the start is derived backwards as end minus duration.
    val onEndTimeChange = { newTime: ZonedDateTime ->
        breakObj.value = breakObj.value.copy(
            start_time = if (breakObj.value.start_time == null) newTime.minusMinutes(breakObj.value.duration_mins?.toLong() ?: 0L) else breakObj.value.start_time,
            duration_mins = if (breakObj.value.start_time != null) normalizeDuration(breakObj.value.start_time!!, newTime) else breakObj.value.duration_mins,
            end_time = newTime,
        )

        showEndClock.value = false
    }

    // Null or zero shows as an empty field rather than "0", so the user can type without deleting
    // a leading zero.
    val durationOrEmpty = {
        val duration = breakObj.value.duration_mins
        if (duration == null || duration == 0) "" else duration.toString()
    }

    // Title and button text depend only on whether an existing break was passed in, not on later
    // edits.
    val title = if (existingBreak == null) stringResource(R.string.add_break) else stringResource(R.string.edit_break)
    val actionText = if (existingBreak == null) stringResource(R.string.add) else stringResource(R.string.update)
    val onConfirm = {
        onSelect(
            breakObj.value
        )
    }

    // Passed true because visibility was already handled by the early return above.
    BottomSheet(true, title, onDismiss, actionText, onConfirm) {
        Column(
            modifier = Modifier
                .fillMaxHeight(0.95F)
                .imePadding()
                .background(MaterialTheme.colorScheme.surfaceContainerLow)
        ) {
            SectionWithDividers(fullWidth = true) {
                // One radio row per configured break; a row is selected when its id matches
                // break_id of the current break.
                breaks.forEach { item ->
                    Item {
                        RadioRowItem(
                            { onBreakTypeChange(item) },
                            if (item.is_paid) stringResource(com.zoho.shifts.R.string.paid_adjective) else stringResource(com.zoho.shifts.R.string.unpaid_adjective),
                            item.name,
                            breakObj.value.break_id == item.id
                        )
                    }
                }
            }

            SectionWithDividers(fullWidth = true) {
                Item {
                    FormTextField(
                        label = "${stringResource(com.zoho.shifts.R.string.duration)} (${stringResource(com.zoho.shifts.R.string.minutes_short)})",
                        value = durationOrEmpty(),
                        onValueChange = onDurationChange,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
                    )
                }

                // In start-only mode the end row is omitted, matching onStartTimeChange keeping
                // end_time null.
                if (hideEndTime) {
                    Item {
                        FormRowItem(
                            stringResource(com.zoho.shifts.R.string.start_time),
                            DateTimeUtil.formatTime(breakObj.value.start_time),
                            { showStartClock.value = true },
                            trailingIcon = painterResource(com.zoho.shifts.R.drawable.clock)
                        )
                    }
                } else {
                    Item {
                        FormRowItemMultiple(
                            {
                                FormRowItem(
                                    stringResource(com.zoho.shifts.R.string.start_time),
                                    DateTimeUtil.formatTime(breakObj.value.start_time),
                                    { showStartClock.value = true },
                                    trailingIcon = painterResource(com.zoho.shifts.R.drawable.clock)
                                )
                            },
                            {
                                FormRowItem(
                                    stringResource(com.zoho.shifts.R.string.end_time),
                                    DateTimeUtil.formatTime(breakObj.value.end_time),
                                    { showEndClock.value = true },
                                    trailingIcon = painterResource(com.zoho.shifts.R.drawable.clock),
                                )
                            },
                        )
                    }
                }
            }

            // Each picker opens at the break's current time, or at the shift start when that time
            // is unset.
            TimePicker(
                showStartClock.value,
                breakObj.value.start_time ?: shiftStartTime,
                onStartTimeChange,
                { showStartClock.value = false }
            )
            TimePicker(
                showEndClock.value,
                breakObj.value.end_time ?: shiftStartTime,
                onEndTimeChange,
                { showEndClock.value = false }
            )
        }
    }
}

// Minutes between the two times; an end before the start is taken as falling on the next day.
fun normalizeDuration(startTime: ZonedDateTime, endTime: ZonedDateTime): Int {
    // Example: start 22:00, end 01:00 gives end 01:00 next day, 180 minutes. Equal times give 0
    // rather than a full day.
    val adjustedEnd = if (endTime.isBefore(startTime)) endTime.plusDays(1) else endTime
    return Duration.between(startTime, adjustedEnd).toMinutes().toInt()
}

/**
 * Uses only the first configured break and leaves both times null. An empty list makes the index
 * access throw.
 */
fun getDefaultBreakObj(settingsBreak: List<SettingsBreak>): Break {
    return Break(
        duration_mins = settingsBreak[0].duration_mins,
        break_name = settingsBreak[0].name,
        is_paid = settingsBreak[0].is_paid,
        start_time = null,
        break_id = settingsBreak[0].id,
        end_time = null
    )
}

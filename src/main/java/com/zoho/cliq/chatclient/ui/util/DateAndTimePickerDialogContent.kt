/*
 * Shows a dialog body with a Date tab and a Time tab. The two tabs share state passed in by the
 * caller: isDatePicker picks the branch, and selectedDate with selectedDateInMillis carry the
 * chosen day from the date branch to the time branch. The date branch keeps a date picker state in
 * sync with those holders through a launched effect. The time branch builds a time picker state
 * from initialSelectedTime, or from the current time when it is null. A second effect watches the
 * hour, the minute and the chosen day so that timeSyncEffect can report errors through
 * onErrorAction. On confirmation the stored day millis and the picked hour and minute are combined
 * in zoneId and passed to onDateSelected.
 */
package com.zoho.cliq.chatclient.ui.util

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccessTime
import androidx.compose.material.icons.outlined.Keyboard
import androidx.compose.material3.DatePickerColors
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DisplayMode
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.TimePickerState
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.composables.cliqColors
import com.zoho.cliq.chatclient.ui.jumptodate.MaterialDatePicker
import com.zoho.cliq.chatclient.ui.jumptodate.adjustUtcMillisToLocalTime
import java.time.LocalDate
import java.time.ZoneId
import java.util.Calendar
import java.util.TimeZone

/**
 * Renders the date/time picker content of [DateAndTimePickerDialog].
 *
 * This composable contains the main UI structure for switching between date and time picker modes,
 * displaying the appropriate picker content, and handling user interactions.
 *
 * @param isDatePicker State indicating whether to show date picker (true) or time picker (false).
 * @param modifier [Modifier] to be applied to the date picker.
 * @param initialSelectedTime Initial time to display (in UTC milliseconds).
 * @param fromTime Start time for validation, use null if there is no limitations.
 * @param zoneId Timezone ID for displaying dates and times.
 * @param onDateSelected Callback invoked when date/time is confirmed.
 * @param onDismissRequest Callback invoked when dialog needs to be dismissed.
 * @param onErrorAction Callback to show or hide error state.
 * @param showError Boolean indicating whether to show error state.
 * @param cliqUser [CliqUser] instance passed to the pickers.
 * @param selectableDates [SelectableDates] instance to control which dates can be selected.
 * @param selectedDate State holding the currently selected date.
 * @param selectedDateInMillis State holding the currently selected date in milliseconds.
 * @param context [Context] used to resolve the tab labels.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun DateAndTimePickerDialogContent(
    isDatePicker: MutableState<Boolean>,
    modifier: Modifier,
    initialSelectedTime: Long?,
    fromTime: Long?,
    zoneId: String,
    onDateSelected: (Long) -> Unit,
    onDismissRequest: () -> Unit,
    onErrorAction: (Boolean) -> Unit,
    showError: Boolean,
    cliqUser: CliqUser,
    selectableDates: SelectableDates,
    selectedDate: MutableState<LocalDate>,
    selectedDateInMillis: MutableState<Long>,
    context: Context,
) {
    // The column lays out the tab row above whichever picker is active, centred horizontally.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Each tab has weight 1f, so the two tabs always split the row width equally.
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            // The click lambda is remembered without keys, so clickable gets the same instance on
            // every recomposition; it writes only to the shared isDatePicker state, which switches
            // the branch below.
            DateAndTimeSwitcherButton(
                modifier = Modifier
                    .weight(1f)
                    .clickable(onClick = remember { { isDatePicker.value = true } }),
                isSelected = isDatePicker.value,
                text = context.getString(R.string.date)
            )

            // This tab is selected exactly when the Date tab is not, so one tab is always
            // highlighted.
            DateAndTimeSwitcherButton(
                modifier = Modifier
                    .weight(1f)
                    .clickable(onClick = remember { { isDatePicker.value = false } }),
                isSelected = !isDatePicker.value,
                text = context.getString(R.string.time)
            )

        }

        // When no initial time is given, the current system time is used, so the picker opens on
        // today as seen through zoneId. This value is recomputed on every recomposition, but the
        // picker state below uses it only when that state is first created.
        val dateInUtcMillis = adjustUtcMillisToLocalTime(
            initialSelectedTime ?: System.currentTimeMillis(),
            zoneId
        )

        /**
         * State for the Material3 date picker.
         * Displays in picker mode with custom date selection logic. It is held outside the
         * branches, so the chosen day survives a switch to the time tab and back.
         */
        val datePickerState = rememberDatePickerState(
            initialSelectedDateMillis = dateInUtcMillis,
            initialDisplayMode = DisplayMode.Picker,
            selectableDates = selectableDates
        )

        // Each branch leaves composition when the tab changes, so everything remembered inside a
        // branch is rebuilt when its tab is shown again.
        if (isDatePicker.value) {

            // The selection handle uses the theme colour, and the highlighted text background uses
            // the same colour at 40 percent alpha.
            val selectionColors = TextSelectionColors(
                handleColor = MaterialTheme.cliqColors.themeColor,
                backgroundColor = MaterialTheme.cliqColors.themeColor.copy(alpha = 0.4f),
            )

            // Error states use the chillie emote colour for the indicator, leading icon and
            // cursor. All four container colours are the same white3 surface, so the field
            // background does not change with focus, error or disabled state.
            val dateTextFieldColors = TextFieldDefaults.colors(
                focusedTextColor = MaterialTheme.cliqColors.text.primary1,
                unfocusedTextColor = MaterialTheme.cliqColors.text.primary1,
                disabledTextColor = MaterialTheme.cliqColors.text.quaternary,
                errorTextColor = MaterialTheme.cliqColors.text.primary1,
                focusedContainerColor = MaterialTheme.cliqColors.surface.white3,
                unfocusedContainerColor = MaterialTheme.cliqColors.surface.white3,
                disabledContainerColor = MaterialTheme.cliqColors.surface.white3,
                errorContainerColor = MaterialTheme.cliqColors.surface.white3,
                cursorColor = MaterialTheme.cliqColors.themeColor,
                focusedIndicatorColor = MaterialTheme.cliqColors.themeColor,
                unfocusedIndicatorColor = MaterialTheme.cliqColors.surface.separatorGrey,
                disabledIndicatorColor = MaterialTheme.cliqColors.surface.separatorGrey,
                errorIndicatorColor = MaterialTheme.cliqColors.emote.chillie,
                focusedLeadingIconColor = MaterialTheme.cliqColors.themeColor,
                focusedTrailingIconColor = MaterialTheme.cliqColors.themeColor,
                errorLeadingIconColor = MaterialTheme.cliqColors.emote.chillie,
                focusedLabelColor = MaterialTheme.cliqColors.themeColor,
                unfocusedLabelColor = MaterialTheme.cliqColors.text.secondary,
                disabledLabelColor = MaterialTheme.cliqColors.text.secondary,
                errorCursorColor = MaterialTheme.cliqColors.emote.chillie,
                focusedPlaceholderColor = MaterialTheme.cliqColors.text.quaternary,
                unfocusedPlaceholderColor = Color.Unspecified,
                disabledPlaceholderColor = MaterialTheme.cliqColors.text.secondary,
                focusedSupportingTextColor = MaterialTheme.cliqColors.text.quaternary,
                focusedPrefixColor = MaterialTheme.cliqColors.text.quaternary,
                focusedSuffixColor = MaterialTheme.cliqColors.text.quaternary,
                selectionColors = selectionColors,
            )

            // The text field colours above are passed in through dateTextFieldColors, so they
            // style the picker's keyboard input mode.
            val datePickerColors: DatePickerColors = DatePickerDefaults.colors(
                containerColor = MaterialTheme.cliqColors.surface.white3,
                titleContentColor = MaterialTheme.cliqColors.text.secondary,
                headlineContentColor = MaterialTheme.cliqColors.text.primary1,
                weekdayContentColor = MaterialTheme.cliqColors.text.primary1,
                subheadContentColor = MaterialTheme.cliqColors.text.primary1,
                navigationContentColor = MaterialTheme.cliqColors.text.secondary,
                yearContentColor = MaterialTheme.cliqColors.text.primary1,
                disabledYearContentColor = MaterialTheme.cliqColors.text.quaternary,
                currentYearContentColor = MaterialTheme.cliqColors.themeColor,
                selectedYearContentColor = MaterialTheme.cliqColors.surface.white3,
                disabledSelectedYearContentColor = MaterialTheme.cliqColors.text.quaternary,
                selectedYearContainerColor = MaterialTheme.cliqColors.themeColor,
                dayContentColor = MaterialTheme.cliqColors.text.primary1,
                disabledDayContentColor = MaterialTheme.cliqColors.text.quaternary,
                selectedDayContentColor = MaterialTheme.cliqColors.text.primaryWhite,
                selectedDayContainerColor = MaterialTheme.cliqColors.themeColor,
                todayContentColor = MaterialTheme.cliqColors.themeColor,
                todayDateBorderColor = MaterialTheme.cliqColors.themeColor,
                dividerColor = MaterialTheme.cliqColors.surface.separatorGrey,
                dateTextFieldColors = dateTextFieldColors
            )

            // This flag is remembered inside the date branch, so it returns to true every time the
            // Date tab is reopened. MaterialDatePicker can only set it through a callback, while
            // DatePickerContent receives the state itself.
            val showKeyboard = remember { mutableStateOf(true) }


            // The zoneId string is parsed with ZoneId.of, which throws for an unknown ID, so
            // zoneId must be a valid zone name.
            MaterialDatePicker(
                modifier = modifier,
                cliqUser = cliqUser,
                colors = datePickerColors,
                selectableDates = selectableDates,
                zone = ZoneId.of(zoneId),
                showKeyboard = { showKeyboard.value = it },
                datePickerState = datePickerState,
            ) {
                // DatePickerContent receives the same datePickerState that MaterialDatePicker
                // renders, along with the shared day holders and isDatePicker, so it can read the
                // picked day and change tabs.
                DatePickerContent(
                    onDismissRequest = onDismissRequest,
                    datePickerState = datePickerState,
                    timeZoneId = zoneId,
                    showKeyboard = showKeyboard,
                    selectedDate = selectedDate,
                    selectedDateInMillis = selectedDateInMillis,
                    isDatePicker = isDatePicker
                )
            }

            // The effect body is rebuilt only when the picker state or the zone changes; it writes
            // into the caller's selectedDate and selectedDateInMillis holders.
            val updateDate = remember(datePickerState, zoneId) {
                dateSyncEffect(datePickerState, zoneId, selectedDate, selectedDateInMillis)
            }
            // With Unit as the key, the effect starts when the date branch enters composition and
            // is cancelled when the user moves to the Time tab.
            LaunchedEffect(Unit, updateDate)

        } else {

            // The calendar reads the current time in zoneId, the same zone as now below.
            val timeNow = Calendar.getInstance(TimeZone.getTimeZone(ZoneId.of(zoneId)))
            // For example, with zoneId Asia/Kolkata at 10:00 UTC, hourOfDay is 15 and minute is
            // 30. These values are read again on every recomposition.
            val hourOfDay = timeNow.get(Calendar.HOUR_OF_DAY)
            val minute = timeNow.get(Calendar.MINUTE)

            // The current day is taken in the same zone as the calendar above, so now, hourOfDay
            // and minute all describe one moment in zoneId.
            val now = LocalDate.now(ZoneId.of(zoneId))

            // The destructured pair seeds the time picker; a null initialSelectedTime again falls
            // back to the system clock.
            val (hour, minuteValue) = getHourAndMinuteFromMillis(
                initialSelectedTime ?: System.currentTimeMillis(),
                zoneId
            )

            // The state is remembered without keys inside the time branch, so each visit to the
            // Time tab starts again from initialSelectedTime rather than from the last pick. The
            // 12-hour display is fixed here.
            val timePickerState = remember {
                mutableStateOf<TimePickerState>(
                    TimePickerState(
                        initialHour = hour,
                        initialMinute = minuteValue,
                        is24Hour = false
                    )
                )
            }

            // This keyboard flag is separate from the one in the date branch and also resets to
            // true whenever the Time tab is reopened.
            val showKeyboard = remember { mutableStateOf(true) }
            // The icon follows the flag on each recomposition, so toggling showKeyboard swaps the
            // icon at once.
            val icon = if (showKeyboard.value) Icons.Outlined.Keyboard
            else Icons.Filled.AccessTime

            // Because hourOfDay, minute and now are keys, a recomposition in a new minute or on a
            // new day rebuilds the effect body, which then compares against fresh values.
            val updateTime = remember(fromTime, zoneId, onErrorAction, now, hourOfDay, minute) {
                timeSyncEffect(
                    fromTime = fromTime,
                    selectedDateInMillis = selectedDateInMillis,
                    zoneId = zoneId,
                    onErrorAction = onErrorAction,
                    selectedDate = selectedDate,
                    now = now,
                    hourOfDay = hourOfDay,
                    minute = minute,
                    timePickerState = timePickerState
                )
            }

            // The hour, minute and chosen day are keys, so every change to any of them cancels the
            // running check and starts it again with updateTime.
            LaunchedEffect(
                timePickerState.value.hour,
                timePickerState.value.minute,
                selectedDate.value,
                updateTime
            )

            // Whether the error state shows comes from the caller's showError flag; this
            // composable only reports through onErrorAction.
            TimePickerView(
                onDismissRequest = remember(onDismissRequest) { { onDismissRequest() } },
                onConfirmation = remember(onDateSelected, zoneId) {
                    {
                        // The day and time are read from their MutableStates when the user
                        // confirms, not when the lambda is remembered, so the latest picks are
                        // used even though the lambda is keyed only on onDateSelected and zoneId.
                        onDateSelected(
                            getDateTimeInMillis(
                                selectedDateInMillis.value,
                                timePickerState.value.hour,
                                timePickerState.value.minute, zoneId
                            )
                        )
                    }
                },
                errorState = showError,
                timePickerIcon = {
                    TimePickerIconContent(
                        icon = icon,
                        showKeyboard = showKeyboard
                    )
                },
            ) {
                // The input content shares the showKeyboard flag with the icon and receives the
                // MutableState wrapper itself, so it can swap in a new TimePickerState.
                TimePickerInputContent(
                    showKeyboard = showKeyboard,
                    timePickerState = timePickerState,
                    cliqUser = cliqUser
                )
            }
        }

    }

}

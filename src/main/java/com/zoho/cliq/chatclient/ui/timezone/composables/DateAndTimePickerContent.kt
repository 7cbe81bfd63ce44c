/*
 * Builds a dialog body for choosing a date and a time in the zone named by zoneId. It has two tabs
 * switched by the shared isDatePicker flag. The date tab shows MaterialDatePicker over one picker
 * state kept above both tabs, and hands that state with selectedDate and selectedDateInMillis to
 * updateSelectedDate and to the OK action. The time tab shows either a dial or keyboard entry and
 * revalidates through DateAndTimePickerValidation on each hour, minute or date change. On confirm
 * it merges the time with selectedDateInMillis and passes the result and the view model's selected
 * time zone to onDateSelected.
 */
package com.zoho.cliq.chatclient.ui.timezone.composables

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccessTime
import androidx.compose.material.icons.outlined.Keyboard
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DisplayMode
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TimeInput
import androidx.compose.material3.TimePicker
import androidx.compose.material3.TimePickerState
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.timezone.data.Timezone
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.composables.cliqColors
import com.zoho.cliq.chatclient.ui.jumptodate.MaterialDatePicker
import com.zoho.cliq.chatclient.ui.jumptodate.adjustUtcMillisToLocalTime
import com.zoho.cliq.chatclient.ui.viewmodel.TimeZoneViewModel
import java.time.LocalDate
import java.time.ZoneId
import java.util.Calendar

class DateAndTimePickerContent(
    private val isDatePicker: MutableState<Boolean>,
    private val initialSelectedTime: Long?,
    private val zoneId: String,
    private val selectableDates: SelectableDates,
    private val modifier: Modifier,
    private val cliqUser: CliqUser,
    private val selectedDate: MutableState<LocalDate>,
    private val fromTime: Long?,
    private val onErrorAction: (Boolean) -> Unit,
    private val onDismissRequest: () -> Unit,
    private val showError: Boolean,
    private val context: Context,
    private val showTimeZone: Boolean,
    private var timeZoneViewModel: TimeZoneViewModel?,
    private val selectedDateInMillis: MutableLongState,
    private val onDateSelected: (Long?,Timezone?
    ) -> Unit,

    ) : @Composable () -> Unit {

    /**
     * Only one tab's branch is in composition at a time, so anything remembered inside a branch is
     * dropped when the other tab is shown, and recreated from its initial value when it returns.
     */
    @Composable
    override fun invoke(
    ) {

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

                // Gets isDatePicker.value as its second argument while the time tab gets the
                // negation, so exactly one of the two buttons receives true; weight(1f) splits the
                // row evenly.
                DateAndTimeSwitcherButton(
                    modifier = Modifier
                        .weight(1f)
                        .clickable { isDatePicker.value = true },
                    isDatePicker.value,
                    context.getString(R.string.date)
                )

                // Clicking sets isDatePicker to false, which swaps the branch below on the next
                // recomposition and leaves the date branch's remembered values behind.
                DateAndTimeSwitcherButton(

                    modifier = Modifier
                        .weight(1f)
                        .clickable { isDatePicker.value = false },
                    !isDatePicker.value,
                    context.getString(R.string.time)
                )
            }

            // The given time and the fallback of "now" pass through the same
            // adjustUtcMillisToLocalTime(zoneId) conversion, so a null initialSelectedTime
            // lands on the picker the same way a real one does. The state is held outside the
            // branches so the date pick survives tab switches.
            val datePickerState = rememberDatePickerState(
                initialSelectedDateMillis = initialSelectedTime?.let { adjustUtcMillisToLocalTime(it,
                    zoneId
                ) }
                    ?: adjustUtcMillisToLocalTime(System.currentTimeMillis(), zoneId),
                initialDisplayMode = DisplayMode.Picker,
                selectableDates = selectableDates

            )

            // Date tab: the colors below are rebuilt from the theme on each recomposition.
            if (isDatePicker.value) {
                val customTextSelectionColors = TextSelectionColors(
                    handleColor = MaterialTheme.cliqColors.themeColor,
                    backgroundColor = MaterialTheme.cliqColors.themeColor.copy(alpha = 0.4f)
                )


                // Maps the theme's cliqColors onto each part of the Material 3 picker, including
                // the text field used in input mode, with emote.chillie for every error color.
                val datePickerColor = DatePickerDefaults.colors(
                    containerColor = MaterialTheme.cliqColors.surface.white3,
                    titleContentColor = MaterialTheme.cliqColors.text.secondary,
                    headlineContentColor = MaterialTheme.cliqColors.text.primary1,
                    weekdayContentColor = MaterialTheme.cliqColors.text.primary1,
                    subheadContentColor = MaterialTheme.cliqColors.text.primary1,
                    navigationContentColor = MaterialTheme.cliqColors.text.secondary,
                    yearContentColor = MaterialTheme.cliqColors.text.primary1,
                    disabledYearContentColor = MaterialTheme.cliqColors.text.quaternary,
                    dayContentColor = MaterialTheme.cliqColors.text.primary1,
                    disabledDayContentColor = MaterialTheme.cliqColors.text.quaternary,
                    currentYearContentColor = MaterialTheme.cliqColors.themeColor,
                    selectedYearContentColor = MaterialTheme.cliqColors.surface.white3,
                    disabledSelectedYearContentColor = MaterialTheme.cliqColors.text.quaternary,
                    selectedYearContainerColor = MaterialTheme.cliqColors.themeColor,
                    todayContentColor = MaterialTheme.cliqColors.themeColor,
                    todayDateBorderColor = MaterialTheme.cliqColors.themeColor,
                    selectedDayContainerColor = MaterialTheme.cliqColors.themeColor,
                    selectedDayContentColor = MaterialTheme.cliqColors.text.primaryWhite,
                    dividerColor = MaterialTheme.cliqColors.surface.separatorGrey,
                    dateTextFieldColors = TextFieldDefaults.colors(
                        focusedTextColor = MaterialTheme.cliqColors.text.primary1,
                        unfocusedTextColor = MaterialTheme.cliqColors.text.primary1,
                        disabledTextColor = MaterialTheme.cliqColors.text.quaternary,
                        errorTextColor = MaterialTheme.cliqColors.text.primary1,

                        focusedContainerColor = MaterialTheme.cliqColors.surface.white3,
                        unfocusedContainerColor = MaterialTheme.cliqColors.surface.white3,
                        disabledContainerColor = MaterialTheme.cliqColors.surface.white3,
                        errorContainerColor = MaterialTheme.cliqColors.surface.white3,

                        cursorColor = MaterialTheme.cliqColors.themeColor,
                        selectionColors = customTextSelectionColors,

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
                        focusedSuffixColor = MaterialTheme.cliqColors.text.quaternary
                    )
                )

                // Validity of the current date entry, set through onValidChange and read by the OK
                // action; it starts true and, being remembered in this branch, goes back to true
                // whenever the date tab is shown again.
                val isDateSelected = remember { mutableStateOf(true) }

                // ZoneId.of throws for an unknown or malformed id, so zoneId must be a valid
                // region or offset id here and in the time branch.
                val zone = ZoneId.of(zoneId)

                MaterialDatePicker(
                    modifier = modifier,
                    user = cliqUser,
                    zoneId = zone,
                    datePickerState = datePickerState,
                    datePickerColors = datePickerColor,
                    selectableDates = selectableDates,
                    showTimezone = timeContent(showTimeZone, cliqUser,timeZoneViewModel),
                    onValidChange =  {
                        isDateSelected.value = it
                    },
                    okBtn = { DateAndTimePickerDialogActions(
                        onDismissRequest =onDismissRequest,
                        datePickerState= datePickerState,
                        zoneId=zoneId,
                        isValidDate=isDateSelected,
                        selectedDate=selectedDate,
                        selectedDateInMillis =selectedDateInMillis,
                        isDatePicker=isDatePicker
                    ) }

                )

                // Keyed on Unit, so it runs once each time the date tab enters composition,
                // including after returning from the time tab, with the picker state as it then
                // stands.
                LaunchedEffect(Unit) { updateSelectedDate(datePickerState,zoneId,selectedDate,selectedDateInMillis) }


            } else {

                // The calendar uses zoneId, so hour and minute are in the same zone as current
                // below, which is today's date in zoneId.
                val cal = Calendar.getInstance(java.util.TimeZone.getTimeZone(ZoneId.of(zoneId)))
                // Current wall-clock hour (0 to 23) and minute in zoneId, recomputed on each
                // recomposition and passed to the validation together with current.
                val hour = cal.get(Calendar.HOUR_OF_DAY)
                val minute = cal.get(Calendar.MINUTE)
                val current = LocalDate.now(ZoneId.of(zoneId))
                // The picker starts from initialSelectedTime, or from now when it is null, split
                // into hour and minute in zoneId.
                val hourAndMinute=getHourAndMinuteFromMillis(initialSelectedTime ?: System.currentTimeMillis(), zoneId)
                val initialHour =hourAndMinute.first
                val initialMinute =hourAndMinute.second
                // Remembered inside the time branch, so initialHour and initialMinute only apply
                // when the tab enters composition; switching to the date tab and back discards
                // edits and starts again from initialSelectedTime or now. is24Hour false shows a
                // 12-hour dial with AM and PM.
                val timeState = remember {
                    mutableStateOf(
                        TimePickerState(
                            initialHour = initialHour,
                            initialMinute = initialMinute,
                            is24Hour = false
                        )
                    )
                }
                // Starts true, showing the dial; like timeState it resets to the dial whenever the
                // time tab is shown again.
                val keyboard = remember { mutableStateOf(true) }
                val inputIcon =
                    if (keyboard.isKeyboard()) Icons.Outlined.Keyboard else Icons.Filled.AccessTime
                // A change in hour, minute or selectedDate cancels the running validation and
                // starts a new one with the latest values, so the validation follows each dial
                // move and each date change.
                LaunchedEffect(timeState.value.hour, timeState.value.minute, selectedDate.value) {
                    DateAndTimePickerValidation(fromTime, selectedDateInMillis,zoneId,onErrorAction,selectedDate,current, hour, minute,timeState)
                }

                // timeContent is the same time zone row the date tab uses. onConfirm calls
                // onTimeConfirmed without reading showError, which is used here only for
                // highlighting.
                TimePickerView(
                    onDismiss = { onDismissRequest() },
                    onConfirm =
                    {

                        onTimeConfirmed(onDateSelected, selectedDateInMillis, zoneId, timeZoneViewModel, timeState)
                    } ,
                    isHighlighted = showError,
                    extraContent = timeContent(showTimeZone, cliqUser,timeZoneViewModel),
                    leadingContent = timeIconContent(inputIcon,keyboard),
                    content = timeSwitchContent(keyboard,timeState, cliqUser)


                )
            }
        }
    }
    /**
     * Shared by the icon choice and the content switch, so both read the same flag in the same
     * recomposition.
     */
    private fun MutableState<Boolean>.isKeyboard() = this.value

    /** The time zone row under the date or time picker, when [showTimeZone] is set. */
    private fun timeContent(showTimeZone: Boolean, cliqUser: CliqUser, viewModel: TimeZoneViewModel?): @Composable () -> Unit = {
        if (showTimeZone) TimeZoneRow(cliqUser, viewModel)
    }

    /** The button that switches between the dial and keyboard entry; [icon] shows the mode it switches to. */
    private fun timeIconContent(icon: ImageVector, keyboard: MutableState<Boolean>): @Composable () -> Unit = {
        IconButton(onClick = { keyboard.value = !keyboard.value }) {
            Icon(icon, contentDescription = null, tint = MaterialTheme.cliqColors.text.secondary)
        }
    }

    /** The dial while [keyboard] is set (its icon offers the keyboard), else the keyboard entry. */
    private fun timeSwitchContent(keyboard: MutableState<Boolean>, timeState: MutableState<TimePickerState>, cliqUser: CliqUser): @Composable () -> Unit = {
        if (keyboard.isKeyboard()) TimePicker(state = timeState.value) else TimeInput(state = timeState.value)
    }

    /**
     * Builds the result on confirm: selectedDateInMillis supplies the day, the time state supplies
     * the hour and minute, and getDateTimeInMillis joins them in zoneId. The time zone passed
     * along is null when there is no view model or no selectedTimezone state.
     */
    private fun onTimeConfirmed(
        onDateSelected: (Long?,Timezone?) -> Unit,
        selectedDateInMillis: MutableLongState,
        zoneId: String,
        timeZoneViewModel: TimeZoneViewModel?,
        timeState: MutableState<TimePickerState>
    ) {
        // TimePickerState.hour is in 0 to 23 form even with is24Hour false, so no AM or PM
        // conversion is needed before the merge.
        onDateSelected(
            getDateTimeInMillis(
                selectedDateInMillis.longValue,
                timeState.value.hour,
                timeState.value.minute,
                zoneId
            ),timeZoneViewModel?.selectedTimezone?.value)
    }
}

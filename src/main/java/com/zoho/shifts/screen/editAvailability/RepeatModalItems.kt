package com.zoho.shifts.screen.editAvailability

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import com.zoho.shifts.R
import com.zoho.shifts.component.BottomSheetButton
import com.zoho.shifts.component.DropDown
import com.zoho.shifts.component.FormRowItem
import com.zoho.shifts.component.FormRowItemMultiple
import com.zoho.shifts.component.FormTextField
import com.zoho.shifts.util.ValidationUtil

/**
 * The "repeats every" row: the interval as a number field beside the unit (day or week). Tapping
 * the unit raises onClickRecurringFrequency, which opens the drop-down of repeatEveryOptions with
 * the current frequency marked; picking one runs that option's onClick and closes the menu.
 * dailyKey and weeklyKey are the option ids the frequency is compared against for the label.
 */
@Composable
internal fun repeatEveryItem(
    recurringInterval: Int?,
    onChangeRecurringInterval: (len: Int) -> Unit,
    recurringFrequency: String?,
    onClickRecurringFrequency: MutableState<Boolean>,
    dailyKey: String,
    weeklyKey: String,
    repeatEveryOptions: List<BottomSheetButton>,
) {
    FormRowItemMultiple(
        {
            // Null and 0 both show an empty field; text that doesn't parse keeps the old value.
            FormTextField(
                value = if (recurringInterval == null || recurringInterval == 0) "" else recurringInterval.toString(),
                onValueChange = { text ->
                    ValidationUtil.parseIntOrOld(text, recurringInterval)?.let(onChangeRecurringInterval)
                },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            )
        },
        {
            Box {
                FormRowItem(
                    value = when (recurringFrequency) {
                        weeklyKey -> stringResource(R.string.repeat_week)
                        dailyKey -> stringResource(R.string.repeat_day)
                        else -> null
                    },
                    onClick = { onClickRecurringFrequency.value = true },
                    trailingIcon = painterResource(R.drawable.chevron_right),
                )
                DropDown(
                    isShow = onClickRecurringFrequency.value,
                    data = repeatEveryOptions.map { option ->
                        BottomSheetButton(
                            text = option.text,
                            onClick = {
                                onClickRecurringFrequency.value = false
                                option.onClick()
                            },
                            contentColor = option.contentColor,
                            type = option.type,
                            id = option.id,
                        )
                    },
                    selectedId = recurringFrequency ?: "",
                    onDismiss = { onClickRecurringFrequency.value = false },
                )
            }
        },
    )
}

/** The weekday toggles of a weekly repeat. */
@Composable
internal fun repeatOnItem(recurringWeekDays: List<Int>?, onChangeRecurringWeekDays: (days: Int) -> Unit) {
    RepeatWeekDays(recurringWeekDays, onChangeRecurringWeekDays)
}

/** The "ends on a date" radio option. */
@Composable
internal fun repeatEndsFirstItem(isEndOnDate: Boolean?, onChangeIsEndOnDate: (flag: Boolean) -> Unit) {
    RepeatEndOnDateOption(isEndOnDate, onChangeIsEndOnDate)
}

/** The "ends after a number of occurrences" radio option. */
@Composable
internal fun repeatEndsSecondItem(isEndOnDate: Boolean?, onChangeIsEndOnDate: (flag: Boolean) -> Unit) {
    RepeatEndAfterOccurrencesOption(isEndOnDate, onChangeIsEndOnDate)
}

/**
 * The value for the chosen end: the end date (tapping raises onClickRecurringEndDate, which shows
 * the date picker) or the occurrence count. A count that doesn't parse is not reported.
 */
@Composable
internal fun repeatEndsOccurrenceItem(
    isEndOnDate: Boolean?,
    recurringEndDate: String?,
    recurringMaxOccurrence: Int?,
    onChangeRecurringMaxOccurrence: (occurrence: Int) -> Unit,
    onClickRecurringEndDate: MutableState<Boolean>,
) {
    RepeatEndValueField(
        isEndOnDate = isEndOnDate,
        recurringEndDate = recurringEndDate,
        recurringMaxOccurrence = recurringMaxOccurrence,
        onChangeRecurringMaxOccurrence = { count -> count?.let(onChangeRecurringMaxOccurrence) },
        showCalendar = onClickRecurringEndDate,
    )
}

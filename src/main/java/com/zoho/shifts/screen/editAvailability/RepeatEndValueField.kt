/*
 * Shows the input for when a repeat ends: a tappable date row if it ends on a date, otherwise a
 * numeric occurrences field. The date row only sets showCalendar, so opening the picker is left to
 * the code that owns that state. The count field holds no value of its own and reports each edit
 * upward.
 */
package com.zoho.shifts.screen.editAvailability

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import com.zoho.shifts.R
import com.zoho.shifts.component.FormRowItem
import com.zoho.shifts.component.FormTextField
import com.zoho.shifts.util.DateTimeUtil
import com.zoho.shifts.util.ValidationUtil

@Composable
fun RepeatEndValueField(
    isEndOnDate: Boolean?,
    recurringEndDate: String?,
    recurringMaxOccurrence: Int?,
    onChangeRecurringMaxOccurrence: (Int?) -> Unit,
    showCalendar: MutableState<Boolean>,
) {
    // A null isEndOnDate falls through to the occurrences field, the same as false.
    if (isEndOnDate == true) {
        FormRowItem(
            label = stringResource(R.string.date),
            value = DateTimeUtil.formatDate(getZonedDateTime(recurringEndDate)),
            onClick = { showCalendar.value = true },
            trailingIcon = painterResource(R.drawable.calendar),
        )
    } else {
        // Null and 0 both show as empty text, and each edit passes through
        // ValidationUtil.parseIntOrOld together with the current count.
        FormTextField(
            label = stringResource(R.string.occurrences),
            value = if (recurringMaxOccurrence == null || recurringMaxOccurrence == 0) "" else recurringMaxOccurrence.toString(),
            onValueChange = {
                onChangeRecurringMaxOccurrence(ValidationUtil.parseIntOrOld(it, recurringMaxOccurrence))
            },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        )
    }
}

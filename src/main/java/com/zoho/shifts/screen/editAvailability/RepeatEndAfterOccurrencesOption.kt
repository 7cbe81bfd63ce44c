/*
 * Radio row that picks ending a repeat after a number of occurrences; tapping it reports false to
 * the callback.
 */
package com.zoho.shifts.screen.editAvailability

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.RadioRowItem

@Composable
fun RepeatEndAfterOccurrencesOption(isEndOnDate: Boolean?, onChangeIsEndOnDate: (Boolean) -> Unit) {
    // A null isEndOnDate leaves this row unselected.
    RadioRowItem(
        onClick = { onChangeIsEndOnDate(false) },
        content = stringResource(R.string.repeat_ends_after_occurrences_short),
        isSelected = isEndOnDate == false,
    )
}

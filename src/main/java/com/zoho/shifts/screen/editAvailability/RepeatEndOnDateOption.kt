/*
 * Radio row that picks ending a repeat on a date; tapping it reports true to the callback.
 */
package com.zoho.shifts.screen.editAvailability

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zoho.shifts.R
import com.zoho.shifts.component.RadioRowItem

@Composable
fun RepeatEndOnDateOption(isEndOnDate: Boolean?, onChangeIsEndOnDate: (Boolean) -> Unit) {
    // This row stays unselected while isEndOnDate is null.
    RadioRowItem(
        onClick = { onChangeIsEndOnDate(true) },
        content = stringResource(R.string.repeat_ends_on_date_short),
        isSelected = isEndOnDate == true,
    )
}

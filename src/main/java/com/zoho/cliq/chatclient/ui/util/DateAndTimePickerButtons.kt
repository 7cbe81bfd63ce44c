/*
 * Builds the two-button action row, Cancel and OK, for a Material 3 date picker. Cancel only calls
 * onDismissRequest. OK acts only when the picker holds a date and isValidDate is true. It then
 * turns the picked UTC day into midnight in zoneId and writes the LocalDate and epoch millis into
 * the caller's MutableState holders. Last, it sets isDatePicker to false. The OK label's color
 * follows the same condition, so it looks muted whenever a tap would do nothing.
 */
package com.zoho.cliq.chatclient.ui.util

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.composables.cliqColors

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset

/**
 * Returns the row as a composable lambda instead of drawing it, so the caller can pass it as a
 * slot and it is composed only when invoked. The state holders belong to the caller; this code
 * only writes them.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal fun DateAndTimePickerButtons(
    onDismissRequest: () -> Unit,
    datePickerState: DatePickerState,
    zoneId: String,
    isValidDate: MutableState<Boolean>,
    selectedDate: MutableState<LocalDate?>,
    selectedDateInMillis: MutableState<Long>,
    isDatePicker: MutableState<Boolean>,
): @Composable () -> Unit = {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .padding(end = 6.dp, top = 8.dp, bottom = 8.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                modifier = Modifier
                    .clickable {
                        // Cancel leaves every passed state holder unchanged.
                        onDismissRequest()
                    }
                    .padding(horizontal = 16.dp, vertical = 9.dp),
                text = stringResource(R.string.vcancel),
                color = MaterialTheme.cliqColors.text.tertiary,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium

            )
        }
        Box(
            modifier = Modifier
                .padding(end = 6.dp, top = 8.dp, bottom = 8.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // OK is always clickable, even when shown muted; the check inside the handler decides
            // whether a tap does anything.
            Text(
                modifier = Modifier
                    .clickable(
                        enabled = true
                    ) {
                        // This is the same condition as the text color below, so change both
                        // together or the label's look and its behaviour will disagree.
                        if (datePickerState.selectedDateMillis != null && isValidDate.value) {
                            // The non-null assertion depends on the check above. ZoneId.of below
                            // throws if zoneId is not a valid zone id.
                            val selectedDateMillis = datePickerState.selectedDateMillis!!
                            // Takes the picked calendar day from the picker's UTC value and moves
                            // it to 00:00:00.000 of that day in zoneId. For example, 00:00 UTC of
                            // a day becomes 00:00 in zoneId of the same day.
                            val selectedDateInMillisUpdated = Instant.ofEpochMilli(selectedDateMillis)
                                .atZone(ZoneOffset.UTC).toLocalDate().atStartOfDay(ZoneId.of(zoneId))
                                .withHour(0)
                                .withMinute(0)
                                .withSecond(0)
                                .withNano(0)
                                .toInstant()
                                .toEpochMilli()
                            // Both holders are filled from the same millis value, so the stored
                            // LocalDate and millis describe the same midnight.
                            selectedDate.value = getDateFromMillis(selectedDateInMillisUpdated,zoneId)
                            selectedDateInMillis.value = selectedDateInMillisUpdated
                            // Set only after both selection holders are written, and left
                            // untouched when the tap is ignored.
                            isDatePicker.value = false
                        }
                    }
                    .padding(horizontal = 16.dp, vertical = 9.dp),
                text = stringResource(R.string.ok),
                color = if (datePickerState.selectedDateMillis != null && isValidDate.value) MaterialTheme.cliqColors.themeColor else MaterialTheme.cliqColors.text.quaternary,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}

/*
 * Draws the Cancel and OK actions of a date picker dialog. Cancel only calls onDismissRequest. OK
 * acts only when the picker has a selection and isValidDate is true. It then turns the picked day
 * into the start of that day in zoneId. It writes that day's LocalDate and millis into caller-held
 * state and sets isDatePicker to false. Every state object comes in as a parameter, so the caller
 * reads the results after the tap, and this composable keeps no state of its own.
 */
package com.zoho.cliq.chatclient.ui.timezone.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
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
 * isValidDate is only read here; selectedDate, selectedDateInMillis and isDatePicker are written
 * only by the OK action, and only when its check passes.
 */
@Composable
internal fun DateAndTimePickerDialogActions(
    onDismissRequest: () -> Unit,
    datePickerState: DatePickerState,
    zoneId: String,
    isValidDate: MutableState<Boolean>,
    selectedDate: MutableState<LocalDate>,
    selectedDateInMillis: MutableLongState,
    isDatePicker: MutableState<Boolean>
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .padding(top = 8.dp, end = 6.dp, bottom = 8.dp)
        ) {
            // Cancel changes no state value; closing the dialog is left entirely to
            // onDismissRequest.
            Text(
                modifier = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .clickable { onDismissRequest() }
                    .padding(horizontal = 16.dp, vertical = 9.dp),
                text = stringResource(R.string.vcancel),
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
                color = MaterialTheme.cliqColors.text.tertiary
            )
        }
        Box(
            modifier = Modifier
                .padding(top = 8.dp, end = 6.dp, bottom = 8.dp)
        ) {
            Text(
                modifier = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .clickable {
                        // If either check fails, the tap does nothing: OK stays clickable, and
                        // only its quaternary text color shows it as inactive.
                        if (datePickerState.selectedDateMillis != null && isValidDate.value) {
                            // The picker's millis are its day's UTC midnight; that day is then cut
                            // to zoneId's midnight. If a clock change skips midnight, java.time
                            // moves the result forward to the first valid time.
                            val calendar = Instant
                                .ofEpochMilli(datePickerState.selectedDateMillis!!)
                                .atZone(ZoneOffset.UTC).withZoneSameLocal(ZoneId.of(zoneId))
                            // Start of the selected day in the given zone
                            val timeInMillis = calendar
                                .withHour(0)
                                .withMinute(0)
                                .withSecond(0)
                                .withNano(0)
                                .toInstant().toEpochMilli()
                            // getDateFromMillis gets the same zone-midnight millis and zoneId, so
                            // the stored LocalDate and millis come from one value.
                            selectedDate.value = getDateFromMillis(timeInMillis, zoneId)
                            // For a zone at UTC+5:30, a picked day with UTC-midnight millis M
                            // stores M − 19,800,000; for UTC−5 it stores M + 18,000,000.
                            selectedDateInMillis.longValue = timeInMillis
                            // Only a successful OK clears isDatePicker; Cancel leaves it as it
                            // was.
                            isDatePicker.value = false
                        }
                    }
                    .padding(horizontal = 16.dp, vertical = 9.dp),
                text = stringResource(R.string.ok),
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
                color = if (
                    datePickerState.selectedDateMillis != null &&
                    isValidDate.value
                ) MaterialTheme.cliqColors.themeColor
                else MaterialTheme.cliqColors.text.quaternary
            )
        }
    }
}

/*
 * Writes the picker's current selection into caller-held state, with the same conversion the OK
 * action uses but without its validity check. The picked day's UTC-midnight millis become midnight
 * of that day in zoneId, and the matching LocalDate and millis are stored. A null
 * selectedDateMillis makes the !! throw.
 */
package com.zoho.cliq.chatclient.ui.timezone.composables

import androidx.compose.material3.DatePickerState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset

internal suspend fun updateSelectedDate(
    datePickerState: DatePickerState,
    zoneId: String,
    selectedDate: MutableState<LocalDate>,
    selectedDateInMillis: MutableLongState
) {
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
    selectedDate.value = getDateFromMillis(timeInMillis, zoneId)
    selectedDateInMillis.longValue = timeInMillis
}

package com.zoho.cliq.chatclient.ui.util

import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.MutableState

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset

@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun selectDate(
    datePickerState: DatePickerState,
    zoneId: String,
    selectedDate: MutableState<LocalDate?>,
    selectedDateInMillis: MutableState<Long>
){
    // Throws if no date is selected, so callers must check selectedDateMillis first. Takes the
    // picked calendar day from the picker's UTC value and moves it to 00:00 of that day in zoneId,
    // like the OK button.
    val selectedDateInMillisUpdated = Instant.ofEpochMilli(datePickerState.selectedDateMillis!!)
        .atZone(ZoneOffset.UTC).toLocalDate().atStartOfDay(ZoneId.of(zoneId))
        .withHour(0)
        .withMinute(0)
        .withSecond(0)
        .withNano(0)
        .toInstant()
        .toEpochMilli()

    // Unlike OK, this leaves isDatePicker unchanged.
    selectedDate.value = getDateFromMillis(selectedDateInMillisUpdated,zoneId)
    selectedDateInMillis.value = selectedDateInMillisUpdated
}

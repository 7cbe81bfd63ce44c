package com.zoho.cliq.chatclient.ui.jumptodate

import org.junit.Assert.assertEquals
import org.junit.Test
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.TimeZone

/** The date typed in the picker's Date tab (the reminder's Custom), as its text field reads it. */
class DateInputTextFieldTest {
    @Test
    fun aDayItsMonthLacksIsRefusedAsOnePastAnyMonthsEndIs() {
        val year = LocalDate.now().year + 1
        val read = listOf("30/02/$year", "32/01/$year", "28/02/$year").map { convertToMillis(it, selectableDates = FutureSelectableDates) }
        assertEquals(listOf(null, null, LocalDate.of(year, 2, 28).atStartOfDay(ZoneId.of("GMT")).toInstant().toEpochMilli()), read)
    }

    @Test
    fun todayInThePickersZoneIsTakenWhileTheDeviceIsADayAhead() {
        val deviceZone = TimeZone.getDefault()
        // 26 hours apart: the device's date is always after the picker zone's.
        TimeZone.setDefault(TimeZone.getTimeZone("Pacific/Kiritimati"))
        try {
            val zone = ZoneId.of("Etc/GMT+12")
            val today = LocalDate.now(zone)
            val read = convertToMillis(today.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")), selectableDates = OneYearSelectableDates, zoneId = zone)
            assertEquals(today.atStartOfDay(zone).toInstant().toEpochMilli(), read)
        } finally {
            TimeZone.setDefault(deviceZone)
        }
    }
}

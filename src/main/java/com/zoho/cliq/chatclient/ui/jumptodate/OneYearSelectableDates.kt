/*
 * Limits a Material date picker to the days from today through the same day one year ahead, judged
 * in the current user's default time zone, and to the current and next year. Both bounds are built
 * as UTC-midnight milliseconds, the form in which the picker passes days to isSelectableDate.
 */
package com.zoho.cliq.chatclient.ui.jumptodate

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SelectableDates
import com.zoho.cliq.chatclient.timezone.data.TimeZoneDataSource
import com.zoho.cliq.chatclient.utils.CommonUtil
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset

internal object OneYearSelectableDates : SelectableDates {

    @ExperimentalMaterial3Api
    override fun isSelectableDate(utcTimeMillis: Long): Boolean {
        val user = CommonUtil.getCurrentUser()
        val timezone = TimeZoneDataSource.getDefaultTimeZone(user!!)
        val startMillis = getStartOfDayMillis(timezone.id)
        val oneYearLaterMillis = getOneYearLaterMillis(timezone.id)
        // The range is inclusive at both ends, so today and the matching day next year are
        // selectable and the day after that is not.
        return utcTimeMillis in startMillis..oneYearLaterMillis
    }

    @ExperimentalMaterial3Api
    override fun isSelectableYear(year: Int): Boolean {
        val currentYear = LocalDate.now().year
        return year in currentYear..(currentYear + 1)
    }

    private fun getStartOfDayMillis(timeZoneId: String): Long {
        val zoneId = ZoneId.of(timeZoneId)
        // Takes today's date in the user's zone but stamps it at UTC midnight, matching how the
        // picker keys days.
        return LocalDate.now(zoneId)
            .atStartOfDay(ZoneOffset.UTC)
            .toInstant()
            .toEpochMilli()
    }

    private fun getOneYearLaterMillis(timeZoneId: String): Long {
        val zoneId = ZoneId.of(timeZoneId)
        return LocalDate.now(zoneId)
            .plusYears(1)
            .atStartOfDay(ZoneOffset.UTC)
            .toInstant()
            .toEpochMilli()
    }
}

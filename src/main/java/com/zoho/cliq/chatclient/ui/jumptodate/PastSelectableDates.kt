/*
 * Limits a Material date picker to today and earlier in the current user's default time zone, and
 * to years up to the current one.
 */
package com.zoho.cliq.chatclient.ui.jumptodate

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SelectableDates
import com.zoho.cliq.chatclient.timezone.data.TimeZoneDataSource
import com.zoho.cliq.chatclient.utils.CommonUtil
import java.time.LocalDate

internal object PastSelectableDates :SelectableDates {

    @ExperimentalMaterial3Api
    override fun isSelectableDate(utcTimeMillis: Long): Boolean {
        val currentEpochTime = System.currentTimeMillis()
        val user = CommonUtil.getCurrentUser()
        val adjustedCurrentTime = adjustUtcMillisToLocalTime(currentEpochTime, TimeZoneDataSource.getDefaultTimeZone(user!!).id)
        // The current time is shifted into UTC wall-clock form. At 01:30 local time, today's UTC
        // midnight is below 01:30 UTC and passes, while tomorrow's is above it and fails.
        return utcTimeMillis <= adjustedCurrentTime
    }

    @ExperimentalMaterial3Api
    override fun isSelectableYear(year: Int): Boolean {
        val currentYear = LocalDate.now().year
        return year <= currentYear
    }

}

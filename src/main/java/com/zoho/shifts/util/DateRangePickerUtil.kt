/*
 * Converts between a date picker's epoch milliseconds, read as UTC midnight, and the same calendar
 * date at start of day in the user's or device zone. This keeps the day unchanged through the
 * round trip whatever the offset. getEnddate formats a chosen end date, or returns the localized
 * end-date label when none is chosen.
 */
package com.zoho.shifts.util

import com.zoho.shifts.R
import com.zoho.shifts.manager.ContextManager
import java.time.Instant
import java.time.ZoneOffset
import java.time.ZonedDateTime

object DateRangePickerUtil {
    fun zonedDateTime(epochMillis: Long): ZonedDateTime {
        return ZonedDateTime.ofInstant(Instant.ofEpochMilli(epochMillis), ZoneOffset.UTC)
            .toLocalDate().atStartOfDay().atZone(DateTimeUtil.getUserOrDeviceTimezone())
    }

    fun epochMillis(time: ZonedDateTime): Long {
        return time.toLocalDate()
            .atStartOfDay().atZone(ZoneOffset.UTC).toInstant().toEpochMilli()
    }

    fun getEnddate(selectedEndDateMillis: Long?): String {
        return selectedEndDateMillis?.let {
            DateTimeUtil.formatDate(zonedDateTime(it))
        }?:ContextManager.getString(R.string.end_date)
    }
}

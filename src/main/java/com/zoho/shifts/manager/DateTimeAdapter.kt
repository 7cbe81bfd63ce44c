/*
 * Moshi adapter that converts ZonedDateTime to ISO offset date-time strings and back.
 */
package com.zoho.shifts.manager

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import com.zoho.shifts.util.DateTimeUtil
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

class DateTimeAdapter {

    @ToJson fun toJson(dateTime: ZonedDateTime): String {
        return dateTime.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
    }

    @FromJson fun fromJson(dateTime: String): ZonedDateTime {
        // Throws NullPointerException when DateTimeUtil returns null for the input string.
        return DateTimeUtil.zonedDateTime(dateTime)!!
    }
}

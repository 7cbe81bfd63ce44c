/*
 * Stateless calendar helpers. They build an encoded calendar id, check how close a meeting's start
 * is, compute month spans around a month, turn all-day yyyyMMdd dates into local epoch
 * milliseconds, and reorder color hex strings. getFiveMonthsIntervals depends on
 * getMonthTimeInterval, which leaves the shared Calendar at a month's last moment. Each month
 * shift between calls is therefore relative to that moved position.
 */
package com.zoho.cliq.chatclient.calendar

import com.zoho.cliq.chatclient.calendar.domain.entities.FiveMonthInterval
import com.zoho.cliq.chatclient.calendar.domain.entities.TimeInterval
import com.zoho.cliq.chatclient.ktx.encodeToBase64
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.text.startsWith

object CalendarUtils {
   const val FILE_UPLOAD_SIZE_LIMIT = 10485760L

    /**
     * Joins the two ids with "|" and passes that string to encodeToBase64.
     */
    fun getEncodedCalendarId(
        calendarId: String,
        calendarUID: String
    ): String {
        return "$calendarId|$calendarUID".encodeToBase64()
    }

    /**
     * Returns true if the meeting has already started, or if it starts
     * less than 15 minutes from now.
     */
    fun isMeetingWithin15MinutesOrGreaterThanStartTime(meetingStartTime: Long): Boolean {
        val currentTime = System.currentTimeMillis()
        // The limit is 15*60*1000 = 900000 ms. A start 600000 ms ahead returns true, and one
        // exactly 900000 ms ahead returns false.
        return (currentTime < meetingStartTime && meetingStartTime - currentTime < (15 * 60 * 1000)) ||
                currentTime >= meetingStartTime
    }

    /**
     * Mutates the given calendar. For month M, it passes M-2, M-1, M, M+1 and M+2 to the
     * constructor in that order, and the calendar ends at the last moment of M-1.
     */
    fun getFiveMonthsIntervals(calendar: Calendar): FiveMonthInterval {

        val currentMonthInterval = getMonthTimeInterval(calendar)
        calendar.add(Calendar.MONTH,1)
        val nextMonthInterval = getMonthTimeInterval(calendar)
        calendar.add(Calendar.MONTH,1)
        val nextAfterMonthNextMinter = getMonthTimeInterval(calendar)
        // Starting from the last moment of M+2, subtracting 4 months lands in M-2. add(MONTH)
        // clamps the day (31 down to 30 or 28), so the calendar stays inside the target month.
        calendar.add(Calendar.MONTH,-4)

        val nextBeforeMonthInterval = getMonthTimeInterval(calendar)
        calendar.add(Calendar.MONTH,1)

        val nextBefBeforeMonthInterval = getMonthTimeInterval(calendar)

        return FiveMonthInterval(
            nextBeforeMonthInterval,
            nextBefBeforeMonthInterval,
            currentMonthInterval,
            nextMonthInterval,
            nextAfterMonthNextMinter)

    }

    /**
     * Returns the month's first and last moments and leaves the calendar at the last moment.
     */
    private fun getMonthTimeInterval(calendar: Calendar): TimeInterval {
        calendar.setToFirstMomentOfMonth()
        val monthStartTime = calendar.timeInMillis
        calendar.setToLastMomentOfMonth()
        val monthEndTime = calendar.timeInMillis
        return TimeInterval(monthStartTime, monthEndTime)
    }

    /**
     * Parses yyyyMMdd in the default time zone and returns that day's midnight. A malformed date
     * makes parse throw.
     */
    fun getNormalizedAllDayStartTime(startTime: Long, isAllDay: Boolean, startDate: String?): Long {
        if (isAllDay && !startDate.isNullOrEmpty()) {
            val format = SimpleDateFormat("yyyyMMdd")
            val date: Date = format.parse(startDate)
            val calendar = Calendar.getInstance()
            calendar.time = date
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            return calendar.timeInMillis
        }
        return startTime
    }

    /**
     * Parses endDate the same way as the start time, with the same failure on malformed input.
     */
    fun getNormalizedAllDayEndTime(endTime: Long, isAllDay: Boolean, endDate: String?): Long {
        if (isAllDay && !endDate.isNullOrEmpty()) {
            val format = SimpleDateFormat("yyyyMMdd")
            val date: Date = format.parse(endDate)
            val calendar = Calendar.getInstance()
            calendar.time = date
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.add(Calendar.SECOND, -1) //if  DTEND has only date without time we get endTime in next day so we reduce 1 sec to get endOfDay
            return calendar.timeInMillis
        }
        return endTime
    }

    /**
     * The month is Calendar's zero-based value (January is 0) and is returned first, before the
     * year.
     */
    fun getMonthAndYearFromTimeStamp(timeStamp: Long): Pair<Int, Int> {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timeStamp
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        return Pair(month, year)
    }

    fun getArgbColorFromRgba(color: String): String {
        // Moves the last two hex digits ahead of the other six and keeps "#", so "#11223344"
        // becomes "#44112233". Any other shape is returned unchanged.
        if (color.startsWith("#") && color.length == 9) {
            val alpha = color[0]
            val rgb = color.substring(7, 9)
            val rest = color.substring(1, 7)
            return "$alpha$rgb$rest"
        }
        return color
    }
}

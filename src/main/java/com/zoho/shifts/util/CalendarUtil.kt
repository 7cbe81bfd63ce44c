/*
 * Builds month grids of DateObject rows for a calendar and does the month arithmetic used when
 * paging between months. getMonthDate takes any moment in a month and gets that month's bounds
 * from DateTimeUtil. It passes them to getWeeksOfMonth, which asks getDaysOfWeek for one row per
 * week. Month indices count whole months from a start month, so a position maps to a month offset.
 * minMonth and maxMonth set the calendar's outer bounds, and isWithInMinMaxRange checks dates
 * against them.
 */
package com.zoho.shifts.util

import com.zoho.shifts.component.calendar.DateObject
import java.time.YearMonth
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit

object CalendarUtil {

    /**
     * Counts whole calendar months and ignores day and time. A start in November and a target in
     * February of the next year give 3, and an earlier target gives a negative index.
     */
    fun getMonthIndex(startMonth: ZonedDateTime, targetMonth: ZonedDateTime): Int {
        val yearMonth1 = YearMonth.from(startMonth)
        val yearMonth2 = YearMonth.from(targetMonth)
        return ChronoUnit.MONTHS.between(yearMonth1, yearMonth2).toInt()
    }

    /**
     * Adds one because both end months are included, so the same month passed twice gives a count
     * of 1.
     */
    fun getMonthIndicesCount(startMonth: ZonedDateTime, endMonth: ZonedDateTime): Int {
        return getMonthIndex(startMonth, endMonth) + 1
    }

    fun getMonthDate(date: ZonedDateTime): Array<Array<DateObject>> {
        val startDate = DateTimeUtil.startOfMonth(date)
        val endDate = DateTimeUtil.endOfMonth(date)
        val today = DateTimeUtil.now()
        return getWeeksOfMonth(startDate, endDate, today)
    }

    private fun getWeeksOfMonth(
        startOfMonth: ZonedDateTime,
        endOfMonth: ZonedDateTime,
        today: ZonedDateTime
    ): Array<Array<DateObject>> {
        // The do-while always adds at least one row, and it keeps adding rows until the week start
        // passes the week start of the month's last day.
        var weeks = arrayOf<Array<DateObject>>()
        var start = DateTimeUtil.startOfWeek(startOfMonth)
        val end = DateTimeUtil.startOfWeek(endOfMonth)
        do {
            val days = getDaysOfWeek(start, startOfMonth, today)
            weeks += days
            start = start.plusWeeks(1)
        } while (!start.isAfter(end))
        return weeks
    }

    private fun getDaysOfWeek(
        date: ZonedDateTime,
        startOfMonth: ZonedDateTime,
        today: ZonedDateTime
    ): Array<DateObject> {
        var days = arrayOf<DateObject>()
        var start = DateTimeUtil.startOfWeek(date)
        val end = DateTimeUtil.endOfWeek(date)
        do {
            // The first argument is true only for days whose month field matches the shown month,
            // so leading and trailing days from neighbouring months get false. The second argument
            // is true only for today.
            val day = DateObject(
                start.month == startOfMonth.month,
                DateTimeUtil.isSameDate(start, today),
                start
            )
            days += day
            start = start.plusDays(1)
        } while (!start.isAfter(end))
        return days
    }

    /**
     * This is recomputed on every access from the current date and zone, and the range check uses
     * only its date part.
     */
    val minMonth: ZonedDateTime
        get() = DateTimeUtil.now().truncatedTo(ChronoUnit.DAYS).withYear(1900)
            .withMonth(1).withDayOfMonth(1)

    val maxMonth: ZonedDateTime
        get() = DateTimeUtil.now().truncatedTo(ChronoUnit.DAYS).withYear(2100)
            .withMonth(12).withDayOfMonth(31)

    fun isWithInMinMaxRange(date: ZonedDateTime): Boolean {
        return date.toLocalDate() >= minMonth.toLocalDate() && date.toLocalDate() <= maxMonth.toLocalDate()
    }

    fun todayOrStartOfMonth(
        newCurrentMonth: ZonedDateTime, now: ZonedDateTime = DateTimeUtil.now()
    ): ZonedDateTime {

        // Keeps the current moment when paging back to this month, and otherwise picks the first
        // day of the chosen month.
        return  if (YearMonth.from(now) == YearMonth.from(newCurrentMonth))
                    now
                else
                    DateTimeUtil.startOfMonth(newCurrentMonth)

    }
}

/*
 * Extension helpers turn a Calendar or an epoch-millis Long into day and month boundaries and
 * display strings, all in CalendarProvider.timeZone rather than the receiver's own zone. Most
 * helpers reuse one private Calendar each instead of allocating, and guard it with @Synchronized,
 * which on top-level functions locks one monitor shared by the whole file. resetTimeZone must run
 * after the provider zone changes so that those cached calendars follow it.
 */
@file:JvmName("DateExtentionsKt")

package com.zoho.vtouch.calendar.utils

import android.content.Context
import com.zoho.vtouch.calendar.adapters.AgendaListAdapter
import java.util.Calendar

/**
 * One scratch Calendar per helper below, each created once in the provider zone at load time; only
 * resetTimeZone updates their zone later.
 */
private val getStartOfDayCalendar : Calendar = CalendarProvider.newCalendarInstance
private val getEndOfDayCalendar : Calendar = CalendarProvider.newCalendarInstance
private val getDayStartMillisCalendar : Calendar = CalendarProvider.newCalendarInstance
private val getDayEndMillisCalendar : Calendar = CalendarProvider.newCalendarInstance
private val toMonthStartTimeCalendar : Calendar = CalendarProvider.newCalendarInstance
private val toMonthEndTimeCalendar : Calendar = CalendarProvider.newCalendarInstance
private val getPreviousMonthStartDateTimeMillisCalendar : Calendar = CalendarProvider.newCalendarInstance
private val getNextMonthEndDateTimeMillisCalendar : Calendar = CalendarProvider.newCalendarInstance

/**
 * Copies only the instant, so a receiver in another zone still gets midnight of its day in the
 * provider zone; the minimum field values give 00:00:00.000.
 */
@Synchronized
fun Calendar.getStartOfDay(): Long {
    getStartOfDayCalendar.timeInMillis = timeInMillis
    getStartOfDayCalendar.set(Calendar.HOUR_OF_DAY, getStartOfDayCalendar.getMinimum(Calendar.HOUR_OF_DAY))
    getStartOfDayCalendar.set(Calendar.MINUTE, getStartOfDayCalendar.getMinimum(Calendar.MINUTE))
    getStartOfDayCalendar.set(Calendar.SECOND, getStartOfDayCalendar.getMinimum(Calendar.SECOND))
    getStartOfDayCalendar.set(Calendar.MILLISECOND, getStartOfDayCalendar.getMinimum(Calendar.MILLISECOND))
    return getStartOfDayCalendar.timeInMillis
}

/**
 * The maximum field values give 23:59:59.999 of the same provider-zone day.
 */
@Synchronized
fun Calendar.getEndOfDay(): Long {
    getEndOfDayCalendar.timeInMillis = timeInMillis
    getEndOfDayCalendar.set(Calendar.HOUR_OF_DAY, getEndOfDayCalendar.getMaximum(Calendar.HOUR_OF_DAY))
    getEndOfDayCalendar.set(Calendar.MINUTE, getEndOfDayCalendar.getMaximum(Calendar.MINUTE))
    getEndOfDayCalendar.set(Calendar.SECOND, getEndOfDayCalendar.getMaximum(Calendar.SECOND))
    getEndOfDayCalendar.set(Calendar.MILLISECOND, getEndOfDayCalendar.getMaximum(Calendar.MILLISECOND))
    return getEndOfDayCalendar.timeInMillis
}

/**
 * The millisecond is set to 1 after its minimum, so the result is one millisecond past midnight,
 * 00:00:00.001, with the hour cleared last.
 */
@Synchronized
fun Calendar.getDayStartMillis(): Long {
    getDayStartMillisCalendar.timeInMillis = timeInMillis
    getDayStartMillisCalendar.set(Calendar.MILLISECOND, getDayStartMillisCalendar.getMinimum(Calendar.MILLISECOND))
    getDayStartMillisCalendar.set(Calendar.SECOND, getDayStartMillisCalendar.getMinimum(Calendar.SECOND))
    getDayStartMillisCalendar.set(Calendar.MINUTE, getDayStartMillisCalendar.getMinimum(Calendar.MINUTE))
    getDayStartMillisCalendar.set(Calendar.MILLISECOND,1)
    getDayStartMillisCalendar.set(Calendar.HOUR_OF_DAY, getDayStartMillisCalendar.getMinimum(Calendar.HOUR_OF_DAY))
    return getDayStartMillisCalendar.timeInMillis
}

/**
 * Gives the same result as getEndOfDay, 23:59:59.999, but sets the fields from millisecond up to
 * hour.
 */
@Synchronized
fun Calendar.getDayEndMillis(): Long {
    getDayEndMillisCalendar.timeInMillis = timeInMillis
    getDayEndMillisCalendar.set(Calendar.MILLISECOND, getDayEndMillisCalendar.getMaximum(Calendar.MILLISECOND))
    getDayEndMillisCalendar.set(Calendar.SECOND, getDayEndMillisCalendar.getMaximum(Calendar.SECOND))
    getDayEndMillisCalendar.set(Calendar.MINUTE, getDayEndMillisCalendar.getMaximum(Calendar.MINUTE))
    getDayEndMillisCalendar.set(Calendar.HOUR_OF_DAY, getDayEndMillisCalendar.getMaximum(Calendar.HOUR_OF_DAY))
    return getDayEndMillisCalendar.timeInMillis
}

/**
 * Sets the shared TimeUtils.format to the provider zone on every call before formatting, so the
 * output ignores the receiver's own zone.
 */
fun Calendar.getDisplayTime(context: Context): String {
    val format = TimeUtils.format
    format.timeZone = CalendarProvider.timeZone
    return format.format(timeInMillis)
}

/**
 * Follows the same pattern as getDisplayTime, but uses AgendaListAdapter.headerFormat.
 */
fun Calendar.getDisplayDate(context: Context): String {
    val format = AgendaListAdapter.headerFormat
    format.timeZone = CalendarProvider.timeZone
    return format.format(timeInMillis)
}

/**
 * Returns a new Calendar, so no lock is needed; the day becomes the month's actual first day and
 * the time of day is kept.
 */
fun Calendar.getMonthStartDate(): Calendar {
        val calendar = CalendarProvider.newCalendarInstance
        calendar.timeInMillis = timeInMillis
        calendar.set(Calendar.DATE,calendar.getActualMinimum(Calendar.DATE))
        return calendar
}

/**
 * Uses this month's actual maximum, for example 28 or 29 for February and 30 for a 30-day month;
 * the time of day is kept.
 */
fun Calendar.getMonthEndDate(): Calendar {
        val calendar = CalendarProvider.newCalendarInstance
        calendar.timeInMillis = timeInMillis
        calendar.set(Calendar.DATE,calendar.getActualMaximum(Calendar.DATE))
        return calendar
}

/**
 * Compares instants only, through Calendar.compareTo: negative if this is earlier, zero if equal,
 * positive if later.
 */
fun Calendar.compareWithDate(anotherDate:Calendar): Int {
    return this.compareTo(anotherDate)
}

/**
 * Delegates to ZMailCalendarUtil rather than to the Calendar-based helpers above.
 */
fun Long.toStartOfDate(): Long {
    return ZMailCalendarUtil.getInstance().getDayStartTime(this)
}

fun Long.toEndOfDate(): Long {
    return ZMailCalendarUtil.getInstance().getDayEndTime(this)
}

/**
 * Moves to day 1 of the month in the provider zone, keeping the time of day, then lets
 * ZMailCalendarUtil.getDayStartTime pick that day's boundary.
 */
@Synchronized
fun Long.toMonthStartTime(): Long {
    val zMailCalendarUtil = ZMailCalendarUtil.getInstance()
    toMonthStartTimeCalendar.timeInMillis = this
    toMonthStartTimeCalendar.set(Calendar.DATE, 1)
    return zMailCalendarUtil.getDayStartTime(toMonthStartTimeCalendar.timeInMillis)
}

/**
 * The day is set to this month's actual last day, such as 31 in a 31-day month, before
 * getDayEndTime is called.
 */
@Synchronized
fun Long.toMonthEndTime(): Long {
    val zMailCalendarUtil = ZMailCalendarUtil.getInstance()
    toMonthEndTimeCalendar.timeInMillis = this
    toMonthEndTimeCalendar.set(Calendar.DATE, toMonthEndTimeCalendar.getActualMaximum(Calendar.DATE))
    return zMailCalendarUtil.getDayEndTime(toMonthEndTimeCalendar.timeInMillis)
}

/**
 * Calendar.add clamps the day, so the 31st stepping back into a 30-day month lands on the 30th;
 * only the month matters, because toMonthStartTime resets the day. The nested call takes the same
 * monitor again, which is allowed because JVM monitors are reentrant.
 */
@Synchronized
fun Long.getPreviousMonthStartDateTimeMillis():Long{
    getPreviousMonthStartDateTimeMillisCalendar.timeInMillis = this
    getPreviousMonthStartDateTimeMillisCalendar.add(Calendar.MONTH,-1)
    return getPreviousMonthStartDateTimeMillisCalendar.timeInMillis.toMonthStartTime()
}

/**
 * Mirrors the previous helper: it moves one month ahead, then takes that month's end through
 * toMonthEndTime.
 */
@Synchronized
fun Long.getNextMonthEndDateTimeMillis():Long{
    getNextMonthEndDateTimeMillisCalendar.timeInMillis = this
    getNextMonthEndDateTimeMillisCalendar.add(Calendar.MONTH,1)
    return getNextMonthEndDateTimeMillisCalendar.timeInMillis.toMonthEndTime()
}

/**
 * Called from CalendarProvider's timeZone setter after the new zone is stored; every scratch
 * calendar above must be listed here, or it keeps the old zone.
 */
fun resetTimeZone(){
    changeCalendarTimeZone(getStartOfDayCalendar)
    changeCalendarTimeZone(getEndOfDayCalendar)
    changeCalendarTimeZone(getDayStartMillisCalendar)
    changeCalendarTimeZone(getDayEndMillisCalendar)
    changeCalendarTimeZone(toMonthStartTimeCalendar)
    changeCalendarTimeZone(toMonthEndTimeCalendar)
    changeCalendarTimeZone(getPreviousMonthStartDateTimeMillisCalendar)
    changeCalendarTimeZone(getNextMonthEndDateTimeMillisCalendar)
}

/**
 * Assigns the zone only when it differs from the provider's.
 */
fun changeCalendarTimeZone(calendar: Calendar) {
    if (calendar.timeZone != CalendarProvider.timeZone)
        calendar.timeZone = CalendarProvider.timeZone
}

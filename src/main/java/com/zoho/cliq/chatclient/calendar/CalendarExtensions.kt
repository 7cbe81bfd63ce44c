/*
 * Extension helpers that move a java.util.Calendar to day, week or month boundaries, read its date
 * fields, and give localized weekday names. The set* functions and resetTimeToStart change the
 * receiver in place and return nothing, so callers that need the original time must copy it first.
 * calendar() builds a fresh instance in the default zone and locale, and getDayDifference compares
 * the receiver against one such instance set to now.
 */
package com.zoho.cliq.chatclient.calendar

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.R
import java.util.Calendar
import kotlin.math.abs

fun Calendar.setToFirstMomentOfMonth() {
    set(Calendar.DATE, 1)
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}

/**
 * Each getActualMaximum is read after the previous set, so the day limit follows the receiver's
 * month (28 to 31) and the time becomes 23:59:59.999.
 */
fun Calendar.setToLastMomentOfMonth() {
    set(Calendar.DATE, getActualMaximum(Calendar.DATE))
    set(Calendar.HOUR_OF_DAY, getActualMaximum(Calendar.HOUR_OF_DAY))
    set(Calendar.MINUTE, getActualMaximum(Calendar.MINUTE))
    set(Calendar.SECOND, getActualMaximum(Calendar.SECOND))
    set(Calendar.MILLISECOND, getActualMaximum(Calendar.MILLISECOND))
}

fun Calendar.setToLastMomentOfDay() {
    set(Calendar.HOUR_OF_DAY, getActualMaximum(Calendar.HOUR_OF_DAY))
    set(Calendar.MINUTE, getActualMaximum(Calendar.MINUTE))
    set(Calendar.SECOND, getActualMaximum(Calendar.SECOND))
    set(Calendar.MILLISECOND, getActualMaximum(Calendar.MILLISECOND))
}

fun Calendar.setToFirstMomentOfDay() {
    set(Calendar.HOUR_OF_DAY, getActualMinimum(Calendar.HOUR_OF_DAY))
    set(Calendar.MINUTE, getActualMinimum(Calendar.MINUTE))
    set(Calendar.SECOND, getActualMinimum(Calendar.SECOND))
    set(Calendar.MILLISECOND, getActualMinimum(Calendar.MILLISECOND))
}

/**
 * Moves back 0 to 6 days to the locale's first weekday and keeps the time of day. For example,
 * with firstDayOfWeek MONDAY (2) on a SUNDAY (1), daysGoneCount is -1, so diff is 6.
 */
fun Calendar.setToFirstDayOfWeek() {
    val dateOfWeek = get(Calendar.DAY_OF_WEEK)
    val daysGoneCount = dateOfWeek - firstDayOfWeek
    val diff = if(daysGoneCount < 0) {
        7 + daysGoneCount
    }else{
        daysGoneCount
    }

    this.add(Calendar.DATE, -diff)
}

/**
 * Returns the day of the year (1 to 366) without the year, so pair it with a year check when
 * comparing dates.
 */
fun Calendar.getDay() : Int {
    return get(Calendar.DAY_OF_YEAR)
}

/**
 * Reads the year of this calendar's own time, not the current date.
 */
fun Calendar.getCurrentYear() = get(Calendar.YEAR)

fun calendar(timeStamp : Long? = null): Calendar {
    val calendar =  Calendar.getInstance()
    timeStamp?.let {
        calendar.timeInMillis = timeStamp
    }
    return calendar
}

fun Calendar.resetTimeToStart() {
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}

/**
 * Returns the weekday name from the app's string resources, using CliqSdk's app context, and
 * "Unknown" for any other field value.
 */
fun Calendar.getDayOfWeek() : String {
    val context = CliqSdk.getAppContext()
   return when(get(Calendar.DAY_OF_WEEK)) {
        Calendar.SUNDAY -> {
            context.resources.getString(R.string.chat_day_sunday)
        }
        Calendar.MONDAY -> {
            context.resources.getString(R.string.chat_day_monday)
        }
        Calendar.TUESDAY -> {
            context.resources.getString(R.string.chat_day_tuesday)
        }
        Calendar.WEDNESDAY -> {
            context.resources.getString(R.string.chat_day_wednesday)
        }
        Calendar.THURSDAY -> {
            context.resources.getString(R.string.chat_day_thursday)
        }
        Calendar.FRIDAY -> {
            context.resources.getString(R.string.chat_day_friday)
        }
        Calendar.SATURDAY -> {
            context.resources.getString(R.string.chat_day_saturday)
        }
        else -> "Unknown"
    }
}

fun Calendar.getYear() = get(Calendar.YEAR)
/** The same calendar date: day of the year and year. */
fun Calendar.isSameDay(anotherCalendar: Calendar) : Boolean = getDay() == anotherCalendar.getDay() && isSameYear(anotherCalendar)
fun Calendar.isSameYear(anotherCalendar: Calendar) : Boolean = getCurrentYear() == anotherCalendar.getCurrentYear()
/**
 * Returns the absolute day-of-year gap between now and the receiver. Years are ignored, so day 3
 * against day 360 gives 357.
 */
fun Calendar.getDayDifference() : Int = abs(calendar().getDay() - getDay())

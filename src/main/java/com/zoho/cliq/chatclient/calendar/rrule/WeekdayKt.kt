/*
 * Turns Calendar day-of-week codes into day names and Weekday constants.
 */
@file:JvmName("WeekdayKt")

package com.zoho.cliq.chatclient.calendar.rrule

import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Moves the current date to that day in its week and formats it in the default locale, abbreviated
 * when shortened is true.
 */
fun getWeekDayStringValue(code: Int, shortened: Boolean = false): String {
    val calendar = Calendar.getInstance()
    calendar.set(Calendar.DAY_OF_WEEK, code)

    val pattern = if (shortened) "E" else "EEEE"
    val formatter = SimpleDateFormat(pattern)
    return formatter.format(calendar.time)
}

/**
 * Any code outside 1 to 7 maps to Sunday.
 */
fun getWeekDay(rawValue: Int): Weekday {
    return when (rawValue) {
        Weekday.Sunday.rawValue -> Weekday.Sunday
        Weekday.Monday.rawValue -> Weekday.Monday
        Weekday.Tuesday.rawValue -> Weekday.Tuesday
        Weekday.Wednesday.rawValue -> Weekday.Wednesday
        Weekday.Thursday.rawValue -> Weekday.Thursday
        Weekday.Friday.rawValue -> Weekday.Friday
        Weekday.Saturday.rawValue -> Weekday.Saturday

        else -> Weekday.Sunday
    }

}

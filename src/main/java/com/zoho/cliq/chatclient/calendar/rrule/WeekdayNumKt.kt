/*
 * Provides the Monday-to-Friday WeekdayNum set and localized day names for a WeekdayNum.
 */
@file:JvmName("WeekdayNumKt")

package com.zoho.cliq.chatclient.calendar.rrule

import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Each entry has number 0, so toICalString yields plain MO through FR.
 */
fun getWeekDays(): List<WeekdayNum> {
    return listOf(
        WeekdayNum(0, Weekday.Monday),
        WeekdayNum(0, Weekday.Tuesday),
        WeekdayNum(0, Weekday.Wednesday),
        WeekdayNum(0, Weekday.Thursday),
        WeekdayNum(0, Weekday.Friday)
    )
}
/**
 * Same formatting as getWeekDayStringValue, using the weekday's raw value.
 */
fun WeekdayNum.getStringValue(isShortened:Boolean = false): String {
    val calendar = Calendar.getInstance()
    calendar.set(Calendar.DAY_OF_WEEK, weekday.rawValue)

    val pattern = if (isShortened) "E" else "EEEE"
    val formatter = SimpleDateFormat(pattern)
    return formatter.format(calendar.time)
}

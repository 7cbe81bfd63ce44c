/*
 * Builds the seven weekday choices in order from Sunday to Saturday, pairing each Weekday value
 * with its string resource. A fresh read-only list is returned on each call.
 */
package com.zoho.cliq.chatclient.calendar.domain.entities

import com.zoho.cliq.chatclient.R
import com.zoho.cliq.chatclient.calendar.rrule.Weekday
import com.zoho.cliq.chatclient.status.domain.entities.WeekDayItem

fun getDefaultWeekDays(): List<WeekDayItem> {
    return listOf(
        WeekDayItem(Weekday.Sunday, R.string.chat_day_sunday),
        WeekDayItem(Weekday.Monday, R.string.chat_day_monday),
        WeekDayItem(Weekday.Tuesday, R.string.chat_day_tuesday),
        WeekDayItem(Weekday.Wednesday, R.string.chat_day_wednesday),
        WeekDayItem(Weekday.Thursday, R.string.chat_day_thursday),
        WeekDayItem(Weekday.Friday, R.string.chat_day_friday),
        WeekDayItem(Weekday.Saturday, R.string.chat_day_saturday)
    )
}

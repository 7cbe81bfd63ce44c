package com.zoho.cliq.chatclient.calendar.rrule

import com.zoho.cliq.chatclient.calendar.domain.entities.CalendarEvent
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

fun Date.getValueForComponent(calendar: Calendar, comp: Int): Int {
    calendar.time = this
    return calendar.get(comp)
}

/**
 * Sets the given calendar's time as a side effect; the week start follows the calendar's
 * firstDayOfWeek.
 */
fun Date.startOfWeek(cal: Calendar): Date {
    cal.time = this
    cal.set(Calendar.DAY_OF_WEEK, cal.firstDayOfWeek)
    cal.set(Calendar.HOUR_OF_DAY, 0)
    cal.set(Calendar.MINUTE, 0)
    cal.set(Calendar.SECOND, 0)
    return cal.time
}

fun CalendarEvent.getRecurEvent(): RecurEvent {
    val startTime = Date(this.startTime)
    val endTime = Date(this.endTime)
    val isAllDay = this.isAllDayDefault
    val timeZone = this.timeZone?.let { TimeZone.getTimeZone(it) }
    // Throws if rRule is null, so call this only on recurring events.
    val rRule = this.rRule!!
    return RecurEvent(
        startTime,
        endTime,
        isAllDay,
        timeZone,
        rRule
    )
}

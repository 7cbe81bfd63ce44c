/*
 * Turns a loaded event range into a day-by-day agenda row list. It starts at startTime and steps
 * one calendar day at a time while the day is still before endTime. For each day it collects the
 * events whose currentDateOfEvent falls on that day, or adds one placeholder event if none do.
 * Rows are ordered by day, and events within a day keep their eventList order.
 */
package com.zoho.vtouch.calendar.agenda

import com.zoho.vtouch.calendar.model.Event
import com.zoho.vtouch.calendar.model.LoadedEventList
import com.zoho.vtouch.calendar.utils.CalendarProvider
import java.util.Calendar

object AgendaUtil {
    fun addMissedDaysForMonth(eventData: LoadedEventList): MutableList<Event> {
        eventData.eventList.sortedBy { it.currentDateOfEvent }
        val eventWithEmptyDates = mutableListOf<Event>()
        val eventOfSameDay = mutableListOf<Event>()
        var skip = false
        val dayCalendarInstance = CalendarProvider.getNewCalendarInstance()
        val eventStartCalendarInstance = CalendarProvider.getNewCalendarInstance()
        val eventEndCalendarInstance = CalendarProvider.getNewCalendarInstance()
        CalendarProvider.getNewCalendarInstance().timeInMillis = eventData.endTime
        dayCalendarInstance.timeInMillis = eventData.startTime

        // When startTime is not before endTime, no day is visited and the list is empty. Events
        // dated outside the visited days never appear in the result.
        while (dayCalendarInstance.timeInMillis < eventData.endTime) {
            skip = false
            eventOfSameDay.clear()

            for (event in eventData.eventList) {
                eventStartCalendarInstance.timeInMillis = event.currentDateOfEvent
                eventEndCalendarInstance.timeInMillis = event.endTime

                // The year check stops the same day-of-year in another year from matching.
                if (dayCalendarInstance[Calendar.DAY_OF_YEAR] == eventStartCalendarInstance[Calendar.DAY_OF_YEAR]
                    && dayCalendarInstance[Calendar.YEAR] == eventStartCalendarInstance[Calendar.YEAR]
                ) {
                    eventOfSameDay.add(event)
                    skip = true
                }
            }

            if (!skip) {
                eventOfSameDay.add(getEmptyEvent(dayCalendarInstance.timeInMillis))
            }

            eventWithEmptyDates.addAll(eventOfSameDay)
            // Calendar.add carries the day over month and year boundaries, so 31 December steps to
            // 1 January.
            dayCalendarInstance.add(Calendar.DAY_OF_YEAR, 1)
        }

        return eventWithEmptyDates
    }

    /**
     * The id is "empty" plus the day's start millis, which makes it unique per day. The end is set
     * 86,400,000 ms (24 h) after the start.
     */
    fun getEmptyEvent(startTimeInMillis: Long): Event {
        return Event(
            "empty" + startTimeInMillis,
            "",
            startTimeInMillis,
            startTimeInMillis + (24 * 60 * 60 * 1000),
            "#000000",
            false
        )
    }

}

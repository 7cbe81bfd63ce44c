/*
 * Selects the events that overlap a time window or a single day, and builds inclusive integer
 * ranges. Both filters use the same inclusive four-way overlap test and return new lists, leaving
 * the input unchanged.
 */
package com.zoho.vtouch.calendar.utils

import com.zoho.vtouch.calendar.model.Event

fun filterEvents(eventList: List<Event>, startTime: Long, endTime: Long): List<Event> {
    val filteredList = ArrayList<Event>()
    for (event in eventList) {
        // An event is kept if it starts inside the window, ends inside it, or spans either
        // boundary. All bounds are inclusive, so with a window of 10..20 an event from 5 to 10 is
        // kept because its end equals 10.
        if (
            (startTime <= event.startTime && event.startTime <= endTime) ||
            (startTime <= event.endTime && event.endTime <= endTime) ||
            (startTime <= event.endTime && event.startTime <= startTime) ||
            (endTime <= event.endTime && event.startTime <= endTime)
        ) {
            filteredList.add(event)
        }
    }

    return filteredList
}

/**
 * Inclusive at both ends, so getRange(3, 5) gives [3, 4, 5]; if from is greater than to, the list
 * is empty.
 */
fun getRange(from: Int, to: Int): List<Int> {
    return (from..to).toList()
}

fun getDayEvents(eventList: List<Event>?, startCalendar: Long): List<Event> {
    val filteredEvents = ArrayList<Event>()
    // A null list returns the empty list at once.
    eventList ?: return filteredEvents
    // The day window runs from startCalendar to the value toEndOfDate returns for it, and uses the
    // same overlap test as filterEvents.
    val end = startCalendar.toEndOfDate()

    eventList.forEach { event ->
        if (
            (startCalendar <= event.startTime && event.startTime <= end) ||
            (startCalendar <= event.endTime && event.endTime <= end) ||
            (startCalendar <= event.endTime && event.startTime <= startCalendar) ||
            (end <= event.endTime && event.startTime <= end)
        )
            filteredEvents.add(event)
    }
    return filteredEvents
}

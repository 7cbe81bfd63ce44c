/*
 * Orders events by start time, breaking ties by end time. Null or empty input gives an empty list,
 * and sortedWith returns a new list, leaving the input unchanged.
 */
package com.zoho.vtouch.calendar.helper

import com.zoho.vtouch.calendar.model.Event

object SortHelper {

    @JvmStatic
    fun sortEvents(eventsList: List<Event>?): List<Event> {
        eventsList ?: return emptyList()
        if (eventsList.isEmpty()) {
            return emptyList()
        }
        return eventsList.sortedWith(Comparator { e1, e2 ->
            val res = e1.startTime.compareTo(e2.startTime)
            if (res == 0) {
                e1.endTime.compareTo(e2.endTime)
            } else res
        })
    }

}

package com.zoho.vtouch.calendar.contract

import com.zoho.vtouch.calendar.model.Event
import java.util.Calendar

/**
 * The implementer makes the decision; the list holds only events already matched to the selected
 * day.
 */
interface AgendaEventsOnDateManager {

    /**
     * @param calendar Selected Date in agenda
     * @param eventList List of Filtered Events which are on same day as selected date
     * @return Boolean Need to return true if Event needs to be on selected date
     */
    fun hasEventOnDate(calendar: Calendar, eventList: List<Event>) : Boolean
}

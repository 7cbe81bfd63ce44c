package com.zoho.vtouch.calendar.model

/**
 * Class Actively used to identify the active items for CalendarView
 * @param activeDatesMap Map of active dates
 * @param startTime start time in millis
 * @param endTime end time in millis
 */
data class ActiveDatesLoadedList(
    val activeDatesMap: Map<Int, List<Boolean>?>,
    val startTime: Long,
    val endTime: Long
)

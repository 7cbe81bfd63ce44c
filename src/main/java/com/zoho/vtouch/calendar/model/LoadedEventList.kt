package com.zoho.vtouch.calendar.model

/**
 * LoadedEventList
 * *  class representing
 * *  arraylist of events,
 * *  along with start and end
 * *  epoch time ranges
 * @param eventList - list of events
 * *  scheduled between the specified start and end time
 * @param startTime - start time epoch
 * @param endTime - end time epoch
 */
data class LoadedEventList(
    val eventList: List<Event>,
    val startTime: Long,
    val endTime: Long
)

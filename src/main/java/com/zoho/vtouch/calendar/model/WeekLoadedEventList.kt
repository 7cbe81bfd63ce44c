/*
 * Same shape as the three-day holder: separate Int-keyed maps for within-day and all-day events,
 * plus the span bounds.
 */
package com.zoho.vtouch.calendar.model

data class WeekLoadedEventList(val withinDayEventListMap:Map<Int, List<Event>>, val allDayEventListMap:Map<Int, List<Event>>, val startTime: Long, val endTime: Long)

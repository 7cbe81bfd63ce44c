/*
 * Bundles events grouped under Int keys with the start and end times of the loaded span.
 */
package com.zoho.vtouch.calendar.model

data class MonthLoadedEventList(val weekVsEventListMap:Map<Int, List<Event>>, val startTime: Long, val endTime: Long)

/*
 * Bundles a time range, its events and the calendar view type shown.
 */
package com.zoho.cliq.chatclient.calendar.domain.entities

import com.zoho.vtouch.calendar.widgets.CalendarView

data class CalendarData(val startTime : Long, val endTime : Long, val eventsList: List<CalendarEvent>, val currentViewType : CalendarView.ViewType)

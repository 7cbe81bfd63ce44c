package com.zoho.vtouch.calendar.contract;

import com.zoho.vtouch.calendar.widgets.CalendarView;

import java.util.Calendar;

/**
 * Told when the calendar's selected day changes.
 */
public interface OnDateChangeListener {
    void onDateChange(Calendar date, CalendarView.ViewType viewType, boolean isCalendarExpanded);
}

package com.zoho.vtouch.calendar;

import com.zoho.vtouch.calendar.widgets.CalendarView;

/**
 * Weekday names and the weekday name style of each calendar view, shared by every calendar on screen.
 */
public class CalendarData {

    /**
     * Weekday names indexed by the Calendar day constant (SUNDAY = 1 … SATURDAY = 7), from the CalendarView's android:entries.
     */
    public static String[] days;

    public static CalendarView.WeekDayNameType day_view_days_format_type = CalendarView.WeekDayNameType.SHORT;
    public static CalendarView.WeekDayNameType three_days_view_days_format_type = CalendarView.WeekDayNameType.SHORT;
    public static CalendarView.WeekDayNameType week_view_days_format_type = CalendarView.WeekDayNameType.SHORT;
    public static CalendarView.WeekDayNameType month_view_days_format_type = CalendarView.WeekDayNameType.SHORT;
    public static CalendarView.WeekDayNameType compact_calendar_view_days_format_type = CalendarView.WeekDayNameType.SHORT;
}

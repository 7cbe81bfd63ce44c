package com.zoho.vtouch.calendar.listeners;

import java.util.Calendar;

/**
 * Instances implementing this interface are asked by CalendarView whether a passed in calendar is holiday or not.
 */

public interface IsItHoliday {
    /**
     * Calendar view uses this method to know whether a particular calendar represents holiday or not.
     * @param calendar represents any one of the calendar that falls between start calendar and end calendar that is set to CalendarView.
     * @return returns true if calendar represents holiday.
     */
    boolean isItHoliday(Calendar calendar);

    /**
     * Calendar view uses this method to get the holiday text color of the date represented by the calendar.
     * @param calendar represents any one of the calendar that falls between start calendar and end calendar that is set to CalendarView.
     * @return returns text color of the date.
     */
    int getHolidayTextColor(Calendar calendar);

    /**
     * Calendar view uses this method to get the holiday background color color of the date represented by the calendar.
     * @param calendar represents any one of the calendar that falls between start calendar and end calendar that is set to CalendarView.
     * @return returns background color of the date.
     */
    int getHolidayBackgroundColor(Calendar calendar);
}

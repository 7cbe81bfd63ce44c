package com.zoho.vtouch.calendar.listeners

import java.util.Calendar

/**
 * interface to get notified on month header date click in [MonthView] Mode.
 */
interface MonthViewDateClickListener {
    /**
     * Will be called when month header date cell is clicked
     */
    fun onMonthDateClick(calendar: Calendar)
}

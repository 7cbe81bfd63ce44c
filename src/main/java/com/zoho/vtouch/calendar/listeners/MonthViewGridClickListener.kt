package com.zoho.vtouch.calendar.listeners

import java.util.Calendar

/**
 * interface to get notified of monthView grid click. [MonthView]
 */
interface MonthViewGridClickListener {
    /**
     * Will be called when month grid is clicked on month mode
     */
    fun onGridClick(clickedDate: Calendar)
}

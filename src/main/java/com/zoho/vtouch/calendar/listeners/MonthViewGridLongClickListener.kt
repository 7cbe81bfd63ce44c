package com.zoho.vtouch.calendar.listeners

import java.util.Calendar

/**
 * interface to get notified of monthView grid long click. [MonthView]
 */
interface MonthViewGridLongClickListener {
    /**
     * Receives the date of the month grid cell that was long-pressed.
     */
    fun onGridLongClick(clickedDate: Calendar)
}

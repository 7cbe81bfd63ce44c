package com.zoho.vtouch.calendar.listeners

import java.util.Calendar

/**
 * listener for user interaction on no events block.
 * This callback will be invoked when the user clicks on an empty block
 */
interface NoEventsClickListener {
    /**
     * Receives the date of the empty block the user clicked.
     */
    fun onNoEventsClick(calendar: Calendar)
}

package com.zoho.vtouch.calendar.widgets

import java.util.Calendar

/**
 * Listener to know if date is changed in monthview
 */
interface OnDateChangeListener {

    /**
     * Callback to notify if the date is changed in monthview,
     *
     * @param startMonth to which month view has been scrolled
     * @param endMonth where the animation ended
     */
    fun onDateChange(startMonth: Calendar, endMonth: Calendar)
}

package com.zoho.vtouch.calendar.listeners

import android.view.View
import com.zoho.vtouch.calendar.model.Event

/**
 * interface to get notified on event click of monthView grid [MonthView]
 */
interface MonthViewEventClickListener {
    /**
     * Will be invoked when an event is clicked in month view grid
     */
    fun onEventClick(eventView: View, event: Event)
}

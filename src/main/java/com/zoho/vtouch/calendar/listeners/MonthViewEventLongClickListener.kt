package com.zoho.vtouch.calendar.listeners

import android.view.View
import com.zoho.vtouch.calendar.model.Event

/**
 * interface to get notified about event long click of monthView grid [MonthView]
 */
interface MonthViewEventLongClickListener {
    /**
     * Receives the long-pressed event together with its view in the month grid.
     */
    fun onEventLongClick(eventView: View, event: Event)
}

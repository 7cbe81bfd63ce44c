package com.zoho.vtouch.calendar.listeners

import com.zoho.vtouch.calendar.widgets.CalendarView

/**
 * interface to notify CalendarView about an internal view change.
 */
interface OnInternalViewChangeListener {
    /**
     * will trigger when the view type gets changed internally
     */
    fun onViewChangeInternally(viewType: CalendarView.ViewType)
}

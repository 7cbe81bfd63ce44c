package com.zoho.vtouch.calendar.listeners

import android.view.View

/**
 * interface to get notified about item long click of ruledView & ruledSubView
 */
interface RuledViewLongClickListener {
    /**
     * Receives the pressed view, the touch coordinates, and the adapter position as a Long.
     */
    fun onItemLongClick(view: View, x: Float, y: Float, adapterPosition: Long)
}

/*
 * Abstract base for all-day adapters. On construction it inflates one all-day event tile, applies
 * the eventTextSize dimension to its title, measures it without limits and keeps the resulting
 * pixel height for subclasses. It also holds a listener with an animateAllDayHeight hook and an
 * optional date-header click callback.
 */
package com.zoho.vtouch.calendar.adapters

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zoho.vtouch.calendar.R
import com.zoho.vtouch.calendar.contract.ColorAttrs
import com.zoho.vtouch.calendar.contract.ExternalViewContract
import com.zoho.vtouch.calendar.listeners.IsItHoliday
import com.zoho.vtouch.calendar.widgets.CalendarView
import java.util.Calendar

abstract class AllDayBaseAdapter(
    val allDayAnimatiorListener: AllDayAnimatiorListener,
    colorAttrs: ColorAttrs?, externalViewContract: ExternalViewContract? = null, isItHoliday: IsItHoliday?,
    val dateHeaderClicked: ((Calendar, CalendarView.ViewType) -> Unit)?
): BaseAdapter(colorAttrs, externalViewContract,  isItHoliday), AllDay {

    interface AllDayAnimatiorListener {
        fun animateAllDayHeight()
    }

    /**
     * Stays -1 until init stores the measured height of one all-day tile.
     */
    protected var eventTileHeight: Int = -1

    init {
        eventTileHeight = calculateEventTileHeight()
    }

    private fun calculateEventTileHeight(): Int {
        // The recycler view is passed as parent only to resolve layout params; attachToRoot false
        // keeps the tile detached.
        val eventTileLayout = LayoutInflater.from(recyclerView.context).inflate(R.layout.all_day_event_layout, recyclerView, false)
        val eventTile = eventTileLayout.findViewById<TextView>(R.id.title)
        eventTile.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            recyclerView.context.resources.getDimension(R.dimen.eventTextSize)
        )
        // measure layout height
        eventTileLayout.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        // The height comes from the UNSPECIFIED measure above, so it is the tile's natural height
        // at the configured text size.
        return eventTileLayout.measuredHeight
    }
}

/*
 * Drives the agenda view's month pager on top of CalendarCompactViewAdapter, which creates the
 * holders and handles selection first. Each month holder is handed to the agenda callback as soon
 * as it is created. On bind, the page gets its background, weekday headers and dates, and each
 * date's event marker is looked up by day of month and month position. When a date is clicked or
 * the stored selection finishes binding, the agenda callback is told after the superclass.
 * setSelectedDate writes a copy of the date into the shared ZMailCalendarUtil singleton, jumps to
 * that month and then rebinds it.
 */
package com.zoho.vtouch.calendar.adapters

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zoho.vtouch.calendar.contract.ColorAttrs
import com.zoho.vtouch.calendar.contract.ExternalViewContract
import com.zoho.vtouch.calendar.helper.MonthDisplayHelper
import com.zoho.vtouch.calendar.listeners.IsItHoliday
import com.zoho.vtouch.calendar.utils.ZMailCalendarUtil
import com.zoho.vtouch.calendar.widgets.CalendarView
import com.zoho.vtouch.calendar.widgets.DateTextView
import com.zoho.vtouch.calendar.widgets.MonthWeekRecyclerView

import java.util.Calendar

class AgendaMonthAdapter(
    calendarCompactRecyclerView: RecyclerView,
    colorAttrs: ColorAttrs,
    externalViewContract: ExternalViewContract?,
    isItHoliday: IsItHoliday,
    callback: CalendarCompactViewAdapter.Callback,
    private val agendaRecyclerCallback: AgendaMonthAdapter.Callback
) : CalendarCompactViewAdapter(
    calendarCompactRecyclerView,
    CalendarView.ViewType.AGENDA,
    colorAttrs,
    externalViewContract,
    isItHoliday,
    callback
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return super.onCreateViewHolder(parent, viewType).apply {
            // The holder is passed to the agenda callback right after the superclass creates it,
            // before any bind; the cast expects the superclass to return a
            // CompactCalendarViewHolder.
            agendaRecyclerCallback.onPreDraw(this as CompactCalendarViewHolder)
        }
    }

    override fun setSelectedDate(calendar: Calendar) {
        this.calendarCompactRecyclerView.adapter?.let {
            // Runs only when this adapter type is the one attached to the recycler view; otherwise
            // nothing changes, including the shared selected date.
            if (it is AgendaMonthAdapter) {
                // A clone is stored, so later changes to the caller's Calendar leave the shared
                // selection as it is.
                ZMailCalendarUtil.getInstance().currentSelectedDate = calendar.clone() as Calendar
                val position =
                    MonthDisplayHelper.getInstance().getCurrentMonthPosition(calendar.timeInMillis)
                scrollToPosition(position)
                // The rebind is posted, so it runs on a later pass of the UI thread's queue, after
                // the scroll request has been made.
                this.calendarCompactRecyclerView.post {
                    notifyItemChanged(position)
                }
            }
        }
    }

    interface Callback {
        fun onPreDraw(holder: CompactCalendarViewHolder)
        fun onDateTextViewSelectedInMonth(
            viewHolder: CompactCalendarViewHolder,
            dateTextView: DateTextView
        )
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is CompactCalendarViewHolder) {
            // colorAttrs is force-unwrapped, so a null value throws here.
            viewHolder.itemView.setBackgroundColor(colorAttrs!!.calendarCompactColours.primaryBackgroundColor)
            viewHolder.bindWeekHeadersUsingFormat()
            // The month position is computed from each date's own time rather than from this
            // page's position.
            viewHolder.bindMonthDates(position) { calendar: Calendar ->
                val monthPosition: Int = MonthDisplayHelper.getInstance()
                    .getCurrentMonthPosition(calendar.timeInMillis)
                hasEventsOnDate(calendar[Calendar.DAY_OF_MONTH], monthPosition)
            }
        }
    }

    override fun onDateSelected(
        viewHolder: RecyclerView.ViewHolder,
        dateTextView: DateTextView,
        adapterPosition: Int
    ) {
        // The superclass handles the selection before the agenda callback hears of it.
        super.onDateSelected(viewHolder, dateTextView, adapterPosition)
        agendaRecyclerCallback.onDateTextViewSelectedInMonth(
            viewHolder as CompactCalendarViewHolder,
            dateTextView
        )
    }

    override fun onSelectedDateLoaded(viewHolder: RecyclerView.ViewHolder, dateTextView: DateTextView) {
        super.onSelectedDateLoaded(viewHolder, dateTextView)
        agendaRecyclerCallback.onDateTextViewSelectedInMonth(
            viewHolder as CompactCalendarViewHolder,
            dateTextView
        )
    }

    /**
     * Whichever branch runs, RecyclerView.scrollToPosition is called, which jumps without
     * animating.
     */
    private fun scrollToPosition(position: Int) {
        if (MonthWeekRecyclerView.canScrollSmooth) {
            calendarCompactRecyclerView.scrollToPosition(
                position
            )
        } else {
            calendarCompactRecyclerView.scrollToPosition(
                position
            )
        }
    }
}

/*
 * Agenda-list adapter for the "view more" list. It starts with an empty list, and each setData
 * swaps in a copy of the loaded events and then scrolls back to the top.
 */
package com.zoho.vtouch.calendar.adapters

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zoho.vtouch.calendar.model.LoadedEventList
import com.zoho.vtouch.calendar.widgets.CalendarView

class ViewMoreAdapter(
    recyclerView: RecyclerView,
    calendarView: CalendarView,
    showRsvpButton: Boolean = true,
    dateChangeCallback: AgendaListAdapter.onDateChangeCallback? = null,
): AgendaListAdapter(
    recyclerView,
    calendarView,
    showRsvpButton,
    dateChangeCallback,
    calendarView.agendaViewIconContainer) {

    override fun initEventModels() {
        agendaList = ArrayList()
    }

    override fun setData(loadedEventList: LoadedEventList) {
        agendaList = ArrayList(loadedEventList.eventList)
        // The scroll is posted so it runs after pending layout work. The layout manager must be a
        // LinearLayoutManager or the cast throws.
        recyclerView.post {
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            layoutManager.scrollToPositionWithOffset(0, 0)
        }
    }
}

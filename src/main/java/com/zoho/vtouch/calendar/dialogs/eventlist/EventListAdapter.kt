/*
 * A RecyclerView adapter that shows a fixed list of events as cards. onCreateViewHolder inflates
 * each card and applies the ColorAttrs colours once per holder. onBindViewHolder then finds the
 * event by position and lets EventViewHolder.bind fill in its times, colour strip and click
 * handlers. Clicks and long-clicks go to the EventClickListener along with the card view and its
 * event.
 */
package com.zoho.vtouch.calendar.dialogs.eventlist

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.zoho.vtouch.calendar.R
import com.zoho.vtouch.calendar.contract.ColorAttrs
import com.zoho.vtouch.calendar.databinding.ItemEventBinding
import com.zoho.vtouch.calendar.listeners.EventClickListener
import com.zoho.vtouch.calendar.model.Event
import com.zoho.vtouch.calendar.utils.CalendarProvider
import com.zoho.vtouch.calendar.utils.getDisplayTime
import java.util.Calendar

class EventListAdapter(
        private val eventList: List<Event>,
        private val eventClickListener: EventClickListener,
        private val isViewMore: Boolean,
        private val colorAttrs: ColorAttrs
) : RecyclerView.Adapter<EventListAdapter.EventViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventViewHolder {
        // Colours set here stay with the holder through later rebinds, because bind never changes
        // these text or background colours.
        val eventBinding: ItemEventBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_event, parent, false)
        eventBinding.eventCard.setBackgroundColor(colorAttrs.secondaryBackgroundColor)
        eventBinding.eventStartTime.setTextColor(colorAttrs.calendarCompactColours.primaryTextColor)
        eventBinding.title.setTextColor(colorAttrs.calendarCompactColours.primaryTextColor)
        eventBinding.duration.setTextColor(colorAttrs.calendarCompactColours.primaryTextColor)
        return EventViewHolder(eventBinding)
    }

    override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
        // The position comes from the RecyclerView and lies in 0 until eventList.size, the count
        // reported by getItemCount.
        val event: Event = eventList[position]
        holder.bind(event)
    }

    override fun getItemCount(): Int {
        return eventList.size
    }

    inner class EventViewHolder(private val binding: ItemEventBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(event: Event) {
            binding.event = event
            val context = binding.root.context
            // All-day events hide the duration and put the all-day string in the start-time view;
            // timed events fill both views.
            if (event.isAllDay) {
                // With isViewMore set, the start-time view is hidden in both branches; otherwise
                // its visibility is left as inflated.
                if (isViewMore) binding.eventStartTime.visibility = View.GONE
                binding.duration.visibility = View.GONE
                binding.eventStartTime.text = context.resources.getString(R.string.all_day)
            } else {
                // Duration has to be made visible again because a recycled holder may last have
                // shown an all-day event, which hid it.
                binding.duration.visibility = View.VISIBLE
                // Start and end millis each go into a new Calendar and are formatted by
                // getDisplayTime; the start text fills eventStartTime and also the first half of
                // duration.
                val eventStart: Calendar = CalendarProvider.getNewCalendarInstance()
                eventStart.timeInMillis = event.startTime
                val start = eventStart.getDisplayTime(context)
                if (isViewMore) binding.eventStartTime.visibility = View.GONE
                binding.eventStartTime.text = start
                val eventEnd: Calendar = CalendarProvider.getNewCalendarInstance()
                eventEnd.timeInMillis = event.endTime
                val end = eventEnd.getDisplayTime(context)
                // If getDisplayTime gives "9:00" and "10:00", duration reads "9:00 - 10:00".
                binding.duration.text = "$start - $end"
            }

            // Color.parseColor throws IllegalArgumentException when colorCode is not a colour
            // string it can parse, such as "#RRGGBB".
            binding.eventColorView.setBackgroundColor(Color.parseColor(event.colorCode))
            // The listeners are replaced on every bind, so they always hold the event now shown;
            // both pass the card view, not the lambda's v.
            binding.eventCard.setOnClickListener { v -> eventClickListener.onItemClick(binding.eventCard, event) }
            binding.eventCard.setOnLongClickListener { v ->
                eventClickListener.onItemLongClick(binding.eventCard, event)
                // Returning true consumes the long-click, so no plain click follows it.
                true
            }
        }
    }
}

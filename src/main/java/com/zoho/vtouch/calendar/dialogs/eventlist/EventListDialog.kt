/*
 * A bottom-sheet dialog that lists the events of one day. onCreate copies the given events and,
 * for events that run past the day, records which day of the event this date is, shows middle days
 * as all-day, and sorts the result. It hands that list to a ViewMoreAdapter and sets the header
 * text, count and colours. Clicks pass to the optional outer EventClickListener, and plain item
 * clicks are reported as dialog clicks that carry this dialog.
 * CalendarState.isMonthBottomSheetOpened is set true on creation and on show-listener
 * registration, and false on dismiss and on dismiss-listener registration. onStart waits for the
 * first layout to choose the sheet's starting state.
 */
package com.zoho.vtouch.calendar.dialogs.eventlist

import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zoho.vtouch.calendar.CalendarState
import com.zoho.vtouch.calendar.R
import com.zoho.vtouch.calendar.adapters.ViewMoreAdapter
import com.zoho.vtouch.calendar.databinding.DialogEventListBinding
import com.zoho.vtouch.calendar.listeners.EventClickListener
import com.zoho.vtouch.calendar.model.Event
import com.zoho.vtouch.calendar.model.LoadedEventList
import com.zoho.vtouch.calendar.utils.CalendarProvider
import com.zoho.vtouch.calendar.utils.ExtensionUtils
import com.zoho.vtouch.calendar.utils.ZMailCalendarUtil
import com.zoho.vtouch.calendar.utils.getDisplayDate
import com.zoho.vtouch.calendar.utils.toEndOfDate
import com.zoho.vtouch.calendar.utils.toStartOfDate
import com.zoho.vtouch.calendar.widgets.CalendarView
import com.zoho.vtouch.resources.FontManager
import java.util.ArrayList
import java.util.Calendar
import java.util.concurrent.TimeUnit

class EventListDialog @JvmOverloads constructor(context: Context,
                                                 private val date: Calendar,
                                                 private val eventList: List<Event>,
                                                 private val eventClickListener: EventClickListener?,
                                                 private val isViewMore: Boolean,
                                                 private val calendarView: CalendarView) : BottomSheetDialog(context) {

    /**
     * Both are lateinit and assigned only in onCreate, so onStart and anything else that touches
     * them needs onCreate to have run first.
     */
    private lateinit var binding: DialogEventListBinding
    private lateinit var eventsListAdapter: ViewMoreAdapter

    /**
     * The flag changes when a listener is registered, not when that listener fires.
     */
    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        CalendarState.isMonthBottomSheetOpened = false
        super.setOnDismissListener(listener)
    }

    override fun setOnShowListener(listener: DialogInterface.OnShowListener?) {
        CalendarState.isMonthBottomSheetOpened = true
        super.setOnShowListener(listener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_event_list, null, false)
        // These day bounds, from toStartOfDate and toEndOfDate, are used both to clip the events
        // and as the range given to the adapter.
        val startDayInMillis = date.timeInMillis.toStartOfDate()
        val endDayInMillis = date.timeInMillis.toEndOfDate()
        val modifiedList = setDayNumberOfMultiDayEvents(eventList, startDayInMillis, endDayInMillis)

        // With no item animator, setData updates show without RecyclerView item animations.
        binding.eventListRecycler.itemAnimator = null
        eventsListAdapter = ViewMoreAdapter(binding.eventListRecycler, calendarView, false)
        // This wrapper turns onItemClick into onItemClickFromDialog with this dialog attached;
        // when the outer listener is null, every callback does nothing.
        eventsListAdapter.setEventClickListener(object : EventClickListener {
            override fun onItemClick(view: View, event: Event) {
                eventClickListener?.onItemClickFromDialog(this@EventListDialog, view, event)
            }

            override fun onItemLongClick(view: View, event: Event) {
                eventClickListener?.onItemLongClick(view, event)
            }

            override fun onItemClickFromDialog(eventListDialog: EventListDialog, view: View, event: Event) {
                eventClickListener?.onItemClickFromDialog(this@EventListDialog, view, event)
            }
        })
        eventsListAdapter.initEventModels()
        binding.eventListRecycler.layoutManager = LinearLayoutManager(binding.eventListRecycler.context, LinearLayoutManager.VERTICAL, false)
        binding.eventListRecycler.adapter = eventsListAdapter
        // LoadedEventList carries the processed list together with the same day bounds used to
        // process it.
        eventsListAdapter.setData(LoadedEventList(modifiedList, startDayInMillis, endDayInMillis))
        CalendarState.isMonthBottomSheetOpened = true
        (binding.listBackground.background as GradientDrawable).setColor(calendarView.primaryBackgroundColor)
        binding.day.setTextColor(calendarView.bottomSheetPrimaryTextColor)
        binding.closeButton.setColorFilter(calendarView.bottomSheetPrimaryTextColor)
        // The drag icon and the close button are never shown together.
        if (calendarView.canShowDragIconInBottomSheet()) {
            binding.bottomSheetDragIcon.visibility = View.VISIBLE
            binding.closeButton.visibility = View.GONE
        } else {
            binding.bottomSheetDragIcon.visibility = View.GONE
            binding.closeButton.visibility = View.VISIBLE
        }
        binding.day.text = date.getDisplayDate(context)
        binding.day.typeface = FontManager.getTypeface(FontManager.Font.MEDIUM)
        binding.closeButton.setOnClickListener { dismiss() }
        // modifiedList.size serves as both the plural quantity and the format argument; for 3
        // events, the quantity-3 form is formatted with 3.
        binding.eventsCount.text = context.resources.getQuantityString(R.plurals.events_count_text, modifiedList.size, modifiedList.size)
        binding.eventsCount.setTextColor(calendarView.calendarCompactColours.secondaryTextColor)
        setContentView(binding.root)
        setUpBottomWidth()
    }

    override fun onStart() {
        super.onStart()
        // This runs on the first global layout, once binding.root sits inside the sheet's parent,
        // and then removes itself so the state is set once per onStart.
        val onGlobalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val parentView = binding.root.parent as View
                val bottomSheetBehavior = BottomSheetBehavior.from(parentView)
                bottomSheetBehavior.setSkipCollapsed(context.resources.getBoolean(R.bool.view_more_skip_collapsed))
                // Phone landscape opens fully expanded; portrait and tablet landscape open
                // half-expanded.
                if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && !ExtensionUtils.isTabletLandscape(binding.root.context)) {
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                } else {
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
                }
                binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)
    }

    /**
     * Reads the default display's size in pixels into a new Point.
     */
    fun getScreenSize(): Point {
        val windowsManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowsManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        return size
    }

    /**
     * Each event is cloned, with isRSVP and dayNumber copied explicitly, so changes to the day
     * number and all-day state never touch the caller's events. An event that starts before
     * startTime or ends after endTime gets currentDateOfEvent = startTime and the day number of
     * this date within the event. For example, a 3-day event viewed on its middle day gets
     * dayNumber 2, and 2 in 2 until 3 marks it all-day, while days 1 and 3 keep their times.
     */
    private fun setDayNumberOfMultiDayEvents(eventList: List<Event>, startTime: Long, endTime: Long): List<Event> {
        val events: MutableList<Event> = ArrayList()
        for (event in eventList) {
            val newEvent = event.clone() as Event
            newEvent.isRSVP = event.isRSVP
            newEvent.dayNumber = event.dayNumber
            if (newEvent.startTime < startTime || newEvent.endTime > endTime) {
                newEvent.currentDateOfEvent = startTime
                newEvent.dayNumber = getEventDaysTillDate(newEvent.startTime, startTime)
                // Days between the first and the last day of a multi-day event are shown as all-day
                if (newEvent.dayNumber in 2 until newEvent.durationInDays()) {
                    newEvent.setAsAllDay()
                }
            }
            events.add(newEvent)
        }
        // Without a sort helper, events are sorted by startTime; the stable sort on !isAllDay then
        // puts all-day events first (false sorts before true) and keeps start order within each
        // group.
        return if (calendarView.getSortHelper() != null) {
            calendarView.getSortHelper()!!.sortEvents(events, startTime, 1)
        } else {
            events.sortedBy { it.startTime }.sortedBy { !it.isAllDay }
        }
    }

    /**
     * Measures from one millisecond before the event's day start up to currentTime, corrects for
     * DST, then counts whole days plus one. For an event starting at 10:00 on day D with no DST
     * change, currentTime at the start of D gives 1 ms, so 0 + 1 = 1; at the start of D+1 it gives
     * one day plus 1 ms, so 1 + 1 = 2.
     */
    private fun getEventDaysTillDate(eventStartTime: Long, currentTime: Long): Int {
        CalendarProvider.getNewCalendarInstance().timeInMillis = eventStartTime
        val eventDateStartTimeInMillis = eventStartTime
        val date = currentTime
        var duration = date - (ZMailCalendarUtil.getInstance().getDayStartTime(eventDateStartTimeInMillis) - 1)
        CalendarProvider.getNewCalendarInstance().timeInMillis = currentTime
        // When exactly one of the two instants is in DST, the span gains or loses dstSavings;
        // adding or subtracting it keeps the division landing on whole days.
        if (ZMailCalendarUtil.getInstance().isInDST(eventDateStartTimeInMillis)
                && !ZMailCalendarUtil.getInstance().isInDST(date)) {
            duration -= CalendarProvider.timeZone.dstSavings
        } else if (!ZMailCalendarUtil.getInstance().isInDST(eventDateStartTimeInMillis)
                && ZMailCalendarUtil.getInstance().isInDST(date)) {
            duration += CalendarProvider.timeZone.dstSavings
        }
        return (duration / TimeUnit.DAYS.toMillis(1)).toInt() + 1
    }

    /**
     * Counts days from the start day of the event to its end, plus one; for a start of D 10:00 and
     * an end of D+1 09:00, the span from D's start is 33 h, so 1 + 1 = 2.
     */
    private fun durationInDays(event: Event): Int {
        CalendarProvider.getNewCalendarInstance().timeInMillis = event.startTime
        val start = ZMailCalendarUtil.getInstance().getDayStartTime(event.startTime)
        val end = event.endTime
        val duration = end - start

        CalendarProvider.getNewCalendarInstance().timeInMillis = event.endTime
        return (duration / TimeUnit.DAYS.toMillis(1)).toInt() + 1
    }

    private fun setUpBottomWidth() {
        // A dimension of zero or less means full width; the height is always MATCH_PARENT.
        val screenWidth = context.resources.getDimensionPixelSize(R.dimen.bottom_sheet_width)
        if (window != null) {
            window!!.setLayout(if (screenWidth > 0) screenWidth else ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun dismiss() {
        CalendarState.isMonthBottomSheetOpened = false
        super.dismiss()
    }

    /**
     * This constructor passes false for isViewMore.
     */
    constructor(context: Context,
                date: Calendar,
                eventList: List<Event>,
                eventClickListener: EventClickListener?,
                calendarView: CalendarView) : this(context, date, eventList, eventClickListener, false, calendarView)
}

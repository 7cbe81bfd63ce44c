/*
 * Backs a vertically scrolling month grid in which each RecyclerView item is one week row with
 * seven day cells. Event lists arrive per week position through setData and are turned by
 * readyDataForViewHolder into layout models (column span plus row), with events beyond the visible
 * rows gathered per day into single tiles or "more" chips. Binding rebuilds each row's children
 * inside a MonthEventLayout: date tiles first, then event tiles, using asynchronous inflation on
 * full binds and synchronous inflation on payload updates. Row height and the number of tile rows
 * per week come from the measured calendar height, so data that arrives before that measurement is
 * stored and laid out later. Clicks on cells, dates, tiles and chips resolve a date and go to the
 * first registered listener in a fixed priority chain.
 */
package com.zoho.vtouch.calendar.adapters

import android.content.Context
import android.graphics.Color
import android.graphics.Shader
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.format.DateUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.TextView

import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

import com.zoho.vtouch.calendar.R
import com.zoho.vtouch.calendar.contract.ColorAttrs
import com.zoho.vtouch.calendar.databinding.ItemDateOfMonthBinding
import com.zoho.vtouch.calendar.helper.MonthDisplayHelper
import com.zoho.vtouch.calendar.helper.WeekDisplayHelper
import com.zoho.vtouch.calendar.listeners.EventClickListener
import com.zoho.vtouch.calendar.listeners.MonthViewDateClickListener
import com.zoho.vtouch.calendar.listeners.MonthViewEventClickListener
import com.zoho.vtouch.calendar.listeners.MonthViewEventLongClickListener
import com.zoho.vtouch.calendar.listeners.MonthViewGridClickListener
import com.zoho.vtouch.calendar.listeners.MonthViewGridLongClickListener
import com.zoho.vtouch.calendar.model.Event
import com.zoho.vtouch.calendar.model.HolidayEvent
import com.zoho.vtouch.calendar.model.MonthLoadedEventList
import com.zoho.vtouch.calendar.utils.CalendarProvider
import com.zoho.vtouch.calendar.utils.getDayEndMillis
import com.zoho.vtouch.calendar.utils.getDayStartMillis
import com.zoho.vtouch.calendar.utils.getMonthEndDate
import com.zoho.vtouch.calendar.utils.toEndOfDate
import com.zoho.vtouch.calendar.utils.toStartOfDate
import com.zoho.vtouch.calendar.utils.ZMailCalendarUtil
import com.zoho.vtouch.calendar.widgets.CalendarView
import com.zoho.vtouch.calendar.widgets.HeightClampedLinearLayout
import com.zoho.vtouch.calendar.widgets.MonthDateLayout
import com.zoho.vtouch.calendar.widgets.MonthDateView
import com.zoho.vtouch.calendar.widgets.MonthEventLayout
import com.zoho.vtouch.calendar.widgets.MonthViewViewMoreChip
import com.zoho.vtouch.calendar.widgets.TileDrawable
import com.zoho.vtouch.calendar.widgets.TimeLineView
import com.zoho.vtouch.resources.FontManager

import java.util.ArrayList
import java.util.Calendar
import java.util.Calendar.DATE
import java.util.Calendar.DAY_OF_WEEK
import java.util.Calendar.MONTH
import java.util.Calendar.SHORT
import java.util.Calendar.YEAR
import java.util.Date
import java.util.HashSet
import java.util.Locale

import kotlin.math.roundToInt

/**
 * One item per week position of the WeekDisplayHelper singleton; the position doubles as the key
 * of every week-indexed map below, so the helper's position mapping must stay stable while this
 * adapter holds data.
 */
class MonthAdapter(
    val calendarView: CalendarView,
    val recyclerView: RecyclerView,
    val colorAttrs: ColorAttrs
) : RecyclerView.Adapter<MonthAdapter.WeekOfMonthViewHolder>() {
    /**
     * When true, sortEventsWithTime leaves the list in its given order.
     */
    private var skipDefaultSortWithTime = false
    /**
     * Pixel height of one week row; 20 is a fallback used until a real height is measured and
     * whenever the measured height divided by six rounds down to zero.
     */
    private var weekRowHeight = 20
    /**
     * Number of tile rows that fit in a week row, date row included; row maxEventsPerGrid - 1 is
     * the overflow row where hidden events are summarised.
     */
    private var maxEventsPerGrid = 2
    private val weekDisplayHelper = WeekDisplayHelper.getInstance()
    /**
     * Inclusive millisecond range of the month currently treated as "current", used to dim dates
     * of neighbouring months; both stay 0 until setCurrentMonth runs.
     */
    private var currentMonthStartDate = 0L
    private var currentMonthEndDate = 0L
    /**
     * Available grid height in pixels; 0 means the layout has not been measured yet, and setData
     * only stores incoming data while it is 0.
     */
    private var height = 0
    /**
     * Height and width of an event tile, derived in calculateNoOfEventTiles; the height also
     * receives a share of the row's leftover space, and a width of 0 makes "more" chips wrap their
     * content.
     */
    private var eventChipHeight = 0
    private var eventChipWidth = 0
    /**
     * Colour fields are copies taken from colorAttrs; refreshColors re-reads them after a theme
     * change.
     */
    private var currentMonthDateColor = colorAttrs.dateTextColor
    private var otherMonthDateColor = colorAttrs.nonWorkingDayTextColor
    private var viewMoreColor = colorAttrs.viewMoreColor
    private var dateViewBackgroundColor = colorAttrs.dateViewBackgroundColor
    private var selectionCircleTextColor = colorAttrs.calendarCompactColours.selectionCircleTextColor
    /**
     * Two density-independent pixels rounded to whole pixels, used as the top margin of every tile
     * and as the slack kept when spreading spare row height.
     */
    private val dp2 = recyclerView.context.resources.getDimension(R.dimen.two_dp).roundToInt()
    /**
     * Raw events per week position as last passed to setData; compared against new data to find
     * rows that need rebinding.
     */
    private var weekNumberVsEventList: Map<Int, List<Event>> = emptyMap()
    /**
     * Per week position, the layout models to draw as event tiles and chips, built by
     * readyDataForViewHolder; a week with no entry binds without event tiles.
     */
    private var weekNumberVsCollapsedEventModelList = mutableMapOf<Int, List<EventLayoutModel>>()
    /**
     * Per week position, the seven date tile models built by readyDateViews during a full bind and
     * reused by payload updates.
     */
    private var weekNumberVsDateEventModelList = mutableMapOf<Int, MutableList<EventLayoutModel>>()
    /**
     * Week positions recorded as loaded, either by an exact week-aligned range in setLoadedData or
     * by a changed week in setData; invalidateData clears it.
     */
    private val weekNumberLoadedHash = mutableSetOf<Int>()
    private var monthViewEventClickListener: MonthViewEventClickListener? = null
    private var monthViewEventLongClickListener: MonthViewEventLongClickListener? = null
    private var monthViewDateClickListener: MonthViewDateClickListener? = null
    private var onMonthDayClickListener: OnMonthDayClickListener? = null
    private var monthViewGridClickListener: MonthViewGridClickListener? = null
    private var monthViewGridLongClickListener: MonthViewGridLongClickListener? = null
    private var eventClickListener: EventClickListener? = null
    /**
     * Format for the "more" count on the synchronous update path; the first "%s" is replaced by
     * the localised count followed by a space, e.g. 3 events give "+3 ".
     */
    private var moreTextFormat = "+%s"

    /**
     * MonthDateView keeps its colours and sizes through a static initialise call, so it is set
     * before any date tile is inflated and set again in refreshColors.
     */
    init {
        MonthDateView.initialise(
            colorAttrs.calendarCompactColours.selectionCircleTextColor, currentMonthDateColor,
            otherMonthDateColor, calendarView.resources.getDimension(R.dimen.month_date_text_size),
            calendarView.resources.getDimensionPixelSize(R.dimen.sixteen_dp),
            calendarView.resources.getDimensionPixelSize(R.dimen.four_dp)
        )
        // Posted so the root layout has been measured; before layout its height would be 0.
        calendarView.post {
            // Grid height is the root height minus the day-name strip, counted as its text size
            // plus vertical padding above and below.
            height = (calendarView.findViewById<View>(R.id.main_layout_root).height -
                    (calendarView.context.resources.getDimension(R.dimen.day_strip_vertical_padding_size) * 2 + calendarView.context.resources.getDimension(R.dimen.day_strip_text_size))).toInt()
            calculateRowHeightAndMaxEvents(height)
        }
    }

    /**
     * Caps the height of the parent only when it is a HeightClampedLinearLayout; any other parent
     * is left unchanged.
     */
    fun setParentViewHeight(totalHeight: Int) {
        val parentLayout = recyclerView.parent
        if (parentLayout is HeightClampedLinearLayout) {
            parentLayout.maxHeight = totalHeight
        }
    }

    /**
     * Despite its name, the argument is the whole month grid height; the row height is derived
     * from it by dividing by six.
     */
    fun setWeekRowHeight(height: Int) {
        calculateRowHeightAndMaxEvents(height)
    }

    /**
     * Recomputes row height and tile capacity, then rebuilds the week layout models and rebinds
     * every row when data is already present, because the overflow row depends on
     * maxEventsPerGrid.
     */
    private fun calculateRowHeightAndMaxEvents(monthViewHeight: Int) {
        // Six week rows are assumed to fill the grid, e.g. 720 px gives rows of 120 px.
        weekRowHeight = monthViewHeight / 6
        if (weekRowHeight == 0) weekRowHeight = 20
        // Must run after weekRowHeight is set, since the tile count is weekRowHeight divided by
        // tile height.
        maxEventsPerGrid = calculateNoOfEventTiles(calendarView.context)
        // With no data there are no models to rebuild, and rows bind correctly when data arrives.
        if (weekNumberVsEventList.isNotEmpty()) {
            readyDataForViewHolder(weekNumberVsEventList)
            notifyDataSetChanged()
        }
    }

    /**
     * Updates only the stored colours and the static MonthDateView settings; it triggers no rebind
     * itself.
     */
    fun refreshColors() {
        currentMonthDateColor = colorAttrs.dateTextColor
        otherMonthDateColor = colorAttrs.nonWorkingDayTextColor
        viewMoreColor = colorAttrs.viewMoreColor
        dateViewBackgroundColor = colorAttrs.dateViewBackgroundColor
        selectionCircleTextColor = colorAttrs.calendarCompactColours.selectionCircleTextColor
        MonthDateView.initialise(
            colorAttrs.calendarCompactColours.selectionCircleTextColor, currentMonthDateColor,
            otherMonthDateColor, calendarView.resources.getDimension(R.dimen.month_date_text_size),
            calendarView.resources.getDimensionPixelSize(R.dimen.sixteen_dp),
            calendarView.resources.getDimensionPixelSize(R.dimen.four_dp)
        )
    }

    /**
     * Lowest-priority click target, used when neither the grid nor the date listener is set.
     */
    fun setOnMonthDayClickListener(onMonthDayClickListener: OnMonthDayClickListener?) {
        this.onMonthDayClickListener = onMonthDayClickListener
    }

    fun setMonthViewGridClickListener(monthViewGridClickListener: MonthViewGridClickListener?) {
        this.monthViewGridClickListener = monthViewGridClickListener
    }

    fun setMonthViewGridLongClickListener(monthViewGridLongClickListener: MonthViewGridLongClickListener?) {
        this.monthViewGridLongClickListener = monthViewGridLongClickListener
    }

    fun setMonthViewEventClickListener(monthViewEventClickListener: MonthViewEventClickListener?) {
        this.monthViewEventClickListener = monthViewEventClickListener
    }

    fun setMonthViewEventLongClickListener(monthViewEventLongClickListener: MonthViewEventLongClickListener?) {
        this.monthViewEventLongClickListener = monthViewEventLongClickListener
    }

    fun removeMonthViewEventLongClickListener() {
        monthViewEventLongClickListener = null
    }

    fun removeMonthGridLongClickListener() {
        monthViewGridLongClickListener = null
    }

    fun removeMonthGridClickListener() {
        monthViewGridClickListener = null
    }

    fun setMonthViewDateClickListener(monthViewDateClickListener: MonthViewDateClickListener) {
        this.monthViewDateClickListener = monthViewDateClickListener
    }

    fun removeMonthViewDateClickListener() {
        monthViewDateClickListener = null
    }

    fun removeMonthViewEventClickListener() {
        monthViewEventClickListener = null
    }

    fun setEventClickListener(eventClickListener: EventClickListener) {
        this.eventClickListener = eventClickListener
    }

    /**
     * Marks week positions as loaded, but only when the range starts exactly at a week start and
     * ends exactly at a week end; a partial range records nothing.
     */
    fun setLoadedData(startTime: Long, endTime: Long) {
        val fromDateWeekPosition = WeekDisplayHelper.getInstance().getPosition(startTime)
        val toDateWeekPosition = WeekDisplayHelper.getInstance().getPosition(endTime)
        // The end must match the helper's week end instant exactly, so an end time one millisecond
        // off leaves every week unmarked.
        if ((startTime == WeekDisplayHelper.getInstance().getWeekStartAt(fromDateWeekPosition).timeInMillis) &&
            (endTime == WeekDisplayHelper.getInstance().getWeekEndAt(toDateWeekPosition).timeInMillis) &&
            (fromDateWeekPosition <= toDateWeekPosition)
        ) {
            for (i in fromDateWeekPosition..toDateWeekPosition) {
                weekNumberLoadedHash.add(i)
            }
        }
    }

    /**
     * Replaces the event data and rebinds only the week rows whose events changed, using
     * EVENTS_CHANGE_PAYLOAD so dates are kept and only tiles are redrawn.
     */
    fun setData(loadedEventList: MonthLoadedEventList) {
        val newWeekVsEventListMap = loadedEventList.weekVsEventListMap.also {
            // An empty map clears all week layouts and rebinds every row, then returns before any
            // diffing.
            if (it.isEmpty()) {
                weekNumberVsCollapsedEventModelList = mutableMapOf()
                weekNumberVsEventList = loadedEventList.weekVsEventListMap
                recyclerView.post { notifyDataSetChanged() }
                return
            }
        }
        // Before the grid is measured the tile capacity is unknown, so the data is only stored;
        // the measurement posted from init later builds the models and rebinds all rows.
        if (height == 0) {
            weekNumberVsEventList = newWeekVsEventListMap
            return
        }
        // find out loaded week numbers between from date and to date
        val loadedWeekNumbersSet = HashSet<Int>()
        val updatedWeekNumbers = mutableListOf<Int>()
        //first walk through the old data
        weekNumberVsEventList.keys.forEach {
            if (!newWeekVsEventListMap.keys.contains(it)) {
                updatedWeekNumbers.add(it)
            }
        }
        //walk  through each week data which doesn't have any event
        updatedWeekNumbers.forEach {
            weekNumberVsCollapsedEventModelList[it] = arrayListOf()
        }
        //walk through each week data which has any event to get the updated week numbers
        readyDataForViewHolder(newWeekVsEventListMap)
        // Old weeks whose list differs from the new one, including weeks that disappeared, are
        // marked for update; list equality is element by element through Event equality.
        weekNumberVsEventList.forEach { (key, value) ->
            loadedWeekNumbersSet.add(key)
            if (value != newWeekVsEventListMap[key]) updatedWeekNumbers.add(key)
        }
        // Weeks that are new or changed and not yet marked are added here and also recorded as
        // loaded.
        newWeekVsEventListMap.forEach { (key, value) ->
            if (!updatedWeekNumbers.contains(key) && value != weekNumberVsEventList[key]) {
                updatedWeekNumbers.add(key)
                weekNumberLoadedHash.add(key)
            }
        }
        // Replaced only after both comparisons, since each reads the old map.
        weekNumberVsEventList =newWeekVsEventListMap
        // Sorted so rows are notified top to bottom.
        updatedWeekNumbers.sort()
        // Notifications are posted to the RecyclerView's message queue rather than sent inline.
        recyclerView.post {
            updatedWeekNumbers.forEach { position ->
                notifyItemChanged(position, EVENTS_CHANGE_PAYLOAD)
            }
        }
    }

    /**
     * Drops all events, layouts and loaded-week marks, then rebinds every row through the main
     * looper.
     */
    fun invalidateData() {
        weekNumberVsEventList = emptyMap()
        // A new map rather than clear(), so rows binding on the main thread keep reading the old
        // one until the posted rebind.
        weekNumberVsCollapsedEventModelList = mutableMapOf()
        weekNumberLoadedHash.clear()
        Handler(Looper.getMainLooper()).post { notifyDataSetChanged() }
    }

    /**
     * Month is a Calendar month index (0-based), so passing 0 selects January.
     */
    fun setCurrentMonth(month: Int, year: Int) {
        val newMonthFirstDate = CalendarProvider.newCalendarInstance
        // Day is set before year and month, so switching to a month shorter than today's day never
        // rolls over into the next month.
        newMonthFirstDate.set(DATE, newMonthFirstDate.getActualMinimum(DATE))
        newMonthFirstDate.set(YEAR, year)
        newMonthFirstDate.set(MONTH, month)
        // Start is the first instant of day 1 and end comes from getMonthEndDate, giving the range
        // that setIsCurrentMonth checks.
        currentMonthStartDate = newMonthFirstDate.getDayStartMillis()
        currentMonthEndDate = newMonthFirstDate.getMonthEndDate().timeInMillis
        val updatePosition = weekDisplayHelper.getPosition(currentMonthStartDate)
        // Rebinds 18 rows starting six weeks before the month's first week, e.g. first week at
        // position 100 gives positions 94 to 111, so rows of the months on both sides get their
        // dimming updated too.
        notifyItemRangeChanged(updatePosition - 6, 18, CURRENT_MONTH_CHANGE_PAYLOAD)
    }

    /**
     * Returns the events of the date's week that overlap that single day, read from the last data
     * given to setData.
     */
    fun getEvents(date: Calendar): List<Event> {
        val weekNumber = weekDisplayHelper.getPosition(date.timeInMillis)
        val weekEvents = weekNumberVsEventList[weekNumber]
        val events = arrayListOf<Event>()
        val start = date.getDayStartMillis()
        val end = date.getDayEndMillis()
        // A week with no stored list yields an empty list rather than null.
        if (weekEvents == null) return events
        for (event in weekEvents) {
            // Inclusive overlap test: an event ending exactly at the day's start still counts for
            // that day.
            if (event.startTime <= end && event.endTime >= start) {
                events.add(event)
            }
        }
        return events
    }

    /**
     * Every row is created with the current weekRowHeight; rows created before the height is known
     * keep the 20 px fallback until recreated.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeekOfMonthViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.week_of_month2, parent, false).also {
                // Fixed row height so six rows fill the measured grid.
                it.layoutParams.height = weekRowHeight
                it.setTag(R.id.isWorkView, "false")
            }
        return WeekOfMonthViewHolder(view).also { monthHolder ->
            setDividerColor(monthHolder)
            // Each cell stores its day offset within the week, which onWeekDayClick adds to the
            // week start to find the tapped date.
            monthHolder.day1.setTag(R.id.weekPosition, 0)
            monthHolder.day2.setTag(R.id.weekPosition, 1)
            monthHolder.day3.setTag(R.id.weekPosition, 2)
            monthHolder.day4.setTag(R.id.weekPosition, 3)
            monthHolder.day5.setTag(R.id.weekPosition, 4)
            monthHolder.day6.setTag(R.id.weekPosition, 5)
            monthHolder.day7.setTag(R.id.weekPosition, 6)
            // All seven cells share one handler; the date is resolved from the row's adapter
            // position at click time, so recycled rows need no rebinding of listeners.
            monthHolder.day1.setOnClickListener(::onWeekDayClick)
            monthHolder.day2.setOnClickListener(::onWeekDayClick)
            monthHolder.day3.setOnClickListener(::onWeekDayClick)
            monthHolder.day4.setOnClickListener(::onWeekDayClick)
            monthHolder.day5.setOnClickListener(::onWeekDayClick)
            monthHolder.day6.setOnClickListener(::onWeekDayClick)
            monthHolder.day7.setOnClickListener(::onWeekDayClick)
            // Long clicks are consumed only while a grid long-click listener is set.
            monthHolder.day1.setOnLongClickListener(::onWeekDayLongClick)
            monthHolder.day2.setOnLongClickListener(::onWeekDayLongClick)
            monthHolder.day3.setOnLongClickListener(::onWeekDayLongClick)
            monthHolder.day4.setOnLongClickListener(::onWeekDayLongClick)
            monthHolder.day5.setOnLongClickListener(::onWeekDayLongClick)
            monthHolder.day6.setOnLongClickListener(::onWeekDayLongClick)
            monthHolder.day7.setOnLongClickListener(::onWeekDayLongClick)
        }
    }

    /**
     * Full bind: clears every tile in the row, rebuilds the seven date models for this week, then
     * adds date tiles synchronously and event tiles asynchronously.
     */
    override fun onBindViewHolder(holder: WeekOfMonthViewHolder, position: Int) { //for default background color
        setDividerColor(holder)
        val weekStart = weekDisplayHelper.getWeekStartAt(position)
        val weekStartMillis = weekStart.timeInMillis
        holder.itemView.setTag(null)
        // Resets state a recycled row may carry from another week; setTargetPosition may set the
        // tag again during bindWeekDates.
        holder.itemView.setBackgroundColor(colorAttrs.calendarCompactColours.primaryBackgroundColor)
        val dateEventModels = arrayListOf<EventLayoutModel>()
        holder.weekEventGroup.removeAllViews()
        // A fresh list is passed, so this week's date models are stored anew on every full bind.
        readyDateViews(dateEventModels, position)
        // End of the week's last day: week start plus seven fixed 24-hour days minus 2 ms.
        val endTimeInMills = weekStartMillis + ONE_DAY_IN_MILLIS * 7 - 2 // 2 millis less than the next week start.
        // Date tiles go in first so they are the first children of the event group.
        bindWeekDates(
            holder, weekStartMillis, endTimeInMills, weekNumberVsDateEventModelList[position]
        )
        // A week absent from the collapsed map passes null and gets no event tiles.
        bindWeekEvents(
            holder.weekEventGroup, weekStartMillis, endTimeInMills,
            weekNumberVsCollapsedEventModelList[position]
        )
    }

    /**
     * Payload bind: month changes only restyle existing date tiles, event changes redraw the row's
     * tiles synchronously, and anything else falls back to a full bind.
     */
    override fun onBindViewHolder(
        holder: WeekOfMonthViewHolder, position: Int, payloads: MutableList<Any?>
    ) {
        setDividerColor(holder)
        // When both payloads are queued, the event update alone is enough: it also rebuilds the
        // date tiles, which read the current month range.
        if (payloads.contains(CURRENT_MONTH_CHANGE_PAYLOAD)
            && payloads.contains(EVENTS_CHANGE_PAYLOAD)
        ) {
            updateWeekEvents(holder, position)
            return
        }
        when {
            // Only the first payload is checked here, so a queue of two identical payloads is
            // handled as one.
            payloads.firstOrNull() == CURRENT_MONTH_CHANGE_PAYLOAD -> {
                updateWeekDates(holder.weekEventGroup)
            }
            payloads.firstOrNull() == EVENTS_CHANGE_PAYLOAD -> {
                updateWeekEvents(holder, position)
            }
            else -> super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * Applied on every bind, so a change to calendarView.dividerColor reaches recycled rows.
     */
    private fun setDividerColor(holder: WeekOfMonthViewHolder) {
        holder.divider1.setBackgroundColor(calendarView.dividerColor)
        holder.divider2.setBackgroundColor(calendarView.dividerColor)
        holder.divider3.setBackgroundColor(calendarView.dividerColor)
        holder.divider4.setBackgroundColor(calendarView.dividerColor)
        holder.divider5.setBackgroundColor(calendarView.dividerColor)
        holder.divider6.setBackgroundColor(calendarView.dividerColor)
        holder.divider7.setBackgroundColor(calendarView.dividerColor)
    }

    /**
     * Like the full bind, but reuses the stored date models and inflates event tiles
     * synchronously, so the row is complete as soon as it returns.
     */
    private fun updateWeekEvents(holder: WeekOfMonthViewHolder, position: Int) {
        val weekStartMillis = weekDisplayHelper.getWeekStartAt(position).timeInMillis
        holder.itemView.setTag(null)
        holder.weekEventGroup.removeAllViews()
        val endTimeInMills = weekStartMillis + ONE_DAY_IN_MILLIS * 7 - 2 // 2 millis less
        // than the next week start.
        bindWeekDates(
            holder, weekStartMillis, endTimeInMills, weekNumberVsDateEventModelList[position]
        )
        // Unlike bindWeekEvents, no bind token is set on the group here.
        bindWeekEventsForUpdate(
            holder.weekEventGroup, weekStartMillis, endTimeInMills,
            weekNumberVsCollapsedEventModelList[position]
        )
    }

    /**
     * One item per week known to the week helper.
     */
    override fun getItemCount(): Int {
        return weekDisplayHelper.weeksCount
    }

    /**
     * Measures a sample date tile holding the "all day" text; its height sets a floor for event
     * tile height so date and event rows line up.
     */
    private fun calculateDateEventTileHeight(): Int {
        val tileLayout = LayoutInflater.from(calendarView.context).inflate(
            R.layout.item_date_of_month, calendarView, false
        )
        val dateView = tileLayout.findViewById<MonthDateView>(R.id.month_date_view)
        dateView.setText(recyclerView.context.getString(R.string.all_day))
        // Measured with no parent, giving the height the tile takes for its own content.
        tileLayout.measure(WRAP_CONTENT, WRAP_CONTENT)
        return tileLayout.measuredHeight
    }

    /**
     * Returns how many tile rows fit in one week row and sets eventChipHeight and eventChipWidth
     * from a measured sample event tile.
     */
    private fun calculateNoOfEventTiles(context: Context): Int {
        calculateDateEventTileHeight().also { dateHeight ->
            val eventTileLayout = LayoutInflater.from(context).inflate(
                R.layout.item_event_of_month, calendarView, false
            )
            val eventTileView = eventTileLayout as TextView
            eventTileView.setText(getStyleSpannedDisplayTitle(SpannableStringBuilder(context
                    .getString(R.string.all_day)),
                '.'), TextView.BufferType.SPANNABLE)
            eventTileView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimension(R.dimen.eventTextSize)
            )
            eventTileLayout.measure(WRAP_CONTENT, WRAP_CONTENT)
            // Tile height is at least the date tile height, so the date row and event rows share
            // one height.
            eventChipHeight = eventTileLayout.measuredHeight.coerceAtLeast(dateHeight)
            eventChipWidth = eventTileView.measuredWidth
        }
        val maxEventTileHeightWithMargin =
            eventChipHeight + context.resources.getDimension(R.dimen.two_dp).roundToInt()
        val weeklyHeight = weekRowHeight
        // Example: a row of 120 px, tiles of 24 px and 4 px margin gives 120 / 28 = 4 tiles with 8
        // px left.
        val noOfTiles = weeklyHeight / maxEventTileHeightWithMargin
        val remainingSpace = weeklyHeight - (maxEventTileHeightWithMargin * noOfTiles)
        if (noOfTiles != 0) {
            // Spare space above dp2 is shared among the tiles: in the example (8 - 4) / 4 adds 1
            // px, making tiles 25 px; with zero tiles nothing is shared, avoiding a division by
            // zero.
            if (remainingSpace > dp2) {
                eventChipHeight += (remainingSpace - dp2) / noOfTiles
            }
        }
        return noOfTiles
    }

    /**
     * Handles taps on "more" chips, which carry the date of their column in the calendar tag; a
     * view without that tag does nothing.
     */
    private fun onMonthDayClick(view: View) {
        val gridDate = (view.getTag(R.id.calendar)) as Calendar?
        gridDate?.let {
            // The day click listener is reached only when no grid click listener is set.
            monthViewGridClickListener?.onGridClick(it) ?: onMonthDayClickListener?.onMonthDayClick(
                it
            )
        }
    }

    /**
     * Handles taps on empty day cells: the row's adapter position gives the week and the cell's
     * tag gives the day offset.
     */
    private fun onWeekDayClick(view: View) {
        // The cell's parent is the row's item view; with no layout manager the click is ignored.
        val position = recyclerView.layoutManager?.getPosition((view.parent as View))
        position?.let { weekPosition ->
            val date = weekDisplayHelper.getWeekStartAt(weekPosition)
            // getWeekStartAt is expected to return a new Calendar each call, since the day offset
            // is added to it in place.
            date.add(DATE, view.getTag(R.id.weekPosition) as Int)
            // Priority is grid listener, then date listener, then day listener; a later one runs
            // only when the earlier ones are null.
            monthViewGridClickListener?.onGridClick(date) ?: monthViewDateClickListener?.onMonthDateClick(
                date
            ) ?: onMonthDayClickListener?.onMonthDayClick(date)
        }
    }

    /**
     * Consumes the long click only when a grid long-click listener is set and the row position can
     * be read; otherwise the event passes on.
     */
    private fun onWeekDayLongClick(view: View): Boolean {
        if (monthViewGridLongClickListener != null) {
            val position = recyclerView.layoutManager?.getPosition((view.parent as View))
            position?.let { weekPosition ->
                val date = weekDisplayHelper.getWeekStartAt(weekPosition)
                date.add(DATE, view.getTag(R.id.weekPosition) as Int)
                monthViewGridLongClickListener?.onGridLongClick(date)
                return true
            } ?: run { return false }
        }
        return false
    }

    /**
     * Handles taps on date tiles; the date comes from the day stored on the tile's event, and any
     * other view falls back to the current time.
     */
    private fun onMonthDateClick(view: View) {
        val date = CalendarProvider.newCalendarInstance
        if (view is MonthDateLayout) {
            date.timeInMillis = (view.getTag(R.id.event) as Event).currentDateOfEvent
        }
        // Here the date listener comes before the grid listener, the reverse of onWeekDayClick.
        monthViewDateClickListener?.onMonthDateClick(date) ?: monthViewGridClickListener?.onGridClick(
            date
        ) ?: onMonthDayClickListener?.onMonthDayClick(date)
    }

    /**
     * Reports the tapped tile with the event stored under its event tag; with no listener the tap
     * does nothing.
     */
    private fun onEventClick(view: View) {
        monthViewEventClickListener?.run {
            onEventClick(view, (view.getTag(R.id.event)) as Event)
        } ?: Unit
    }

    /**
     * Always returns true, so a long press on an event tile is consumed even when no listener is
     * set.
     */
    private fun onEventLongClick(view: View): Boolean {
        monthViewEventLongClickListener?.onEventLongClick(
            view, view.getTag(R.id.event) as Event
        )
        return true
    }

    /**
     * Adds the week's event tiles and "more" chips to the row through AsyncLayoutInflater;
     * weekEndMillis is not read here.
     */
    private fun bindWeekEvents(
        weekEventGroup: MonthEventLayout,
        weekStartMillis: Long, weekEndMillis: Long,
        eventModels: List<EventLayoutModel>?
    ) {
        // Identifies this bind; callbacks from an earlier bind of the same row add nothing.
        val bindToken = Any()
        weekEventGroup.setTag(R.id.calendar, bindToken)
        // The token is stored before this check, so an empty week still invalidates callbacks
        // pending from an earlier bind of the row.
        if (eventModels.isNullOrEmpty()) return
        // A new inflater per bind; each callback adds its view once inflation completes, so tiles
        // may appear after the bind returns and in any order.
        val eventLayoutInflater = AsyncLayoutInflater(weekEventGroup.context)
        for (eventModel in eventModels) {
            // A model with one event is drawn as that event's tile; a model with several events
            // becomes a "more" chip, and one with none is skipped.
            if (eventModel.events.size == 1) {
                eventLayoutInflater.inflate(
                    R.layout.item_event_of_month, weekEventGroup
                ) { view, resid, parent ->
                    if (weekEventGroup.getTag(R.id.calendar) !== bindToken) return@inflate
                    val eventTileView = view as TextView
                    eventTileView.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        weekEventGroup.context.resources.getDimension(R.dimen.eventTextSize)
                    )
                    // Width wraps the title while the height is the shared chip height; the column
                    // span is passed through the startCell and endCell tags set in
                    // bindAllDayTextWithValues.
                    val lp = MonthEventLayout.LayoutParams(
                        MonthEventLayout.LayoutParams.WRAP_CONTENT,
                        eventChipHeight
                    ).also {
                        it.marginTop = dp2
                    }
                    bindAllDayTextWithValues(
                        eventTileView,
                        weekStartMillis,
                        eventModel.events[0],
                        eventModel.left,
                        eventModel.right,
                        eventModel.rowNum
                    )
                    // Marks the view as an event tile rather than a "more" chip for code that
                    // reads this tag.
                    view.setTag(R.id.isViewMore, false)
                    // Without a listener the tile is made non-clickable, so taps fall through to
                    // the day cell underneath.
                    if (monthViewEventClickListener != null) {
                        view.setOnClickListener(this::onEventClick)
                    } else {
                        eventTileView.isClickable = false
                    }
                    if (monthViewEventLongClickListener != null) {
                        view.setOnLongClickListener(this::onEventLongClick)
                    }
                    // Events that calendarView wants set apart (for past events) are drawn with
                    // the configured alpha.
                    if (eventModel.events[0].canDifferentiateEvent(calendarView.canDifferentiatePastEvents())) {
                        eventTileView.alpha = calendarView.getPastEventDifferentiationFactor()
                    }
                    weekEventGroup.addView(view, lp)
                }
            } else if (eventModel.events.size > 0) {
                // Date of the chip's column: week start plus left days, or plus 6 - left in
                // right-to-left layouts because left was mirrored in readyDataForViewHolder, e.g.
                // left 2 in RTL gives week start plus 4 days.
                val adapterInstance = CalendarProvider.newCalendarInstance
                adapterInstance.timeInMillis = weekStartMillis
                // The date is computed outside the callback, so each chip keeps its own Calendar.
                if (recyclerView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL)
                    adapterInstance.add(DAY_OF_WEEK, 6 - eventModel.left)
                else adapterInstance.add(DAY_OF_WEEK, eventModel.left)

                // Two chip styles: a dot chip when counts are not shown, or a text chip whose
                // title holds the number of hidden events.
                if (!calendarView.isShowEventsCountInViewMoreOfMonthView()) {
                    eventLayoutInflater.inflate(
                        R.layout.month_view_view_more_chip, weekEventGroup
                    ) { view, resid, parent ->
                        if (weekEventGroup.getTag(R.id.calendar) !== bindToken) return@inflate
                        view.setTag(R.id.calendar, adapterInstance)
                        // Chips use the measured event tile width when known so they line up with
                        // tiles; otherwise they wrap their content.
                        val lParams = if (eventChipWidth > 0) {
                            MonthEventLayout.LayoutParams(
                                eventChipWidth,
                                eventChipHeight
                            ).also {
                                it.marginTop = dp2
                            }
                        } else {
                            MonthEventLayout.LayoutParams(
                                MonthEventLayout.LayoutParams.WRAP_CONTENT,
                                eventChipHeight
                            ).also {
                                it.marginTop = dp2
                            }
                        }
                        // Sets the span and row tags and tints the chip's GradientDrawable
                        // background, if it has one, with viewMoreColor.
                        setUpViewMoreChip(
                            view, eventModel.left,
                            eventModel.right,
                            eventModel.rowNum
                        )
                        // Tapping a chip opens its day through the grid or day click listener.
                        view.setOnClickListener(::onMonthDayClick)
                        view.setTag(R.id.isViewMore, true)
                        (view as MonthViewViewMoreChip).paint.color =
                            colorAttrs.monthViewViewMoreDotColor
                        weekEventGroup.addView(view, lParams)
                    }
                } else {
                    // Text variant of the "more" chip showing the count of events in the overflow
                    // row for this day.
                    eventLayoutInflater.inflate(
                        R.layout.all_day_view_more_layout, weekEventGroup
                    ) { view, resid, parent ->
                        if (weekEventGroup.getTag(R.id.calendar) !== bindToken) return@inflate
                        view.setTag(R.id.calendar, adapterInstance)
                        val viewMoreTitle = view.findViewById<TextView>(R.id.title)
                        viewMoreTitle.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            weekEventGroup.context.resources.getDimension(R.dimen.eventTextSize)
                        )
                        view.setOnClickListener(::onMonthDayClick)
                        view.setTag(R.id.isViewMore, true)
                        val lParams = if (eventChipWidth > 0) {
                            MonthEventLayout.LayoutParams(
                                eventChipWidth,
                                eventChipHeight
                            ).also {
                                it.marginTop = dp2
                            }
                        } else {
                            MonthEventLayout.LayoutParams(
                                MonthEventLayout.LayoutParams.WRAP_CONTENT,
                                eventChipHeight
                            ).also {
                                it.marginTop = dp2
                            }
                        }
                        // Added before its span is set and its title filled in, unlike the dot
                        // chip, which is set up before being added.
                        weekEventGroup.addView(view, lParams)
                        setUpViewMoreChip(
                            view,
                            eventModel.left, eventModel.right, eventModel.rowNum
                        )
                        // Replaces the first "%s" of the shared format with the localised event
                        // count and a trailing space.
                        viewMoreTitle.setText(BaseAdapter.moreTextFormat.replaceFirst(
                            Regex("%s"), "${calendarView.localisedNumberFormat.format(eventModel.events.size)} "
                        ), TextView.BufferType.SPANNABLE)
                        viewMoreTitle.gravity = Gravity.START
                        viewMoreTitle.typeface = FontManager.getTypeface(FontManager.Font.REGULAR)
                        viewMoreTitle.setTextColor(calendarView.calendarCompactColours.primaryTextColor)
                    }
                }
            }
        }
    }

    /**
     * Synchronous counterpart of bindWeekEvents used for payload updates; it builds the same views
     * with a plain LayoutInflater and adds each as soon as it is built.
     */
    private fun bindWeekEventsForUpdate(
        weekEventGroup: MonthEventLayout,
        weekStartMillis: Long, weekEndMillis: Long,
        eventModels: List<EventLayoutModel>?
    ) {
        if (eventModels.isNullOrEmpty()) return
        // Views are inflated unattached and added with explicit MonthEventLayout parameters.
        val eventLayoutInflater = LayoutInflater.from(weekEventGroup.context)
        for (eventModel in eventModels) {
            if (eventModel.events.size == 1) {
                val eventTileLayout = eventLayoutInflater
                    .inflate(
                        R.layout.item_event_of_month, weekEventGroup
                        , false
                    )
                val eventTileView = eventTileLayout as TextView
                eventTileView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    weekEventGroup.context.resources.getDimension(R.dimen.eventTextSize)
                )
                val lp = MonthEventLayout.LayoutParams(
                    MonthEventLayout.LayoutParams.WRAP_CONTENT,
                    eventChipHeight
                ).also {
                    it.marginTop = dp2
                }
                bindAllDayTextWithValues(
                    eventTileView,
                    weekStartMillis,
                    eventModel.events[0],
                    eventModel.left,
                    eventModel.right,
                    eventModel.rowNum
                )
                eventTileLayout.setTag(R.id.isViewMore, false)
                if (monthViewEventClickListener != null) {
                    eventTileLayout.setOnClickListener(this::onEventClick)
                } else {
                    eventTileView.isClickable = false
                }
                if (monthViewEventLongClickListener != null) {
                    eventTileLayout.setOnLongClickListener(this::onEventLongClick)
                }
                if (eventModel.events[0].canDifferentiateEvent(calendarView.canDifferentiatePastEvents())) {
                    eventTileView.alpha = calendarView.getPastEventDifferentiationFactor()
                }
                weekEventGroup.addView(eventTileLayout, lp)
            } else if (eventModel.events.size > 0) {
                // Column date for the chip, mirrored in right-to-left layouts as in
                // bindWeekEvents.
                val adapterInstance = CalendarProvider.newCalendarInstance
                adapterInstance.timeInMillis = weekStartMillis
                if (recyclerView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL)
                    adapterInstance.add(DAY_OF_WEEK, 6 - eventModel.left)
                else adapterInstance.add(DAY_OF_WEEK, eventModel.left)
                // Same two chip styles as in bindWeekEvents.
                if (!calendarView.isShowEventsCountInViewMoreOfMonthView()) {
                    val eventTileLayout = eventLayoutInflater.inflate(
                        R.layout.month_view_view_more_chip,
                        weekEventGroup, false
                    )
                    eventTileLayout.setTag(R.id.calendar, adapterInstance)
                    val lParams = if (eventChipWidth > 0) {
                        MonthEventLayout.LayoutParams(
                            eventChipWidth,
                            eventChipHeight
                        ).also {
                            it.marginTop = dp2
                        }
                    } else {
                        MonthEventLayout.LayoutParams(
                            MonthEventLayout.LayoutParams.WRAP_CONTENT,
                            eventChipHeight
                        ).also {
                            it.marginTop = dp2
                        }
                    }
                    setUpViewMoreChip(
                        eventTileLayout, eventModel.left,
                        eventModel.right, eventModel.rowNum
                    )
                    eventTileLayout.setOnClickListener(::onMonthDayClick)
                    eventTileLayout.setTag(R.id.isViewMore, true)
                    (eventTileLayout as MonthViewViewMoreChip).paint.color =
                        colorAttrs.monthViewViewMoreDotColor
                    weekEventGroup.addView(eventTileLayout, lParams)
                } else {
                    val eventTileLayout = eventLayoutInflater.inflate(
                        R.layout.all_day_view_more_layout,
                        weekEventGroup, false
                    )
                    eventTileLayout.setTag(R.id.calendar, adapterInstance)
                    val viewMoreTitle = eventTileLayout.findViewById<TextView>(R.id.title)
                    viewMoreTitle.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        weekEventGroup.context.resources.getDimension(R.dimen.eventTextSize)
                    )
                    eventTileLayout.setOnClickListener(::onMonthDayClick)
                    eventTileLayout.setTag(R.id.isViewMore, true)
                    val lParams = if (eventChipWidth > 0) {
                        MonthEventLayout.LayoutParams(
                            eventChipWidth,
                            eventChipHeight
                        ).also {
                            it.marginTop = dp2
                        }
                    } else {
                        MonthEventLayout.LayoutParams(
                            MonthEventLayout.LayoutParams.WRAP_CONTENT,
                            eventChipHeight
                        ).also {
                            it.marginTop = dp2
                        }
                    }
                    weekEventGroup.addView(eventTileLayout, lParams)
                    setUpViewMoreChip(
                        eventTileLayout, eventModel.left,
                        eventModel.right, eventModel.rowNum
                    )
                    // Uses this adapter's own moreTextFormat, while the asynchronous path reads
                    // the format from BaseAdapter.
                    viewMoreTitle.setText(moreTextFormat.replaceFirst(
                        Regex("%s"), "${calendarView.localisedNumberFormat.format(eventModel.events.size)} "
                    ), TextView.BufferType.SPANNABLE)
                    viewMoreTitle.gravity = Gravity.START
                    viewMoreTitle.typeface = FontManager.getTypeface(FontManager.Font.REGULAR)
                    viewMoreTitle.setTextColor(calendarView.calendarCompactColours.primaryTextColor)
                }
            }
        }
    }

    /**
     * Fills a date tile from its synthetic date event: today marker, current-month dimming, label
     * and background; a null event leaves the view unchanged.
     */
    private fun bindDateTextWithValues(dateView: MonthDateView, event: Event?) {
        if (event != null) {
            dateView.setIsToday(DateUtils.isToday(event.startTime))
            // Inclusive range check, so both the first and last instant of the month count as
            // current.
            dateView.setIsCurrentMonth(event.startTime in currentMonthStartDate..currentMonthEndDate)
            dateView.setText(event.eventTitle)
            setBackgroundTileOrColorForAllDay(dateView, event, true)
        }
    }
    /**
     * Binds an event tile: stores the event and its span and row in view tags, sets text colour,
     * title and background; a null event only tints the background with viewMoreColor.
     */
    private fun bindAllDayTextWithValues(
        textView: TextView,
        weekStartMillis: Long,
        event: Event?, leftCellNum: Int, rightCellNum: Int, rowNum: Int
    ) {
        textView.setTag(R.id.event, event)
        textView.setTag(R.id.startCell, leftCellNum)
        textView.setTag(R.id.endCell, rightCellNum)
        textView.setTag(R.id.rowNum, rowNum)
        calendarView.setBlendedEventTextColor(textView, event)
        val backgroundLayout = textView.background as? GradientDrawable
        if (event != null) {
            // No time prefix for an event shorter than 24 hours that starts and ends on one date,
            // for all-day events, for events already running at week start, or when calendarView
            // turns times off; otherwise the start time is formatted by TimeLineView.format.
            val lineText = if (event.endTime - event.startTime < ONE_DAY_IN_MILLIS
                && ZMailCalendarUtil.getInstance().areDatesSame(event.startTime, event.endTime)) {
                ""
            } else if (event.isSetAllDay || event.startTime <= weekStartMillis || calendarView.canRemoveTimeFromMonthViewTile()) {
                ""
            } else {
                TimeLineView.format.format(Date(event.startTime))
            }
            textView.setText(
                getStyleSpannedDisplayTitle(
                    event.getDisplayTitleWithSpans(
                        textView.textSize.toInt(), lineText, calendarView.canShowIconsInMonthViewTile()
                    ), event.separator
                ), TextView.BufferType.SPANNABLE
            )
            // Holiday events are filled with their own colour code at full strength; other events
            // get the blended colour or a background tile.
            when (event) {
                is HolidayEvent -> backgroundLayout?.setColor(Color.parseColor(event.colorCode))
                else -> setBackgroundTileOrColorForAllDay(textView, event, true)
            }
        } else {
            backgroundLayout?.setColor(viewMoreColor)
        }
    }

    /**
     * Prepares a "more" chip: clears its event tag so it is not taken for an event tile and sets
     * span and row tags; a background that is not a GradientDrawable is left as it is.
     */
    private fun setUpViewMoreChip(
        textView: View, leftCellNum: Int, rightCellNum: Int,
        rowNum: Int
    ) {
        textView.setTag(R.id.event, null)
        textView.setTag(R.id.startCell, leftCellNum)
        textView.setTag(R.id.endCell, rightCellNum)
        textView.setTag(R.id.rowNum, rowNum)
        val backgroundLayout = textView.background as? GradientDrawable ?: return
        backgroundLayout.setColor(viewMoreColor)
    }

    /**
     * Colours an event or date view: without a background tile it fills the GradientDrawable
     * background with a colour, with a tile it replaces the background with a TileDrawable.
     */
    private fun setBackgroundTileOrColorForAllDay(
        view: View, event: Event, addPadding: Boolean
    ): Boolean {
        // An empty colour code falls back to dateViewBackgroundColor; a non-empty one must be
        // parseable by Color.parseColor.
        if (event.backgroundTile == null) {
            val eventColor = if (!TextUtils.isEmpty(event.colorCode)) Color.parseColor(event.colorCode)
            else dateViewBackgroundColor
            val transitionColor = if (view is MonthDateView) {
                calendarView.calendarCompactColours.selectionColor
            } else {
                // Blend toward the grid background by allDayEventTransparency / 255, e.g. a value
                // of 51 gives 20% grid colour and 80% event colour.
                ColorUtils.blendARGB(
                    eventColor, calendarView.gridBackgroundColor,
                    BaseAdapter.allDayEventTransparency / 255f
                )
            }
            val backgroundLayout = view.background as? GradientDrawable
            backgroundLayout?.setColor(transitionColor)
            return true
        } else {
            // The stroke is one dp; its width is also used as padding when addPadding is true.
            val cornerRadius = view.resources.getDimension(R.dimen.eventBGRadius)
            val strokeWidth = view.context.resources.getDimension(R.dimen.one_dp).roundToInt()
            view.background = TileDrawable(
                event.backgroundTile, Shader.TileMode.REPEAT,
                cornerRadius, if (addPadding) strokeWidth else 0, strokeWidth
            )
            // With a tile the result is the shared flag for showing an indicator; without one the
            // result is always true.
            return BaseAdapter.showIndicatorForEventWhenBackground
        }
    }

    /**
     * True here means the default sort by time is skipped.
     */
    fun shouldSkipDefaultSort(shouldSort: Boolean) {
        skipDefaultSortWithTime = shouldSort
    }

    /**
     * Sorts in place by start time, then by end time when starts are equal.
     */
    private fun sortEventsWithTime(eventsList: MutableList<Event>) {
        if (skipDefaultSortWithTime) return
        eventsList.sortWith(
            Comparator { x, y ->
                val startTimeCompareResult = x.startTime.compareTo(y.startTime)
                if (startTimeCompareResult == 0) {
                    x.endTime.compareTo(y.endTime)
                } else startTimeCompareResult
            }
        )
    }

    /**
     * The first day of a month shows its short month name with the day, as in "Mar 1" in an
     * English locale; other days show only the localised day number.
     */
    private fun getDateViewText(calendar: Calendar): String {
        return if (calendar.get(Calendar.DATE) == 1) {
            val monthName = calendar.getDisplayName(
                MONTH,
                SHORT,
                Locale.getDefault()
            )
            String.format(Locale.getDefault(), "%s %d", monthName, 1)

        } else {
            calendarView.localisedNumberFormat.format(calendar.get(DATE))
        }
    }

    /**
     * Today gets the selection colour as a six-digit hex code with alpha dropped; other days get a
     * fully transparent white code.
     */
    private fun getColorCode(calendar: Calendar): String {
        return if (ZMailCalendarUtil.getInstance().isToday(calendar)) {
            String.format("#%06X", colorAttrs.calendarCompactColours.selectionColor and 0xFFFFFF)
        } else {
            "#00FFFFFF"
        }
    }

    /**
     * Builds the seven date tile models for a week, one per day at row 0, each carrying a
     * synthetic Event that spans that day and whose title is the day label.
     */
    private fun readyDateViews(dateModelList: ArrayList<EventLayoutModel>, weekNumber: Int) {
        val weekStart = weekDisplayHelper.getWeekStartAt(weekNumber)
        // The list stored by a previous bind is emptied before the new one replaces it.
        weekNumberVsDateEventModelList[weekNumber]?.clear()
        // In right-to-left layouts columns are numbered 6 down to 0, so the first day of the week
        // lands in the rightmost column while the models stay in day order.
        val direction =
            if (calendarView.layoutDirection == View.LAYOUT_DIRECTION_RTL) (6 downTo 0) else (0..6)
        for (i in direction) {
            val date = DateLayoutModel()
            date.left = i
            date.right = i
            date.rowNum = 0
            // The id is built from the day's start, so each day's date event has a distinct id.
            val eventModel = Event(
                "DATE-${weekStart.timeInMillis.toStartOfDate()}",
                getDateViewText(weekStart),
                weekStart.timeInMillis.toStartOfDate(),
                weekStart.timeInMillis.toEndOfDate(),
                getColorCode(weekStart),
                false
            )
            date.events.add(eventModel)
            dateModelList.add(date)
            // Advancing the shared Calendar moves to the next day for the following model.
            weekStart.add(DATE, 1)
        }
        weekNumberVsDateEventModelList[weekNumber] = dateModelList
    }

    /**
     * Adds the seven date tiles to the row synchronously; does nothing when the week has no date
     * models, and weekEndMillis is not read here.
     */
    private fun bindWeekDates(
        monthHolder: WeekOfMonthViewHolder,
        weekStartMillis: Long, weekEndMillis: Long,
        dateModels: List<EventLayoutModel>?
    ) {
        if (dateModels.isNullOrEmpty()) return
        val weekEventGroup = monthHolder.weekEventGroup
        val tileLayoutInflater = LayoutInflater.from(weekEventGroup.context)
        // Tags rows that start or cross a month boundary with a month position before their date
        // tiles are added.
        setTargetPosition(monthHolder, weekStartMillis)
        for (dateModel in dateModels) {
            val event = dateModel.events[0]
            // Inflated without a parent; layout parameters are supplied when it is added below.
            val binding = ItemDateOfMonthBinding.inflate(tileLayoutInflater)
            val lp = MonthEventLayout.LayoutParams(
                MonthEventLayout.LayoutParams.WRAP_CONTENT, eventChipHeight
            )
            lp.marginTop = recyclerView.context.resources.getDimension(R.dimen.two_dp).toInt()
            lp.marginBottom = recyclerView.context.resources.getDimension(R.dimen.two_dp).toInt()
            // Today's tile gets the highlight drawable; its colour is then set by
            // bindDateTextWithValues.
            if (DateUtils.isToday(event.startTime)) {
                binding.monthDateView.background = ResourcesCompat.getDrawable(
                    calendarView.resources, R.drawable.month_date_highlight, null
                )
            }
            val dateView = binding.monthDateView
            bindDateTextWithValues(dateView, dateModel.events[0])
            binding.root.setTag(R.id.event, event)
            binding.root.setTag(R.id.startCell, dateModel.left)
            binding.root.setTag(R.id.endCell, dateModel.right)
            binding.root.setTag(R.id.rowNum, dateModel.rowNum)
            binding.root.setTag(R.id.isViewMore, false)
            if (monthViewDateClickListener != null) {
                binding.root.setOnClickListener(this::onMonthDateClick)
            } else {
                binding.root.isClickable = false
            }
            // Each date tile is at row 0 with its column in the startCell and endCell tags, which
            // MonthEventLayout is expected to read for placement.
            weekEventGroup.addView(binding.root, lp)
        }
    }

    /**
     * Sets the row's tag to a MonthDisplayHelper position when the day before the week and the
     * week's last day fall in different months, and clears it otherwise.
     */
    private fun setTargetPosition(monthHolder: WeekOfMonthViewHolder, startDateTimeInMills: Long) {
        val weekEnd = CalendarProvider.newCalendarInstance
        weekEnd.timeInMillis = startDateTimeInMills
        val weekStart = CalendarProvider.newCalendarInstance
        weekStart.timeInMillis = startDateTimeInMills
        // Compares the day before the week with its last day, so both a week that crosses a month
        // boundary and one starting on day 1 qualify.
        weekEnd.add(DATE, 6)
        weekStart.add(DATE, -1)
        // Example: a week from Jan 29 to Feb 4 compares Jan 28 with Feb 4, differs, and moves Feb
        // 4 back to Jan 1, so January's position is stored.
        if (!ZMailCalendarUtil.getInstance().areMonthsSame(weekStart, weekEnd)) {
            weekEnd.add(MONTH, -1)
            weekEnd.set(DATE, 1)
            // The first day of the month before the week's last day decides the position.
            val targetPosition = MonthDisplayHelper.getInstance().getPosition(weekEnd.timeInMillis)
            monthHolder.itemView.setTag(targetPosition)
        } else {
            monthHolder.itemView.setTag(null)
        }
    }

    /**
     * Updates only the today and current-month state of existing date tiles, with no reinflation,
     * after setCurrentMonth.
     */
    private fun updateWeekDates(weekEventGroup: MonthEventLayout) {
        weekEventGroup.children.filter { it is MonthDateLayout }.forEach {
            val monthDateView = it.findViewById<MonthDateView>(R.id.month_date_view)
            // Date tiles are the MonthDateLayout children and must carry their date event under
            // the event tag.
            val event = it.getTag(R.id.event) as Event
            val isCurrentMonth =
                event.currentDateOfEvent in currentMonthStartDate..currentMonthEndDate
            monthDateView.setIsCurrentMonth(isCurrentMonth)
            monthDateView.setIsToday(DateUtils.isToday(event.currentDateOfEvent))
            monthDateView.invalidate()
        }
    }

    /**
     * Lays out each week's events into rows and builds the collapsed model list drawn by the
     * binds; one week's result does not depend on another's.
     */
    private fun readyDataForViewHolder(newWeekNumberVsEventList: Map<Int, List<Event>>) {
        for ((weekNo, weekEventList) in newWeekNumberVsEventList) {
            val weekStart = weekDisplayHelper.getWeekStartAt(weekNo)
            val startDateTimeInMills = weekStart.timeInMillis
            val endTimeInMills = startDateTimeInMills + ONE_DAY_IN_MILLIS * 7 - 2
            // One potential row per event, so every event finds a free row; each row has seven day
            // cells holding the event that occupies it.
            val reserved = Array(size = weekEventList.size) { arrayOfNulls<Event>(size = 7) }
            val eventModels = ArrayList<EventLayoutModel>()
            for (event in weekEventList) {
                var left: Int
                var right: Int
                // Events starting at or before week start begin in column 0.
                if (event.startTime <= startDateTimeInMills) {
                    left = 0
                } else {
                    val timeDifference =
                        ZMailCalendarUtil.getInstance().getDayStartTime(event.startTime) - startDateTimeInMills
                    // Day offset from week start, corrected by the DST savings when the event
                    // starts in DST: with a one-hour saving, a day start 2 days minus 1 hour after
                    // week start gives 2 rather than 1.
                    val cellNum =
                        if (ZMailCalendarUtil.getInstance().isInDST(event.startTime)) timeDifference + CalendarProvider.timeZone.dstSavings else timeDifference
                    left = (cellNum / ONE_DAY_IN_MILLIS).toInt()
                }
                // Events ending at or after the week's last day end in column 6; otherwise the
                // column is whole fixed days from week start to the end time.
                right = if (event.endTime >= endTimeInMills) {
                    6
                } else {
                    val timeDifference = event.endTime - startDateTimeInMills
                    val cellNum = timeDifference / ONE_DAY_IN_MILLIS
                    cellNum.toInt()
                }

                // Events that end before this week are skipped after the span is computed, so they
                // take no row.
                if (event.endTime < weekStart.timeInMillis) continue

                // Mirrors the span for right-to-left layouts: left 1 and right 3 become left 3 and
                // right 5.
                if (calendarView.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                    left = 6 - right.also { right = 6 - left }
                }

                // Stays -1 only if no cell is checked, leaving rowNum 0.
                var maxRowIndex = -1
                // first row whose cells from left to right are all free
                loop@ for (i in 0..(reserved.size - 1)) {
                    // A row with any taken cell between left and right is rejected and the next
                    // row is tried.
                    for (j in left..right) {
                        if (reserved[i][j] != null) {
                            maxRowIndex = -1
                            continue@loop
                        } else {
                            maxRowIndex = i
                        }
                    }
                    // setting event on reserved day grid
                    for (j in left..right) {
                        // Reserves the span in the chosen row so later events that overlap go
                        // lower.
                        reserved[maxRowIndex][j] = event
                    }
                    break
                }

                // rowNum is the free row index plus one, because row 0 of the week holds the date
                // tiles.
                val eventModel = EventLayoutModel()
                eventModel.left = left
                eventModel.right = right
                eventModel.rowNum = maxRowIndex + 1
                eventModel.events.add(event)
                eventModels.add(eventModel)
            }

            // one grid per day in the last visible row to gather the overflowing events
            val dayGrids = ArrayList<EventLayoutModel>()
            // Seven single-day models, all at the overflow row maxEventsPerGrid - 1; e.g. with 4
            // rows, events in rows 1 and 2 show directly and those in row 3 or lower are
            // summarised here.
            for (i in 0..6) {
                val eventModel = EventLayoutModel()
                eventModel.left = i
                eventModel.right = i
                eventModel.rowNum = maxEventsPerGrid - 1
                dayGrids.add(i, eventModel)
            }
            val collapsedGridHalfModels = ArrayList<EventLayoutModel>()
            for (eventModel in eventModels) {
                //if event grid position below row then add to grid finally
                if (eventModel.rowNum < maxEventsPerGrid - 1) {
                    // Rows above the overflow row are drawn as full-width tiles spanning their
                    // columns.
                    collapsedGridHalfModels.add(eventModel)
                } else {
                    //visible days which are covered in row, if any
                    for (i in eventModel.left..eventModel.right) {
                        // An overflowing event is counted on every day it covers, so each day's
                        // count reflects its own hidden events.
                        dayGrids[i].events.add(eventModel.events[0])
                    }
                }
            }

            // days holding a single event become a tile, merged with the previous day when it is the same event
            val collapseModels = ArrayList<EventLayoutModel>()
            // Example: a two-day event alone in the overflow row on days 2 and 3 becomes one tile
            // spanning both days, while a day with three hidden events keeps its "more" chip.
            for (i in dayGrids.indices) {
                val gridModel = dayGrids[i]
                // A day whose overflow row holds exactly one event shows that event as a tile
                // instead of a "more" chip. If the event is the same (id, start and end) as the
                // tile ending on the previous day, that tile is widened to this day instead of a
                // new one being added.
                if (gridModel.events.size == 1) {
                    if (collapseModels.isNotEmpty()
                        && collapseModels.last().right == gridModel.left - 1
                        && (collapseModels.last().events[0].eventId == gridModel.events[0].eventId)
                        && (collapseModels.last().events[0].startTime == gridModel.events[0].startTime)
                        && (collapseModels.last().events[0].endTime == gridModel.events[0].endTime)
                    ) {
                        collapseModels.last().right = gridModel.right
                    } else {
                        val collapsedModel = EventLayoutModel()
                        collapsedModel.left = gridModel.left
                        collapsedModel.right = gridModel.right
                        collapsedModel.rowNum = gridModel.rowNum
                        collapsedModel.events.add(gridModel.events[0])
                        collapseModels.add(collapsedModel)
                    }
                    // Emptying the day grid stops it being drawn as a chip, since binds skip
                    // models without events.
                    gridModel.events = ArrayList()
                }
            }
            // Day grids come before the merged tiles; grids still holding two or more events are
            // drawn as "more" chips, empty ones are skipped.
            collapsedGridHalfModels.addAll(dayGrids)
            collapsedGridHalfModels.addAll(collapseModels)
            weekNumberVsCollapsedEventModelList[weekNo] = collapsedGridHalfModels
        }
    }

    /**
     * Receives the tapped date when no higher-priority listener is set.
     */
    fun interface OnMonthDayClickListener {
        fun onMonthDayClick(date: Calendar)
    }

    /**
     * One tile to place in a week row: left and right are inclusive column indices in display
     * order (mirrored in RTL), rowNum 0 is the date row, and events holds one event for a tile or
     * several for a "more" chip.
     */
    open class EventLayoutModel {
        var left = 0
        var right = 0
        var rowNum = 0
        var events = ArrayList<Event>()
    }

    /**
     * Subtype marking the date tile models built by readyDateViews.
     */
    class DateLayoutModel : EventLayoutModel()


    /**
     * Holds the seven tappable day cells, the event group that receives all tiles, and the seven
     * dividers coloured on every bind.
     */
    class WeekOfMonthViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val day1: View = view.findViewById<View>(R.id.day_of_week_1)
        val day2: View = view.findViewById<View>(R.id.day_of_week_2)
        val day3: View = view.findViewById<View>(R.id.day_of_week_3)
        val day4: View = view.findViewById<View>(R.id.day_of_week_4)
        val day5: View = view.findViewById<View>(R.id.day_of_week_5)
        val day6: View = view.findViewById<View>(R.id.day_of_week_6)
        val day7: View = view.findViewById<View>(R.id.day_of_week_7)
        val weekEventGroup: MonthEventLayout = view.findViewById<MonthEventLayout>(R.id.week_events_group)

        val divider1: View = view.findViewById<View>(R.id.divider_1)
        val divider2: View = view.findViewById<View>(R.id.divider_2)
        val divider3: View = view.findViewById<View>(R.id.divider_3)
        val divider4: View = view.findViewById<View>(R.id.divider_4)
        val divider5: View = view.findViewById<View>(R.id.divider_5)
        val divider6: View = view.findViewById<View>(R.id.divider_6)
        val divider7: View = view.findViewById<View>(R.id.divider_7)
    }

    /**
     * Shared constants and helpers; ONE_DAY_IN_MILLIS is a fixed 24 hours, which is why column
     * math adds DST savings.
     */
    companion object {
        const val ONE_DAY_IN_MILLIS = 86400000
        const val CURRENT_MONTH_CHANGE_PAYLOAD = "CURRENT_MONTH_CHANGE_PAYLOAD"
        const val EVENTS_CHANGE_PAYLOAD = "EVENTS_CHANGE_PAYLOAD"
        /**
         * True when both instants fall on the same year, month and day in the calendar returned by
         * CalendarProvider.
         */
        fun isSameDate(eventDateMillis: Long, compareDateMillis: Long): Boolean {
            val calendar = CalendarProvider.newCalendarInstance
            calendar.timeInMillis = eventDateMillis
            val eventYear = calendar[Calendar.YEAR]
            val eventMonth = calendar[Calendar.MONTH]
            val eventDayOfMonth = calendar[Calendar.DATE]
            calendar.timeInMillis = compareDateMillis
            return eventDayOfMonth == calendar[Calendar.DATE] && eventMonth == calendar[Calendar.MONTH]
                    && eventYear == calendar[YEAR]
        }

        /**
         * Styles a title in place: the text before the first separator gets the primary span, and
         * the text from two characters after the separator to the end gets the secondary span.
         */
        private fun getStyleSpannedDisplayTitle(
            text: SpannableStringBuilder,
            separator: Char
        ): SpannableStringBuilder {
            // Ends as the separator's index, or as the text length when no separator is found.
            var position = 0
            for (char in text) {
                if (separator == char) break
                position++
            }
            text.setSpan(BaseAdapter.primaryStyleSpan, 0, position, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Without a separator only the primary span is applied, e.g. "Lunch. Room" with '.'
            // gives primary over "Lunch" and secondary over "Room".
            if (position != text.length) {
                text.setSpan(
                    BaseAdapter.secondaryStyleSpan, position + 2, text.length, Spanned
                        .SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            return text
        }
    }
}

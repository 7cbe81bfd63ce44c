/*
 * Lays out timed event chips inside a day column. The adapter turns each event into a chip. The
 * chip gets a pixel Rect from its start and end hour and minute against a per-hour line space, and
 * a horizontal share of a 100-wide scale by its column. It is then styled, wired to the adapter's
 * click, long-click and drag listeners and added to the view group. Three entry points, all
 * grouping events by groupId, differ in how they handle overlap: one folds overflow columns into a
 * "view more" chip, one drops columns past a limit, and one draws everything.
 */
package com.zoho.vtouch.calendar.adapters

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zoho.vtouch.calendar.R
import com.zoho.vtouch.calendar.databinding.EventChipBinding
import com.zoho.vtouch.calendar.model.Event
import com.zoho.vtouch.calendar.utils.CalendarProvider
import com.zoho.vtouch.calendar.utils.ZMailCalendarUtil
import com.zoho.vtouch.resources.FontManager
import java.util.Calendar
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

object BaseAdapterHelper {

    /**
     * One mutable Calendar is shared by every position calculation, and concurrent calls would
     * overwrite each other's time. Its zone follows CalendarProvider only after
     * changeTopLevelCalendarObjectTimeZone runs.
     */
    private val topLevelCalendar = CalendarProvider.getNewCalendarInstance()

    /**
     * Draws at most maxCols columns per overlap group. When a group uses more columns, each event
     * in column maxCols-1 becomes a "view more" tile spanning that column and all columns after
     * it. For example, with maxCols 3 and columns 0..4, column-2 events become view-more tiles,
     * and columns 3 and 4 are not drawn.
     */
    @JvmStatic
    fun addEventsWithViewMore(
        baseAdapter: BaseAdapter,
        inflater: LayoutInflater, viewGroup: ViewGroup,
        eventList: List<Event>,
        start: Long,
        end: Long,
        maxCols: Int
    ) {

        val defLineSpace = viewGroup.resources.getDimensionPixelSize(R.dimen.def_line_space)
        val groupByGroupId = eventList.groupBy { it.groupId }

        groupByGroupId.forEach { (_, groupedEvents) ->

            val maxColumnEvent = groupedEvents.maxByOrNull { it.column }
            // Columns are zero-based, so the highest column plus one is the group's column count;
            // columns 0..4 give 5.
            var maxColumns = (maxColumnEvent?.column ?: 0) + 1
            // This is the width divisor passed on. A 7-event group with maxCols 3 yields 3, so
            // chips split the width three ways.
            val groupSize = minOf(groupedEvents.size, maxCols)

            groupedEvents.forEach { event ->
                if (maxColumns > maxCols && event.column == maxCols - 1) {
                    val eventTileLayout = baseAdapter.createEventChip(inflater, event)
                    addViewMoreEventTile(
                        viewGroup,
                        eventTileLayout,
                        event,
                        defLineSpace,
                        groupedEvents,
                        event.column,
                        groupSize,
                        baseAdapter
                    )
                } else {
                    // Columns at or past maxCols are skipped. In an overflowing group they are
                    // counted by the view-more tile instead.
                    if (event.column < maxCols) {
                        val eventTileLayout = baseAdapter.createEventChip(inflater, event)
                        addEventToColumn(
                            viewGroup,
                            eventTileLayout,
                            event,
                            defLineSpace,
                            start,
                            end,
                            groupSize,
                            baseAdapter
                        )
                    }
                }
            }
        }
    }

    /**
     * Draws only events whose column is at most the adapter's per-view-type limit. The divisor
     * passed on is the unfiltered group size.
     */
    @JvmStatic
    fun addEventsByIgnoreWithLimit(
        baseAdapter: BaseAdapter,
        inflater: LayoutInflater, viewGroup: ViewGroup,
        eventList: List<Event>,
        start: Long,
        end: Long
    ) {
        // Get default line space
        val defLineSpace = viewGroup.resources.getDimensionPixelSize(R.dimen.def_line_space)
        val maxColumnsToDraw = baseAdapter.getMaxColumnCountByViewType()

        val groupByGroupId = eventList.groupBy { it.groupId }
        groupByGroupId.forEach { (_, groupedEvents) ->
            val filteredEvents = groupedEvents.filter { it.column <= maxColumnsToDraw }
            filteredEvents.forEach { event ->
                val eventTileLayout = baseAdapter.createEventChip(inflater, event)
                addEventToColumn(
                    viewGroup,
                    eventTileLayout,
                    event,
                    defLineSpace,
                    start,
                    end,
                    groupedEvents.size,
                    baseAdapter
                )
            }
        }
    }

    /**
     * Draws every event. Each chip's width divisor is its group's size, further bounded by the
     * event's own maxColumns.
     */
    @JvmStatic
    fun addEventsIndefinitely(
        baseAdapter: BaseAdapter,
        inflater: LayoutInflater, viewGroup: ViewGroup,
        eventList: List<Event>,
        start: Long,
        end: Long
    ) {
        // Get default line space
        val defLineSpace = viewGroup.resources.getDimensionPixelSize(R.dimen.def_line_space)

        val groupByGroupId = eventList.groupBy { it.groupId }
        groupByGroupId.forEach { (_, groupedEvents) ->
            groupedEvents.forEach { event ->
                val eventTileLayout = baseAdapter.createEventChip(inflater, event)
                addEventToColumn(
                    viewGroup,
                    eventTileLayout,
                    event,
                    defLineSpace,
                    start,
                    end,
                    groupedEvents.size,
                    baseAdapter
                )
            }
        }
    }

    /**
     * Positions, styles and attaches one regular chip. start and end bound the column's day.
     */
    @JvmStatic
    fun addEventToColumn(viewGroup: ViewGroup, eventChipBinding: EventChipBinding, event: Event, defLineSpace: Int, start: Long, end: Long, groupSize: Int, baseAdapter: BaseAdapter) {

        // This clamps multi-day events to this column's day. If the event starts on start's date
        // its own start is used, otherwise start is used. For example, an event from 22:00 the
        // previous day to 02:00 gets st = start and et = 02:00.
        val st: Long = if (ZMailCalendarUtil.getInstance().areDatesSame(start, event.startTime)) event.startTime else start
        val et: Long = if (ZMailCalendarUtil.getInstance().areDatesSame(end, event.endTime)) event.endTime else end

        // Event tile's position will be calculated here
        val rect = calculateAndSetEventTilePosition(eventChipBinding.eventContent.context, event, eventChipBinding.eventContent.lineHeight, defLineSpace, st, et, groupSize)
        // The Rect and Event are kept as view tags so code holding only the view can read the
        // computed position and event.
        eventChipBinding.root.setTag(R.id.eventLoc, rect)
        eventChipBinding.root.setTag(R.id.event, event)

        baseAdapter.setBlendedEventTextColor(eventChipBinding.eventContent, event)
        // setBackgroundTileOrColor runs first for every chip, so the background is applied even
        // when indicators are off. The colour strip shows only if that call returns true and
        // indicators are enabled; otherwise the text gets six_dp start and four_dp top padding.
        if (baseAdapter.setBackgroundTileOrColor(eventChipBinding.eventContainer, event, true) && BaseAdapter.showIndicators) {
            // The indicator's drawable must be a GradientDrawable, or this cast throws.
            val drawable = eventChipBinding.imgIndicator.drawable as GradientDrawable
            drawable.setColor(Color.parseColor(event.colorCode))
            eventChipBinding.imgIndicator.visibility = View.VISIBLE
        } else {
            eventChipBinding.eventContent.setPaddingRelative(eventChipBinding.eventContent.context.resources.getDimension(R.dimen.six_dp).roundToInt(), eventChipBinding.eventContent.context.resources.getDimension(R.dimen.four_dp).roundToInt(), 0, 0)
        }
        eventChipBinding.root.setOnClickListener(baseAdapter)
        eventChipBinding.root.setOnLongClickListener(baseAdapter)
        eventChipBinding.root.setOnDragListener(baseAdapter.dragListenerLoc)

        // Past-event dimming applies only when the calendar view enables it and the event
        // qualifies. The container's alpha is then set to the view's factor.
        val canDifferentiate = event.canDifferentiateEvent(baseAdapter.calendarView.canDifferentiatePastEvents())

        if (canDifferentiate) eventChipBinding.eventContainer.alpha = baseAdapter.calendarView.pastEventDifferentiationFactor

        viewGroup.addView(eventChipBinding.root) // Event tile added to parent view
    }

    /**
     * Builds the "view more" chip for an overflowing group. Its vertical span is the union of this
     * event and every same-group event in column col or later.
     */
    @JvmStatic
    fun addViewMoreEventTile(viewGroup: ViewGroup, eventChipBinding: EventChipBinding, event: Event, defLineSpace: Int, viewMoreEvents: List<Event>, col: Int, groupSize: Int, baseAdapter: BaseAdapter) {

        // The returned pair holds the earliest start and the latest end, used below as the tile's
        // times.
        val mostTopColumnAndBottom = getTopAndBottom(viewMoreEvents, event, col)
        // Event tile's position will be calculated here
        val eventLoc = calculateAndSetEventTilePosition(
            eventChipBinding.eventContent.context,
            event,
            eventChipBinding.eventContent.lineHeight,
            defLineSpace,
            mostTopColumnAndBottom.first,
            mostTopColumnAndBottom.second,
            groupSize
        )
        // Here the position tag is set on eventRootContainer.
        eventChipBinding.eventRootContainer.setTag(R.id.eventLoc, eventLoc)
        (eventChipBinding.eventContainer.background as GradientDrawable).setColor(baseAdapter.mColorAttr.viewMoreColor)

        val viewMoreCount = getViewMoreCount(mostTopColumnAndBottom, viewMoreEvents, event)
        // Only the first %s in moreTextFormat is replaced, using the calendar view's localised
        // number format. For example, a format of "%s more" and a count of 4 give "4 more".
        val anotherEventsText = Regex("%s").replaceFirst(
            BaseAdapter.moreTextFormat,
            "${baseAdapter.calendarView.localisedNumberFormat.format(viewMoreCount)}"
        )
        eventChipBinding.eventContent.typeface = Typeface.create(
            FontManager.getTypeface(FontManager.Font.REGULAR),
            BaseAdapter.primaryTextStyle
        )
        eventChipBinding.eventContent.text = anotherEventsText
        eventChipBinding.eventContent.setTextColor(baseAdapter.mColorAttr.calendarCompactColours.primaryTextColor)

        if (BaseAdapter.showIndicators) {
            (eventChipBinding.imgIndicator.drawable as GradientDrawable).setColor(baseAdapter.mColorAttr.viewMoreColor)
        } else {
            eventChipBinding.eventContent.setPaddingRelative(eventChipBinding.eventContent.context.resources.getDimension(R.dimen.four_dp).roundToInt(), eventChipBinding.eventContent.context.resources.getDimension(R.dimen.four_dp).roundToInt(), 0, 0)
        }
        // The indicator is hidden in both branches but keeps its space, since INVISIBLE still
        // reserves layout.
        eventChipBinding.imgIndicator.visibility = View.INVISIBLE
        // A click does nothing without a view-more listener. Otherwise the listener gets the whole
        // group and a fresh Calendar at this event's start.
        eventChipBinding.eventRootContainer.setOnClickListener {
            baseAdapter.mViewMoreClickListener?.let { listener ->
                val startCalender = CalendarProvider.getNewCalendarInstance()
                startCalender.timeInMillis = event.startTime
                listener.onViewMoreClicked(viewMoreEvents, startCalender)
            }
        }
        viewGroup.addView(eventChipBinding.root)
    }

    /**
     * Counts events lying within the span whose column is col or later. For example, with events
     * in columns 2, 3 and 4 inside the span and col 2, the count is 3.
     */
    private fun getViewMoreCount(mostTopColumnAndBottom: Pair<Long, Long>, viewMoreEvents: List<Event>, event: Event): Int {
        val col = event.column
        val st = mostTopColumnAndBottom.first
        val et = mostTopColumnAndBottom.second
        return viewMoreEvents.mapNotNull { it.takeIf { it.startTime >= st && it.endTime <= et && it.column >= col } }.count()
    }

    /**
     * Widens the event's own times by every same-group event at column col or later. For example,
     * an event at 10:00–11:00 plus another at 09:30–10:30 gives 09:30–11:00.
     */
    private fun getTopAndBottom(viewMoreEvents: List<Event>, event: Event, col: Int): Pair<Long, Long> {
        var top = event.startTime
        var bottom = event.endTime
        viewMoreEvents.forEach { ev ->
            if (ev.groupId == event.groupId && ev.column >= col) {
                top = min(top, ev.startTime)
                bottom = max(bottom, ev.endTime)
            }
        }
        return top to bottom
    }

    /**
     * Top and bottom are hour times line space plus the minute fraction. Seconds are ignored.
     */
    private fun calculateAndSetEventTilePosition(context: Context, event: Event, textViewLineHeight: Int, defLineSpace: Int, startTime: Long, endTime: Long, groupSize: Int): Rect {
        val eventRect = Rect()
        topLevelCalendar.timeInMillis = startTime
        // For example, with defLineSpace 60 a 9:30 start gives 9*60 + 30 = 570, before the one_dp
        // offset below.
        val sMinute = (topLevelCalendar[Calendar.MINUTE] / 60.0f) * defLineSpace
        eventRect.top = ((topLevelCalendar[Calendar.HOUR_OF_DAY] * defLineSpace) + sMinute).toInt()
        // adding custom padding
        eventRect.top += context.resources.getDimension(R.dimen.one_dp).roundToInt()

        topLevelCalendar.timeInMillis = endTime
        val eMinute = (topLevelCalendar[Calendar.MINUTE] / 60.0f) * defLineSpace
        eventRect.bottom =
            ((topLevelCalendar[Calendar.HOUR_OF_DAY] * defLineSpace) + eMinute).toInt()
        // leave a small gap below the tile
        eventRect.bottom -= context.resources.getDimension(R.dimen.two_dp).roundToInt()

        // If the tile ends at the very end of the day and is shorter than one line of text,
        // move its top up so that the text still fits
        if (eventRect.bottom >= ((defLineSpace * 0.98333335f).toInt() + (defLineSpace * 23)) && eventRect.bottom - eventRect.top < textViewLineHeight
        ) {
            // For example, with defLineSpace 60 the threshold is 59 + 1380 = 1439. A bottom of
            // 1439 with top 1430 and a line height of 40 gets top 1399.
            eventRect.top = eventRect.bottom - textViewLineHeight
        }
        // This writes event.left and event.right; its Boolean result is ignored. All-day events
        // keep whatever left and right they already have.
        computeEventLocation(context, event, groupSize)
        // The values are on the 100-wide scale, not pixels, and toInt truncates them, so 66.67
        // becomes 66.
        eventRect.left = event.left.toInt()
        eventRect.right = event.right.toInt()
        return eventRect
    }

    private fun computeEventLocation(context: Context, event: Event, groupSize: Int): Boolean {
        if (event.isAllDay) { // Allday event location is set to full width
            return false
        }
        val width: Float
        val col = event.column
        // Width is 100 divided by the smaller of event.maxColumns and groupSize, floored at two_dp
        // in pixels. For example, maxColumns 4 and groupSize 3 give 33.33, so column 2 spans 66.67
        // to 100.
        width = max((100f / min(event.maxColumns, groupSize)), context.resources.getDimension(R.dimen.two_dp).roundToInt().toFloat())
        event.left = col * width
        event.right = event.left + width
        return true
    }

    /**
     * Needs calling after CalendarProvider.timeZone changes. Until then positions use the old
     * zone's hours.
     */
    @JvmStatic
    fun changeTopLevelCalendarObjectTimeZone() {
        val timeZone = CalendarProvider.timeZone
        if (topLevelCalendar.timeZone != timeZone) {
            topLevelCalendar.timeZone = timeZone
        }
    }
}

/*
 * Backs a RecyclerView in which each item shows three consecutive days as three ruled day views,
 * three event columns and one time line, mapping adapter positions to dates through
 * ThreeDayDisplayHelper. setData compares a new position-to-events map with the one held, swaps it
 * in and posts range-change notifications for the positions that differ. onBindViewHolder then
 * reads that map for the bound position. Each bind first puts back any columns that an earlier
 * bind removed, fills events and day backgrounds, and in work view removes non-working-day columns
 * again, parking them in the holder's removedViews. resetCurrentDate sets a flag that the next
 * bind showing today consumes.
 */
package com.zoho.vtouch.calendar.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zoho.vtouch.calendar.CalendarState
import com.zoho.vtouch.calendar.R
import com.zoho.vtouch.calendar.contract.ColorAttrs
import com.zoho.vtouch.calendar.helper.CalendarHelper
import com.zoho.vtouch.calendar.helper.DayDisplayHelper
import com.zoho.vtouch.calendar.helper.ThreeDayDisplayHelper
import com.zoho.vtouch.calendar.listeners.IsItHoliday
import com.zoho.vtouch.calendar.listeners.RuledViewLongClickListener
import com.zoho.vtouch.calendar.model.Event
import com.zoho.vtouch.calendar.model.ThreeDayLoadedEventList
import com.zoho.vtouch.calendar.utils.CalendarProvider
import com.zoho.vtouch.calendar.utils.ExtensionUtils
import com.zoho.vtouch.calendar.utils.MeasureUtils
import com.zoho.vtouch.calendar.utils.getDayEvents
import com.zoho.vtouch.calendar.widgets.HeightClampedLinearLayout
import com.zoho.vtouch.calendar.widgets.RuledView
import com.zoho.vtouch.calendar.widgets.TimeLineView
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

/**
 * Holds the event map and the forced-date flag across binds; the per-column limits live in the
 * companion, so they are shared by every instance.
 */
class ThreeDaysAdapter(val colorAttrs: ColorAttrs, private val isItHoliday: IsItHoliday) :
    BaseAdapter(colorAttrs, isItHoliday) {

    /**
     * Set by resetCurrentDate and cleared by setDateForTimeLine the next time an item with today
     * at a day index above 0 is bound, which then calls resetCurrentDate on that item's
     * TimeLineView.
     */
    var forceChangeCurrentDate = false

    /**
     * Keys are used as adapter positions: onBindViewHolder looks up by position, and setData
     * passes keys straight to notifyItemRangeChanged.
     */
    var threeDayNumberVsEventListMap = emptyMap<Int, List<Event>>()

    companion object {
        // Limit handed to both computePositions and addEvents for every day column.
        @JvmStatic
        var maxNumberOfEventsInCol: Int = 2
        // Overwritten by calculatePossibleEventCount from the current RecyclerView width, so the
        // last measured adapter decides it for all.
        @JvmStatic
        var maxNumberOfEventsInColBeforeIgnore: Int = 5
    }

    /**
     * Drops all held events; items bound afterwards get a null list and are cleared by
     * addEventsInGp.
     */
    override fun initEventModels() {
        threeDayNumberVsEventListMap = emptyMap()
    }

    override fun getPosition(date: Calendar): Int {
        return ThreeDayDisplayHelper.instance.getPosition(date.timeInMillis)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The parent's height is clamped as soon as the adapter is attached, before any item is
        // bound.
        setTimeViewHeight()
    }

    private fun setTimeViewHeight() {
        val parent = recyclerView.parent
        if (parent is HeightClampedLinearLayout) {
            // Caps the parent at 24 hour rows plus timeline padding at top and bottom, e.g. 60px
            // line space and 8px padding give 1440 + 16 = 1456px; other parent types are left
            // unchanged.
            parent.maxHeight = CalendarState.ruledViewLineSpace * 24 +
                    recyclerView.resources.getDimensionPixelSize(R.dimen.timeline_vertical_padding) * 2
        }
    }

    override fun calculatePossibleEventCount(recyclerView: RecyclerView) {
        // Example: a 1080px wide list gives 360px columns; with six_dp resolving to 18px, 360 / 18
        // = 20 events fit side by side.
        val colWidth: Int = recyclerView.width / 3
        val size: Int = recyclerView.context.resources.getDimension(R.dimen.six_dp)
            .roundToInt() // Minimum Width needed

        maxNumberOfEventsInColBeforeIgnore = colWidth / size

    }

    override fun isTodayInDisplay(): Boolean? {
        val firstVisibleItem =
            (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        val lastVisibleItem =
            (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        val todayPosition = ThreeDayDisplayHelper.instance.getTodayPosition()

        // findFirst/LastVisibleItemPosition return -1 when nothing is laid out, which yields
        // false, so this never returns null.
        return if (firstVisibleItem >= 0 && lastVisibleItem >= 0) {
            todayPosition in firstVisibleItem..lastVisibleItem
        } else false
    }

    override fun getTodayDateDisplayed(): Calendar {
        val firstVisibleItem =
            (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        val lastVisibleItem =
            (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()

        // Returns today's date only if today's item is visible and the helper resolves a date for
        // it; otherwise a fresh calendar instance is returned.
        for (index in firstVisibleItem..lastVisibleItem) {
            if (ThreeDayDisplayHelper.instance.getTodayPosition() == index) {
                val todayDate =
                    ThreeDayDisplayHelper.instance.getTodayDateFromTheWeek(index)
                if (todayDate != null) {
                    return todayDate
                }
            }
        }
        return CalendarProvider.getNewCalendarInstance()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeekViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.three_days_list_item, parent, false)
        return WeekViewHolder(view)
    }

    /**
     * Step order matters: the position tag is set first because getDayOfWeekAt reads it during
     * removeDayView, and restoreViews runs before events are added so a recycled holder has all
     * three columns back before addEventsInGp walks them.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as WeekViewHolder
        holder.contentView.setTag(R.id.weekPosition, position)
        val startCalendar = ThreeDayDisplayHelper.instance.getWeekStartAt(position)
        restoreViews(holder)
        setAdapterPositionForRuledViews(holder.dayViewGP, position)
        setDateForTimeLine(startCalendar, holder, position)
        addEventsInGp(holder, threeDayNumberVsEventListMap[position], position)
        if (isWorkView) {
            removeDayView(holder)
        }
        val endCalendar = ThreeDayDisplayHelper.instance.getWeekStartAt(position)
        var date = endCalendar.timeInMillis
        endCalendar.add(Calendar.MILLISECOND, TimeUnit.DAYS.toMillis(3).toInt())
        date = endCalendar.timeInMillis
    }

    override fun getItemCount(): Int {
        return ThreeDayDisplayHelper.instance.noOfThreeDaysCount
    }

    fun isItHoliday(): IsItHoliday {
        return isItHoliday
    }

    /**
     * Builds the union of old and new day keys so a day that vanished from the new map is still
     * checked. Example: old {4:[a]}, new {5:[b], 6:[c]} marks 4, 5 and 6 as changed.
     */
    fun setData(loadedEventList: ThreeDayLoadedEventList) {
        val eventListMap: Map<Int, List<Event>> = loadedEventList.withinDayEventListMap
        val positions = mutableListOf<Int>()
        val dayNumbers = eventListMap.keys.toMutableSet()
        dayNumbers.addAll(threeDayNumberVsEventListMap.keys)
        for (dayNumber in dayNumbers) {
            val newEvents = eventListMap[dayNumber]
            // An empty new list counts the same as a missing one; the key is marked only if the
            // old entry had events.
            if (!newEvents.isNullOrEmpty()) {
                // Changed when the new events differ from the ones shown
                if (newEvents != threeDayNumberVsEventListMap[dayNumber]) {
                    positions.add(dayNumber)
                }
            } else if (!threeDayNumberVsEventListMap[dayNumber].isNullOrEmpty()) {
                // Events of this day were cleared
                positions.add(dayNumber)
            }
        }

        // The map is swapped before the notifications run so the rebinds read the new events.
        threeDayNumberVsEventListMap = eventListMap
        val finalPositions: List<List<Int>> = ExtensionUtils.getConsecutiveNumbers(positions)

        // Refresh each run of consecutive changed positions as one range
        for (consecutive in finalPositions) {
            // Posting queues the range notification on the RecyclerView's message queue instead of
            // issuing it inside this call.
            recyclerView.post {
                notifyItemRangeChanged(
                    consecutive.first(),
                    consecutive.size
                )
            }
        }
    }


    /**
     * Hides the line and time first; if today falls at day index 1 to 3 of this item, the bubble
     * is placed at that ruled view's x once it has been laid out, and otherwise the item's start
     * date is shown.
     */
    private fun setDateForTimeLine(
        calendar: Calendar,
        timeLineGP: WeekViewHolder,
        position: Int
    ) {
        val timeLineView: TimeLineView = timeLineGP.timeLineView
        var calendar = calendar
        timeLineView.hideLine()
        timeLineView.hideTime()
        val todayPosition =
            ThreeDayDisplayHelper.instance.getTodayDatePositionFromTheWeek(position)
        if (todayPosition > 0) {
            val childViewAt: View? = getViewDayAt(todayPosition, timeLineGP.dayViewGP)
            if (forceChangeCurrentDate) {
                timeLineView.resetCurrentDate()
                this.forceChangeCurrentDate = false
            }
            // x is read inside post because it is only meaningful after the child has been laid
            // out.
            childViewAt!!.post {
                val todayDate =
                    ThreeDayDisplayHelper.instance.getTodayDateFromTheWeek(position)
                if (todayDate != null) {
                    calendar = todayDate
                }
                timeLineView.setBubbleStartPoint(childViewAt.x)
                timeLineView.setDay(
                    calendar[Calendar.DAY_OF_MONTH],
                    calendar[Calendar.MONTH],
                    calendar[Calendar.YEAR]
                )
            }
        } else {
            timeLineView.setDay(
                calendar[Calendar.DAY_OF_MONTH],
                calendar[Calendar.MONTH],
                calendar[Calendar.YEAR]
            )
        }
    }


    fun resetCurrentDate() {
        forceChangeCurrentDate = true
    }

    /**
     * With an empty or null list, every inner column is emptied first, but the loop still runs to
     * recolour day backgrounds and pass the list on per day.
     */
    private fun addEventsInGp(
        holder: WeekViewHolder,
        list: List<Event>?,
        weekPosition: Int
    ) {
        val eventViewGroup = holder.eventViewGroup
        if (list.isNullOrEmpty()) {
            removeViews(eventViewGroup)
        }
        val weekCalendar = ThreeDayDisplayHelper.instance.getWeekStartAt(weekPosition)
        val childCount = eventViewGroup.childCount
        // In RTL the last child receives the first day. Example with 3 children: child 2 gets day
        // 0, child 1 day 1, child 0 day 2. This matches getDayOfWeekAt's 3 - column offset.
        val progression =
            if (calendarView.layoutDirection == View.LAYOUT_DIRECTION_RTL) childCount - 1 downTo 0 else 0 until childCount
        for (i in progression) {
            val innerEventViewGroup: ViewGroup = eventViewGroup.getChildAt(i) as ViewGroup
            // Background priority: the holiday colour wins, then non-working-day colour, then the
            // normal grid colour.
            if (isItHoliday.isItHoliday(weekCalendar)) {
                getViewDayAt(
                    i + 1,
                    holder.dayViewGP
                )!!.setBackgroundColor(
                    isItHoliday.getHolidayBackgroundColor(
                        weekCalendar
                    )
                )
            } else if (!CalendarHelper.getInstance().workingDays
                    .contains(weekCalendar[Calendar.DAY_OF_WEEK])
            ) {
                getViewDayAt(
                    i + 1,
                    holder.dayViewGP
                )!!.setBackgroundColor(colorAttrs.nonWorkingDayColor)
            } else {
                getViewDayAt(
                    i + 1,
                    holder.dayViewGP
                )!!.setBackgroundColor(colorAttrs.gridBackgroundColor)
            }

            // Each day's events are laid out by computePositions and then placed by addEvents,
            // both using the same per-column limit.
            var weekLoadedEventList = getDayEvents(list, weekCalendar.timeInMillis)

            computePositions(weekLoadedEventList, maxNumberOfEventsInCol)
            addEvents(
                innerEventViewGroup,
                weekLoadedEventList,
                weekCalendar.timeInMillis,
                maxNumberOfEventsInCol
            )

            // Advances the shared calendar one day per column, so the loop order decides which
            // child gets which date.
            weekCalendar.add(Calendar.DAY_OF_MONTH, 1)
        }
    }

    /**
     * Empties each inner column but keeps the columns themselves, so later child counts stay
     * three.
     */
    private fun removeViews(viewGroup: ViewGroup) {
        val childCount = viewGroup.childCount
        for (i in 0 until childCount) (viewGroup.getChildAt(i) as ViewGroup).removeAllViews()
    }

    /**
     * Ruled view i gets the day position of start + (i - 1) days; cloning keeps the start calendar
     * unchanged between iterations. The long-click listener later receives these positions.
     */
    private fun setAdapterPositionForRuledViews(dayViewGroup: ViewGroup, adapterPosition: Int) {
        val calendar: Calendar = ThreeDayDisplayHelper.instance.getWeekStartAt(adapterPosition)
        for (i in 1..3) {
            val viewDayAt: RuledView? = getViewDayAt(i, dayViewGroup) as RuledView?
            val dayCalendar = calendar.clone() as Calendar
            dayCalendar.add(Calendar.DAY_OF_MONTH, i - 1)
            val position = ThreeDayDisplayHelper.instance.getDayPosition(dayCalendar.timeInMillis)
            viewDayAt!!.setAdapterPosition(position)
        }
    }

    /**
     * Only indices 1 to 3 map to views; any other index yields null.
     */
    fun getViewDayAt(index: Int, vg: ViewGroup): View? {
        when (index) {
            1 -> return vg.findViewById(R.id.first_ruled)
            2 -> return vg.findViewById(R.id.second_ruled)
            3 -> return vg.findViewById(R.id.third_ruled)
            else -> {
            }
        }
        return null
    }

    /**
     * Same 1-to-3 mapping for event columns. restoreViews uses a null result to tell that a column
     * is currently detached.
     */
    private fun getViewColAt(index: Int, vg: ViewGroup): View? {
        when (index) {
            1 -> return vg.findViewById(R.id.first_col)
            2 -> return vg.findViewById(R.id.second_col)
            3 -> return vg.findViewById(R.id.third_col)
            else -> {
            }
        }
        return null
    }

    inner class WeekViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var eventViewGroup: ViewGroup
        var newEventView: View
        var dayViewGP: ViewGroup
        var contentView: View
        var timeLineView: TimeLineView
        // Child index -> [event column, ruled day view] removed from this holder by removeDayView
        val removedViews = HashMap<Int, List<View?>>()

        /**
         * Long-click listeners are attached once per holder, not per bind, so a holder reused for
         * other dates relies on each ruled view's adapter position being reset at every bind.
         */
        init {
            eventViewGroup = itemView.findViewById(R.id.event_view_group)
            newEventView = itemView.findViewById(R.id.newEvent)
            dayViewGP = itemView.findViewById(R.id.day_view_group)
            contentView = itemView.findViewById(R.id.content_area)
            contentView.setBackgroundColor(colorAttrs.gridBackgroundColor)
            timeLineView = itemView.findViewById(R.id.current_time_line)
            setAddEventLongClickListeners(dayViewGP)
        }

        private fun setAddEventLongClickListeners(dayGroup: ViewGroup) {
            // Turns the touch y into a time of day. Example: with a 150px line space, y = 400
            // gives 2 hours and a 100px remainder. At a density of 2.5 that is 40dp, which is
            // added as 40 minutes.
            val listener: RuledViewLongClickListener = object : RuledViewLongClickListener {
                override fun onItemLongClick(
                    view: View,
                    x: Float,
                    y: Float,
                    adapterPosition: Long
                ) {
                    val calendarFor: Calendar =
                        DayDisplayHelper.getInstance().getDayAt((adapterPosition).toInt())
                    val context = view!!.context

                    val lineSpacePx =
                        context.resources.getDimensionPixelSize(R.dimen.def_line_space)
                    val hoursIn24Format = y.toInt() / lineSpacePx
                    val minutes: Float = MeasureUtils.pixelsToDp(context, y % lineSpacePx).toFloat()
                    calendarFor.add(Calendar.HOUR_OF_DAY, hoursIn24Format)
                    calendarFor.add(Calendar.MINUTE, minutes.toInt())

                    // Without a registered add-event listener the long click has no effect.
                    if (mAddEventClickListener != null) {
                        mAddEventClickListener!!.onGridLongClick(calendarFor.timeInMillis)
                    }
                }
            }

            for (index in 1..3) {
                (getViewDayAt(index, dayGroup) as RuledView).setLongClickListener(listener)
            }

        }

        /**
         * A copy of the adapter's ruled-view lookup, used here while the holder is built.
         */
        fun getViewDayAt(index: Int, vg: ViewGroup): View? {
            when (index) {
                1 -> return vg.findViewById(R.id.first_ruled)
                2 -> return vg.findViewById(R.id.second_ruled)
                3 -> return vg.findViewById(R.id.third_ruled)
                else -> {
                }
            }
            return null
        }
    }

    private fun restoreViews(holder: WeekViewHolder) {

        // A parked pair is reinserted at its old child index only if its column is not currently
        // in the group, so a second restore does not add it twice.
        for ((key, views) in holder.removedViews) {
            if (getViewColAt(
                    (key + 1),
                    holder.eventViewGroup
                ) == null
            ) {
                // Restore the view in the original position
                holder.eventViewGroup.addView(
                    views[0],
                    key
                )
                holder.dayViewGP.addView(
                    views[1],
                    key
                )
            }
        }
        // Cleared so the next removeDayView records only what it removes itself.
        holder.removedViews.clear()
    }

    // Day of week shown in a column, in the column order addEventsInGp uses
    private fun getDayOfWeekAt(column: Int, holder: WeekViewHolder): Int {
        // Needs the weekPosition tag from onBindViewHolder. Example: in LTR column 2 gives offset
        // 1; in RTL column 1 gives offset 2.
        val calendar: Calendar = ThreeDayDisplayHelper.instance
            .getWeekStartAt(holder.contentView.getTag(R.id.weekPosition) as Int)
        val offset =
            if (calendarView.layoutDirection == View.LAYOUT_DIRECTION_RTL) 3 - column else column - 1
        calendar.add(Calendar.DAY_OF_MONTH, offset)
        return calendar[Calendar.DAY_OF_WEEK]
    }

    // Removes the columns of non-working days, keeping them for restoreViews
    private fun removeDayView(holder: WeekViewHolder) {
        val calendarHelper: CalendarHelper = CalendarHelper.getInstance()
        val list: Set<Int> = calendarHelper.getWorkingDays()
        // Drives the loop counts. With week start 1, the first loop runs 6 % 7 + 1 = 7 times over
        // columns 7 to 1 and the second is skipped. With week start 2, the first loop runs once
        // (column 7) and the second covers columns 6 to 1.
        val weekStartDay: Int = calendarHelper.getWeekStartDay() + 5

        var column = 7
        // A column whose shown day is not in the working set is removed. Only columns 1
        // to 3 resolve to views, so only those are recorded in removedViews, keyed by child index
        // (column - 1).
        for (day in ((weekStartDay % 7) + 1) downTo 1) {
            if (!list.contains(getDayOfWeekAt(column, holder))) {
                val viewColAt: View? = getViewColAt(column, holder.eventViewGroup)
                val viewDayAt: View? = getViewDayAt(column, holder.dayViewGP)
                if (viewColAt != null) {
                    // A pair is recorded only when the column view was found, so only columns 1 to
                    // 3 can be restored later.
                    holder.removedViews[column - 1] = mutableListOf(viewColAt, viewDayAt)
                }
                holder.eventViewGroup.removeView(viewColAt)
                holder.dayViewGP.removeView(viewDayAt)
            }
            column--
        }

        // Continues the column countdown from where the first loop stopped, covering the remaining
        // columns when the week does not start on day 1.
        if (calendarHelper.getWeekStartDay() != 1) {
            for (day in 7 downTo calendarHelper.getWeekStartDay()) {
                if (!list.contains(getDayOfWeekAt(column, holder))) {
                    val viewColAt: View? = getViewColAt(column, holder.eventViewGroup)
                    val viewDayAt: View? = getViewDayAt(column, holder.dayViewGP)
                    if (viewColAt != null) {
                        holder.removedViews[column - 1] = mutableListOf(viewColAt, viewDayAt)
                    }
                    holder.eventViewGroup.removeView(viewColAt)
                    holder.dayViewGP.removeView(viewDayAt)
                }
                column--
            }
        }

        // Invalidates both groups so they redraw after their children changed.
        holder.eventViewGroup.invalidate()
        holder.dayViewGP.invalidate()
    }

}

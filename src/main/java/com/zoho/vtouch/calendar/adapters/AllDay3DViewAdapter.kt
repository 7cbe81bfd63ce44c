/*
 * Renders the all-day strip of a three-day calendar pager. Each RecyclerView item is one page of
 * three consecutive days, with a header of three day cells above a group of all-day event tiles.
 * setData swaps in the per-page event lists and posts change notifications only for pages whose
 * lists appeared, changed or became empty. onBindViewHolder then fills the header, hides
 * non-working days in work view, and places events in a grid of rows by three day columns; when
 * the all-day area is collapsed, deeper rows fold into per-column "more" tiles. getEventCountAt
 * repeats the row placement without views to report the highest occupied row of a page.
 */
package com.zoho.vtouch.calendar.adapters

import android.graphics.drawable.GradientDrawable
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zoho.vtouch.calendar.CalendarData
import com.zoho.vtouch.calendar.CalendarState
import com.zoho.vtouch.calendar.R
import com.zoho.vtouch.calendar.contract.ColorAttrs
import com.zoho.vtouch.calendar.contract.ExternalViewContract
import com.zoho.vtouch.calendar.helper.CalendarHelper
import com.zoho.vtouch.calendar.helper.ThreeDayDisplayHelper
import com.zoho.vtouch.calendar.listeners.IsItHoliday
import com.zoho.vtouch.calendar.model.Event
import com.zoho.vtouch.calendar.model.ThreeDayLoadedEventList
import com.zoho.vtouch.calendar.utils.CalendarProvider
import com.zoho.vtouch.calendar.utils.ExtensionUtils
import com.zoho.vtouch.calendar.utils.ZMailCalendarUtil
import com.zoho.vtouch.calendar.widgets.AlphaNumericView
import com.zoho.vtouch.calendar.widgets.CalendarView
import com.zoho.vtouch.calendar.widgets.MonthEventLayout

import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * The base constructor receives the listener through a non-null assertion, so a null
 * allDayAnimatiorListener throws at construction. Every bind calls that listener's
 * animateAllDayHeight.
 */
class AllDay3DViewAdapter(
    allDayAnimatiorListener: AllDayBaseAdapter.AllDayAnimatiorListener?, colorAttrs: ColorAttrs?,
    externalViews: ExternalViewContract?,
    isItHoliday: IsItHoliday?,
    dateHeaderClicked: ((Calendar, CalendarView.ViewType) -> Unit)?
) : AllDayBaseAdapter(allDayAnimatiorListener!!, colorAttrs, externalViews, isItHoliday, dateHeaderClicked) {


    /**
     * Maps a page position to that page's all-day events. setData replaces it wholesale, and both
     * binding and getEventCountAt read it. A missing key is treated as no events.
     */
    var threeDayNumberVsEventListMap: Map<Int, List<Event>> = emptyMap()

    /**
     * Clears every page's events without a notify call, so views keep their content until they are
     * rebound.
     */
    override fun initEventModels() {
        threeDayNumberVsEventListMap = emptyMap()
    }

    /**
     * Only single-event tiles get this listener, and each carries its own Event under R.id.event.
     * The "more" tiles use a separate listener.
     */
    override fun onClick(v: View) {
        mEventClickListener?.onItemClick(v, v.getTag(R.id.event) as Event)
    }

    /**
     * Returns true, so the long press is consumed even when no click listener is set.
     */
    override fun onLongClick(v: View): Boolean {
        mEventClickListener?.onItemLongClick(v, v.getTag(R.id.event) as Event)
        return true
    }

    /**
     * The scroll view records work-view mode as the string tag "true" or "false". It is chosen
     * once, when the holder is created.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): WeekViewHolder {
        val view: View = LayoutInflater.from(viewGroup.context).inflate(R.layout.all_day_3d_view_item, viewGroup, false)
        val scrollView = view.findViewById<View>(R.id.scroll_view)
        if (isWorkView) {
            scrollView.setTag(R.id.isWorkView, "true")
        } else {
            scrollView.setTag(R.id.isWorkView, "false")
        }
        return WeekViewHolder(view)
    }

    /**
     * Walks the header children in order and gives child i the date currentWeek plus i days. The
     * Calendar passed in is advanced in place, one day per child, so afterwards it no longer holds
     * the page start. Each child therefore stores its own clone under R.id.calendar, which
     * removeDayView and the click handler read later.
     */
    private fun setWeekDate(currentWeek: Calendar, header: ViewGroup) {
        val cal: Calendar = currentWeek
        val count = header.childCount
        if (count > 0) {
            var i = 0
            while (i < count) {
                // The cast assumes every header child is an AlphaNumericView. State codes are 1
                // for today (which takes priority over working-day status), 0 for a non-working
                // day and 2 for a working day.
                val view = header.getChildAt(i) as AlphaNumericView?
                if (DateUtils.isToday(cal.timeInMillis)) {
                    // today
                    view!!.setState(1)
                } else {
                    if (!CalendarHelper.getInstance().getWorkingDays().contains(cal[Calendar.DAY_OF_WEEK])) {
                        // non-working day
                        view!!.setState(0)
                    } else {
                        // working day
                        view!!.setState(2)
                    }
                }
                // Holiday status is applied independently of the state above, so today can also be
                // shown as a holiday.
                if (mIsItHoliday.isItHoliday(cal)) {
                    view!!.setHolidayColor(mIsItHoliday.getHolidayTextColor(cal))
                    view.setIsHoliday(true)
                } else {
                    view!!.setIsHoliday(false)
                }
                view.setNumber(calendarView.localisedNumberFormat.format(cal[Calendar.DATE]))
                view.setDateTextColor(mColorAttr.dateTextColor)
                view.setDayTextColor(mColorAttr.dayTextColor)
                view.setTextArray(cal.getDisplayName(Calendar.DAY_OF_WEEK, getWeekDayNameFormat(), Locale.getDefault()))
                view.setTag(R.id.calendar, cal.clone())
                if (dateHeaderClicked != null) {
                    // The listener reads the date back from the view's tag instead of capturing
                    // cal. That object keeps moving through the loop, so a capture would see its
                    // final advanced value.
                    view.setOnClickListener { view ->
                        val calendar = view.getTag(R.id.calendar) as Calendar
                        dateHeaderClicked.invoke(calendar, CalendarView.ViewType.DAYS)
                    }
                }
                cal.add(Calendar.DATE, 1)
                i++
            }
        }
    }

    /**
     * The three-day format is used only when it is TINY; any other three-day setting falls back to
     * the day-view format. The result is passed to Calendar.getDisplayName as its style.
     */
    private fun getWeekDayNameFormat(): Int {
        return if (CalendarData.three_days_view_days_format_type === CalendarView.WeekDayNameType.TINY) {
            CalendarData.three_days_view_days_format_type.value
        } else {
            CalendarData.day_view_days_format_type.value
        }
    }

    /**
     * Fills one page in a fixed order. The header comes first, because removeDayView reads the
     * R.id.calendar tags that setWeekDate writes. Events follow, and then the listener is asked to
     * animate the all-day height.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as WeekViewHolder
        setWeekDate(ThreeDayDisplayHelper.instance.getWeekStartAt(position), holder.dateGp)
        // Fetched again instead of reusing the Calendar given to setWeekDate, because that method
        // advances it by one day per header cell.
        val weekStartAt = ThreeDayDisplayHelper.instance.getWeekStartAt(position)
        var startMills = weekStartAt.timeInMillis
        // endMills is two days (172,800,000 ms) after the page start. apply moves weekStartAt
        // itself, but only after startMills has been read. An event ending at or after endMills
        // therefore ends in column 2.
        var endMills = weekStartAt.apply { add(Calendar.MILLISECOND, TimeUnit.DAYS.toMillis(2).toInt()) }.timeInMillis
        if (isWorkView) {
            removeDayView(holder)
        }
        // A page with no entry binds as empty, which clears its event group.
        var eventsList = threeDayNumberVsEventListMap[position] ?: emptyList()
        addEventsForWeek(startMills, endMills, eventsList, holder.recurringEventViewGroup)
        allDayAnimatiorListener.animateAllDayHeight()
    }

    override fun getItemCount(): Int {
        return ThreeDayDisplayHelper.instance.noOfThreeDaysCount
    }

    /**
     * Checks every key present in either the new or the old map. A key counts as changed when its
     * new list is non-empty and differs from the old one, or when the new list is null or empty
     * while the old one was non-empty; equal lists and empty-to-empty are left alone. Example: old
     * {0:[a], 1:[b]} and new {1:[c], 2:[]} mark 0 and 1 but not 2.
     */
    fun setData(loadedEventList: ThreeDayLoadedEventList) {
        val newEventListMap = loadedEventList.allDayEventListMap
        val changedList = mutableListOf<Int>()
        val keyList = newEventListMap.keys.toMutableSet().also { it.addAll(threeDayNumberVsEventListMap.keys) }
        for (key in keyList) {
            val events = newEventListMap[key]
            val prevEvents = threeDayNumberVsEventListMap[key]
            if (events != null && events.isNotEmpty() && events != prevEvents) {
                changedList.add(key!!)
            } else if (events != null && events.isNotEmpty()) {
                //do nothing
            } else if (prevEvents != null && prevEvents.isNotEmpty()) {
                changedList.add(key!!)
            }
        }
        threeDayNumberVsEventListMap = newEventListMap
        // Each group returned by getConsecutiveNumbers is notified as one range, from its first
        // element over its size. Posting defers the notification to the RecyclerView's message
        // queue instead of running it inside this call.
        for (numbers in ExtensionUtils.getConsecutiveNumbers(changedList)) {
            recyclerView.post { notifyItemRangeChanged(numbers.first(), numbers.size) }
        }
    }


    /**
     * Holds one page's views: the header group of day cells and the group that receives the
     * all-day tiles.
     */
    inner class WeekViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ids: IntArray
        var timeLineGp: ViewGroup? = null
        var dateGp: ViewGroup
        var recurringEventViewGroup: ViewGroup

        init {
            itemView.setBackgroundColor(mColorAttr.allDayBackgroundColor)
            dateGp = itemView.findViewById(R.id.date_group)
            recurringEventViewGroup = itemView.findViewById(R.id.recurring_events_group)
            // The minimum height leaves room for view_more_events_count + 1 rows, each one text
            // size plus eleven dp. For example, with a limit of 2, a 12 px text size and an 11 px
            // gap, it is 3 × 23 = 69 px.
            recurringEventViewGroup.setMinimumHeight(Math.round((view_more_events_count + 1)
                    * (itemView.resources.getDimension(R.dimen.eventTextSize)
                    + itemView.resources.getDimension(R.dimen.eleven_dp))))
            // Only the three cells with these ids get the static colours here. setWeekDate sets
            // the date and day colours again on every bind.
            ids = intArrayOf(R.id.day_one, R.id.day_two, R.id.day_three)
            for (i in ids.indices) {
                val dayView = itemView.findViewById<AlphaNumericView>(ids[i])
                setColors(dayView)
            }
        }

        private fun setColors(alphaNumericView: AlphaNumericView) {
            alphaNumericView.setHolidayColor(mColorAttr.calendarCompactColours.holidayTextColor)
            alphaNumericView.setSelectionColor(mColorAttr.calendarCompactColours.selectionColor)
            alphaNumericView.setDateTextColor(mColorAttr.dateTextColor)
            alphaNumericView.setDayTextColor(mColorAttr.dayTextColor)
        }
    }


    /**
     * Must run after setWeekDate on the same holder, because the tags it reads are written there;
     * a missing tag fails the cast. GONE, unlike INVISIBLE, also frees the hidden cell's space.
     */
    private fun removeDayView(holder: WeekViewHolder) {
        val calendarHelper: CalendarHelper = CalendarHelper.getInstance()
        val workingDays: HashSet<Int> = calendarHelper.getWorkingDays()
        // Each header child carries its own day under R.id.calendar (set by setWeekDate); its
        // weekday decides whether the child is shown.
        for (i: Int in (0..<holder.dateGp.childCount)) {
            val child = holder.dateGp.getChildAt(i)
            val dayOfWeek = (child.getTag(R.id.calendar) as Calendar)[Calendar.DAY_OF_WEEK]
            child.visibility = if (workingDays.contains(dayOfWeek)) View.VISIBLE else View.GONE
        }
    }


    /**
     * Lays out one page's all-day events in two passes. The first pass puts each event into the
     * first row of eventsMatrix whose columns startLimit..index are free and records one layout
     * model per event. The second pass, whose result is drawn only when the area is collapsed,
     * keeps rows below view_more_events_count and folds deeper rows into per-column overflow
     * models. eventsGp is cleared in both branches before any views are added.
     */
    private fun addEventsForWeek(startMills: Long, endMills: Long, eventsList: List<Event>, eventsGp: ViewGroup) {
        var startMills = startMills
        var endMills = endMills
        val inflater = LayoutInflater.from(eventsGp.context)
        if (eventsList.isNotEmpty()) {
            eventsGp.removeAllViews()
            // One row per event is always enough, because the worst case is every event in its own
            // row.
            var eventsMatrix = Array(eventsList.size) { arrayOfNulls<Event>(7) }
            val holder: MutableList<EventLayoutModel?> = ArrayList<EventLayoutModel?>()
            for (event: Event? in eventsList) {
                var toPos: Long
                val startTime = event!!.startTime
                var startLimit = 0
                // An event starting at or before the page start begins in column 0.
                if (startTime <= startMills) {
                    startLimit = 0
                } else {

                    // The column is the number of whole days between the event's day start and the
                    // page start, plus the zone's DST saving when the event starts in DST.
                    // Example: a page starting at midnight and an event at 10:00 the next day give
                    // 86,400,000 ms, so column 1.
                    toPos = ZMailCalendarUtil.getInstance().getDayStartTime(event.startTime) - startMills
                    if (ZMailCalendarUtil.getInstance().isInDST(event.startTime)) {
                        toPos += CalendarProvider.timeZone.dstSavings.toLong()
                    }
                    startLimit = (toPos / TimeUnit.DAYS.toMillis(1)).toInt()
                }
                // The end column defaults to 2. An event ending before endMills gets the whole
                // days from the page start to its end, so one ending 1 day 18 hours after the page
                // start lands in column 1.
                var index = 2
                if (event.endTime < endMills) {
                    index = ((event.endTime - startMills) / TimeUnit.DAYS.toMillis(1)).toInt()
                }
                // Events that ended before the page started get no row and no model.
                if (event.endTime < startMills) {
                    continue
                }

                // In work view, the base class's removeNonWorkingDays replaces both column bounds.
                if(isWorkView) {
                    val indexes = removeNonWorkingDays(event, startMills, startLimit, endMills, index)
                    startLimit = indexes.startIndex
                    index = indexes.endIndex
                }

                // Right-to-left layouts mirror the columns around 2, so columns 0..1 become 1..2
                // and 2..2 becomes 0..0.
                if (calendarView!!.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                    val tempStart = startLimit
                    startLimit = (2 - index)
                    index = (2 - tempStart)
                }
                // first row whose columns startLimit..index are all still free; -1 if none
                var row: Int = -1
                // emptyCol starts false when startLimit is greater than index, so such a span
                // matches no row and keeps -1.
                for (i in 0..eventsMatrix.size - 1) {
                    var emptyCol = startLimit <= index
                    for (j in startLimit..index) {
                        if (eventsMatrix[i]!![j] != null) {
                            emptyCol = false
                            break
                        }
                    }
                    if (emptyCol) {
                        row = i
                        for (j in startLimit..index) {
                            eventsMatrix[row]!![j] = event
                        }
                        break
                    }
                }
                // Each placed event gets its own model. event.column is overwritten with the row,
                // even when that row is -1.
                val layoutModel = EventLayoutModel()
                layoutModel.left = startLimit
                layoutModel.right = index
                layoutModel.rowNum = row
                layoutModel.events.add(event)
                event.column = row
                holder.add(layoutModel)
            }

            // One overflow model per column, all at row view_more_events_count, the first row not
            // shown individually when collapsed.
            val viewMoreModel = mutableListOf<EventLayoutModel>()

            for(i in 0..2) {
                val layoutModel = EventLayoutModel()
                layoutModel.left = i
                layoutModel.right = i
                layoutModel.rowNum = view_more_events_count
                viewMoreModel.add(layoutModel)
            }
            val modelA = mutableListOf<EventLayoutModel>()

            // Rows below the limit, including -1, stay as they are. An event in a deeper row is
            // added to the overflow model of every column it spans.
            for(layoutModel in holder) {
                if (layoutModel!!.rowNum < view_more_events_count) {
                    modelA.add(layoutModel)
                } else {
                    for (i in layoutModel.left..layoutModel.right) {
                        viewMoreModel[i].events.add(layoutModel.events[0])
                    }
                }
            }
            // A column whose overflow holds exactly one event shows that event as a normal tile
            // instead of a "more" tile. Adjacent columns holding the same eventId merge into one
            // wider tile, so an event X overflowing alone in columns 0 and 1 becomes a single tile
            // spanning 0..1. Each such column's list is then emptied, so its overflow model draws
            // nothing.
            val modelB = mutableListOf<EventLayoutModel>()
            for(i in 0..viewMoreModel.size - 1) {
                val layoutModel = viewMoreModel[i]
                if(layoutModel.events.size == 1) {
                    if(!modelB.isEmpty() && modelB.last().right == layoutModel.left - 1 && (modelB.last().events.isNotEmpty() && modelB.last().events[0].eventId == layoutModel.events[0].eventId)) {
                        modelB.last().right = layoutModel.right
                    } else {
                        val newLayout = EventLayoutModel()
                        newLayout.left = layoutModel.left
                        newLayout.right = layoutModel.right
                        newLayout.rowNum = layoutModel.rowNum
                        newLayout.events.add(layoutModel.events[0])
                        modelB.add(newLayout)
                    }
                    layoutModel.events = ArrayList()
                }
            }
            // The collapsed list holds the visible rows, then overflow columns left with zero or
            // several events, then the single-event tiles built above.
            modelA.addAll(viewMoreModel)
            modelA.addAll(modelB)
            val res = eventsGp.context.resources
            var textRowHeight: Int = (eventsGp.getResources().getDimension(R.dimen.eventTextSize).toInt()
                    + (res!!.getDimension(R.dimen.four_dp)).roundToInt())
            val count: Int = eventsGp.getHeight()
            val modelToIterate: List<EventLayoutModel?>
            // The expanded view draws every placed event at its own row; the collapsed view uses
            // the folded list.
            if(!CalendarState.isAllDayCollapsed) modelToIterate = holder else {
                modelToIterate = modelA
            }
            for (layoutModel: EventLayoutModel? in modelToIterate) {
                val rowView = inflater.inflate(R.layout.all_day_event_layout, eventsGp, false)
                val title = rowView.findViewById<TextView>(R.id.title)
                val layoutParams = MonthEventLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, eventTileHeight)
                // Every row except the first gets the extra top margin.
                if (layoutModel!!.rowNum != 0) {
                    layoutParams.marginTop = Math.round(res.getDimension(R.dimen.all_day_3Day_event_tile_top_margin))
                }
                if (layoutModel!!.events.size == 1) {
                    // The boolean argument is whether the event begins after the page start.
                    // Single-event tiles store their Event under R.id.event and use this adapter's
                    // onClick and onLongClick.
                    bindAllDayTextWithValues(rowView, title, layoutModel!!.events[0], layoutModel!!.left, layoutModel!!.right, layoutModel!!.rowNum, textRowHeight, layoutModel!!.events[0].startTime > startMills, true)
                    val padding = res!!.getDimension(R.dimen.two_dp).roundToInt()
                    rowView.setPadding(padding, padding, padding, padding)
                    rowView.setTag(R.id.isViewMore, false)
                    rowView.setTag(R.id.event, layoutModel!!.events[0])
                    rowView.setOnClickListener(this)
                    rowView.setOnLongClickListener(this)
                    eventsGp.addView(rowView, layoutParams)
                } else {
                    // Overflow models left with no events produce no view.
                    if (layoutModel!!.events.size > 0) {
                        val moreView: View = inflater.inflate(R.layout.all_day_view_more_layout, eventsGp, false)
                        val padding: Int = (res!!.getDimension(R.dimen.two_dp)).roundToInt()
                        moreView.setPadding(padding, padding, padding, padding)
                        val mTitle = moreView.findViewById<TextView>(R.id.title)
                        bindAllDayTextWithValues(moreView, mTitle, null, layoutModel!!.left, layoutModel!!.right, layoutModel!!.rowNum, textRowHeight, layoutModel!!.events[0].startTime > startMills, true)
                        // Colours are taken from eventsMatrix over the model's columns, limited by
                        // view_more_events_count, rather than from the model's own event list.
                        val distinctColours = getDistinctColors(eventsMatrix, layoutModel!!.left, layoutModel!!.right, view_more_events_count)
                        // Replaces the first %s in moreTextFormat with the localised event count
                        // followed by a space. For example, a count of 3 inserts the localised
                        // digit for 3 and a space.
                        val text = moreTextFormat.replaceFirst("%s".toRegex(), (calendarView.localisedNumberFormat.format(layoutModel!!.events.size) + " "))
                        val spannable = getSpannableStringWithColors(distinctColours, text, textRowHeight, moreView)
                        mTitle.setText(spannable, TextView.BufferType.SPANNABLE)
                        val background = moreView.getBackground() as GradientDrawable
                        background.setColor(mColorAttr.viewMoreColor)
                        background.setAlpha(255)
                        // The "more" tile opens the view-more listener and carries no Event tag,
                        // so onClick is never attached to it.
                        moreView.setOnClickListener { mViewMoreClickListener.onViewMoreClicked() }
                        moreView.setTag(R.id.isViewMore, true)
                        eventsGp.addView(moreView, layoutParams)
                    }
                }
            }
        } else {
            // With no events, the group is emptied so a recycled holder shows nothing from its
            // previous page.
            eventsGp.removeAllViews()
        }
    }


    /**
     * Runs the same first-fit row placement as addEventsForWeek without creating views, filling
     * locMatrix and holder for the caller. Unlike that method, it clamps bounds to 0..2, applies
     * no DST adjustment or right-to-left mirroring, and leaves the models without events.
     */
    private fun computeLocations(
        startMills: Long, endMills: Long, eventsList: List<Event>, locMatrix: Array<Array<Event?>>,
        holder: MutableList<EventLayoutModel>
    ) {
        for (event: Event? in eventsList) {
            val time = event!!.startTime
            val startLimit: Int =
                if (time <= startMills) 0 else ((ZMailCalendarUtil.getInstance().getDayStartTime(event.startTime) - startMills) / TimeUnit.DAYS.toMillis(
                    1
                )).toInt()
            val index: Int =
                if (event.endTime >= endMills) 2 else ((event.endTime - startMills) / TimeUnit.DAYS.toMillis(1)).toInt()

            if (event.endTime < startMills) {
                continue
            }
            // Clamping keeps both bounds within the three columns before the work-view adjustment.
            val start = max(0, startLimit)
            var end = min(2, index)
            var startM = start
            var endM = end
            if (isWorkView) {
                val eventResult = removeNonWorkingDays(event, startMills, start, endMills, end)
                startM = eventResult.startIndex
                endM = eventResult.endIndex
            }
            // first row whose columns startM..endM are all still free; -1 if none
            var row: Int = -1
            for (i in 0..locMatrix.size - 1) {
                var emptyCol: Boolean = startM <= endM
                for (j in startM..endM) {
                    if (locMatrix[i][j] != null) {
                        emptyCol = false
                        break
                    }
                }
                if (emptyCol) {
                    row = i
                    for (j in startM..endM) {
                        locMatrix[row][j] = event
                    }
                    break
                }
            }
            val layoutModel = EventLayoutModel()
            layoutModel.left = startM
            layoutModel.right = endM
            layoutModel.rowNum = row
            holder.add(layoutModel)
        }
    }


    /**
     * Returns the highest row index reached by any event on the page. It is -1 when the page has
     * no entry or no event gets a row. Example: three events on the same day take rows 0, 1 and 2,
     * giving 2.
     */
    override fun getEventCountAt(position: Int): Int {
        val eventsList = threeDayNumberVsEventListMap[position] ?: return -1
        var maxEvents = -1
        var locMatrix = Array<Array<Event?>>(eventsList.size) { arrayOfNulls<Event>(7) }
        var holder = mutableListOf<EventLayoutModel>()
        var startMills = ThreeDayDisplayHelper.instance.getWeekStartAt(position).timeInMillis
        // The end here comes from getWeekEndAt, whereas addEventsForWeek uses the page start plus
        // two days.
        val endMills = ThreeDayDisplayHelper.instance.getWeekEndAt(position).timeInMillis
        computeLocations(startMills, endMills, eventsList, locMatrix, holder)
        for (layoutModel: EventLayoutModel in holder) {
            maxEvents = max(maxEvents, layoutModel.rowNum)
        }
        return maxEvents
    }
}

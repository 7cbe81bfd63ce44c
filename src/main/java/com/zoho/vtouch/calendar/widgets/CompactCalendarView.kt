/*
 * Shows a vertical, month-by-month compact calendar built from an inflated layout holding a day
 * strip and a RecyclerView. Picking a date in the list is sent to the main CalendarAdapter, if one
 * is set, through clearAgendaStatesAndMoveToDate. When scrolling stops, the first and last visible
 * positions are turned into first-of-month calendars with getMonth and reported to the
 * OnDateChangeListener. Data, selection and view type are pushed into the
 * ExternalCompactCalendarViewAdapter by casting the list's current adapter. setCalendarMainAdapter
 * should be used instead of setting calendarAdapter directly, so the view type is copied over too.
 */
package com.zoho.vtouch.calendar.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zoho.vtouch.calendar.CalendarAdapter
import com.zoho.vtouch.calendar.R
import com.zoho.vtouch.calendar.adapters.ExternalCompactCalendarViewAdapter
import com.zoho.vtouch.calendar.databinding.ExternalCompactCalendarViewBinding
import com.zoho.vtouch.calendar.helper.MonthDisplayHelper
import com.zoho.vtouch.calendar.model.ActiveDatesLoadedList
import com.zoho.vtouch.calendar.utils.CalendarProvider
import java.util.Calendar

/**
 * The widget that shows the compact calendar.
 */

class CompactCalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * This is -1 until init reads it from the CalendarView dayTextColor attribute, falling back to
     * the dayTextColor color resource. Only this class can change it.
     */
    var dayTextColor : Int = -1
        private set
    private var dateChangeListener: OnDateChangeListener? = null
    /**
     * The layout is attached to this view, and the !! throws if data binding returns no binding.
     */
    private val binding = DataBindingUtil.inflate<ExternalCompactCalendarViewBinding>(LayoutInflater.from(context),R.layout.external_compact_calendar_view,this,true)!!
    init {
        // With no item animator, adapter updates redraw rows at once, without change animations.
        binding.rvCompactCalender.itemAnimator = null
        binding.rvCompactCalender.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // The date callback reads calendarAdapter when it fires, so it works for an adapter set
        // after construction. While calendarAdapter is null, taps are dropped.
        binding.rvCompactCalender.adapter =
            (ExternalCompactCalendarViewAdapter(this, CalendarView.ViewType.DAY, null)
            { calendar ->
                calendarAdapter?.clearAgendaStatesAndMoveToDate(calendar)
            })
        // Attributes come from the CalendarView styleable. The TypedArray is recycled straight
        // after the two colors are read.
        val typedArray =
            context.theme.obtainStyledAttributes(attrs, R.styleable.CalendarView, 0, 0)
        dayTextColor = typedArray.getColor(R.styleable.CalendarView_dayTextColor, resources.getColor(R.color.dayTextColor))
        val gridBgColor = typedArray.getColor(R.styleable.CalendarView_gridBackgroundColor,resources.getColor(R.color.gridBackgroundColor))
        typedArray.recycle()
        binding.root.setBackgroundColor(gridBgColor)

        val layoutParams = binding.dayStrip.layoutParams
        // The strip height is the text size plus padding above and below, with each dimension
        // truncated separately. For example, 14.6 px text with 7.5 px padding gives 14 + 2 * 7 =
        // 28 px.
        layoutParams.height =
            context.resources.getDimension(R.dimen.day_strip_text_size).toInt() + 2 * context.resources.getDimension(R.dimen.day_strip_vertical_padding_size).toInt()

        // Today is marked as selected from the start, before any caller sets a date.
        val today = CalendarProvider.newCalendarInstance
        today.timeInMillis = System.currentTimeMillis()
        val calendarViewAdapter = binding.rvCompactCalender.adapter as ExternalCompactCalendarViewAdapter
        calendarViewAdapter.setSelectedDate(today)
        binding.rvCompactCalender.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The listener is told only when a scroll settles, not during it, and only if one
                // is set by then.
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    dateChangeListener?.let { listener ->
                        val layoutManager = binding.rvCompactCalender.layoutManager
                        // A layout manager that is not a LinearLayoutManager is skipped, so no
                        // change is reported.
                        val manager = if(layoutManager is LinearLayoutManager
                        ) layoutManager else null
                        manager?.let {
                            // If nothing is visible, these positions are RecyclerView.NO_POSITION
                            // and are passed to getMonth as they are.
                            val firstVisiblePosition = manager.findFirstVisibleItemPosition()
                            val lastVisiblePosition = manager.findLastVisibleItemPosition()

                            listener.onDateChange(getMonth(firstVisiblePosition),
                                getMonth(lastVisiblePosition))
                        }
                    }
                }
            }
        })
    }

    fun setDateChangeListener(dateChangeListener: OnDateChangeListener) {
        this.dateChangeListener = dateChangeListener
    }

    fun setData(activeDatesLoadedList: ActiveDatesLoadedList) {
        val adapter = binding.rvCompactCalender.adapter as ExternalCompactCalendarViewAdapter
        adapter.setData(activeDatesLoadedList)
    }

    /**
     * Builds midnight on the first day of the month the helper maps to the position. This
     * six-argument set leaves the millisecond field as the new instance had it.
     */
    fun getMonth(position: Int): Calendar {
        val cal = CalendarProvider.newCalendarInstance
        cal.set(
            MonthDisplayHelper.getInstance().getYearAt(position),
            MonthDisplayHelper.getInstance().getMonthAt(position),
            1, 0, 0, 0
        )
        return cal
    }
    /**
     * Marks the given date as selected in the compact calendar.
     */
    fun setSelectedDate(date: Calendar) {
        val adapter = binding.rvCompactCalender.adapter as ExternalCompactCalendarViewAdapter
        adapter.setSelectedDate(date)
    }

    /**
     * The same cast appears in every adapter method here. It holds because setAdapter accepts only
     * ExternalCompactCalendarViewAdapter.
     */
    fun setCurrentViewType(viewType: CalendarView.ViewType) {
        val adapter = binding.rvCompactCalender.adapter as ExternalCompactCalendarViewAdapter
        adapter.currentViewType = viewType
    }

    fun getAdapter() : ExternalCompactCalendarViewAdapter = binding.rvCompactCalender.adapter as ExternalCompactCalendarViewAdapter

    /**
     * A replacement adapter does not get the date callback or today's selection that init wired
     * into the first one.
     */
    fun setAdapter(adapter: ExternalCompactCalendarViewAdapter) {
        binding.rvCompactCalender.adapter = adapter
    }

    fun getCalendarRecyclerView(): RecyclerView = binding.rvCompactCalender

    // Sets the texts shown in the DayStrip view
    fun setDaysText(daysText: Array<String>) {
        binding.dayStrip.setDaysText(daysText)
    }
    /**
     * Redraws the day strip with its current texts, for example after setDaysText.
     */
    fun refreshDayStripView() {
        binding.dayStrip.refresh()
    }

    /**
     * Assigning this directly does not update the compact view's view type; setCalendarMainAdapter
     * does both.
     */
    var calendarAdapter : CalendarAdapter? = null

    fun setCalendarMainAdapter(calendarAdapter: CalendarAdapter) {
        this.calendarAdapter = calendarAdapter
        // The main adapter's view type is copied once, so later changes there must be pushed again
        // through setCurrentViewType.
        val viewType: CalendarView.ViewType = calendarAdapter.getCurrentViewType()
        setCurrentViewType(viewType)
    }

    /**
     * Builds an 8-slot array with an empty header at index 0 and the first seven day names after
     * it. For example, ["S", "M", "T", "W", "T", "F", "S"] becomes ["", "S", "M", "T", "W", "T",
     * "F", "S"]. arraycopy throws if fewer than seven names are given, and names after the seventh
     * are dropped.
     */
    private fun getDaysTextInDesiredFormat(daysText: Array<String>): Array<String?>{
        val daysTextWithoutHeaderText : Array<String?> = arrayOfNulls(8)
        daysTextWithoutHeaderText[0] = ""

        System.arraycopy(daysText, 0, daysTextWithoutHeaderText, 1, 7)
        return daysTextWithoutHeaderText
    }

    /**
     * Hands invalidation to whichever adapter the list holds at the moment.
     */
    fun invalidateData() = (binding.rvCompactCalender.adapter as ExternalCompactCalendarViewAdapter).invalidateData()
}

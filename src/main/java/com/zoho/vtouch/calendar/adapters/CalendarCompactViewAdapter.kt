/*
 * Shows a scrollable list of month grids, one RecyclerView page per month index from
 * MonthDisplayHelper, with weekday headers, day numbers, event markers and a highlighted
 * selection. Binding walks a single Calendar cell by cell from the first visible grid day. For
 * each cell it asks activeDatesMap (filled by setData) whether the day has events, and asks
 * getSelectedDates whether the day lies in the range around the shared selected date. The selected
 * date lives in the ZMailCalendarUtil singleton, not in the adapter: init resets it, while taps
 * and setSelectedDate overwrite it and then post a rebind of the affected page. Taps are reported
 * outward through Callback.onDaySelected.
 */
package com.zoho.vtouch.calendar.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.zoho.vtouch.calendar.CalendarData
import com.zoho.vtouch.calendar.R
import com.zoho.vtouch.calendar.contract.ColorAttrs
import com.zoho.vtouch.calendar.contract.ExternalViewContract
import com.zoho.vtouch.calendar.databinding.LayoutWeekdayHeaderBinding
import com.zoho.vtouch.calendar.databinding.MonthGridBinding
import com.zoho.vtouch.calendar.databinding.MonthGridFiveWeeksBinding
import com.zoho.vtouch.calendar.databinding.WeekGridViewBinding
import com.zoho.vtouch.calendar.helper.CalendarHelper
import com.zoho.vtouch.calendar.helper.MonthDisplayHelper
import com.zoho.vtouch.calendar.helper.ThreeDayDisplayHelper
import com.zoho.vtouch.calendar.listeners.IsItHoliday
import com.zoho.vtouch.calendar.model.ActiveDatesLoadedList
import com.zoho.vtouch.calendar.utils.CalendarProvider
import com.zoho.vtouch.calendar.utils.ZMailCalendarUtil
import com.zoho.vtouch.calendar.widgets.CalendarView
import com.zoho.vtouch.calendar.widgets.DateTextView
import com.zoho.vtouch.resources.FontManager
import java.util.Calendar
import java.util.Locale

/**
 * Attaches itself to the given RecyclerView on construction, so creating an instance is enough to
 * show it. currentViewType decides how wide the highlighted selection is. colorAttrs is
 * dereferenced with !! during binding, so this adapter expects it to be supplied.
 */
open class CalendarCompactViewAdapter(
    val calendarCompactRecyclerView: RecyclerView,
    var currentViewType: CalendarView.ViewType = CalendarView.ViewType.DAY,
    val colorAttrs: ColorAttrs? = null,
    externalViewContract: ExternalViewContract? = null,
    isItHoliday: IsItHoliday? = null,
    val callback: Callback
) : BaseAdapter(colorAttrs, externalViewContract, isItHoliday) {

    /**
     * Receives the date of each tapped cell after the shared selection has been updated; the page
     * rebind is only posted, so it runs after this call returns.
     */
    interface Callback {
        fun onDaySelected(calendar: Calendar)
    }

    /**
     * Per-month event flags keyed by month position as returned by
     * MonthDisplayHelper.getCurrentMonthPosition. Each list holds one entry per day of the month,
     * read at index day - 1. An empty map means no cell shows events.
     */
    var activeDatesMap: Map<Int, List<Boolean>?> = mapOf()

    /**
     * Registering here means the RecyclerView starts asking for pages as soon as the adapter
     * exists. Every new adapter also resets the shared selection to a fresh instance from
     * CalendarProvider.
     */
    init {
        calendarCompactRecyclerView.adapter = this
        ZMailCalendarUtil.getInstance().currentSelectedDate = CalendarProvider.getNewCalendarInstance()
    }
    /**
     * Loaded time ranges are ignored; event markers come only from setData.
     */
    override fun setLoadedData(startTime: Long, endTime: Long) {
        // No op
    }
    /**
     * Builds monthsCount + 1 empty lists because 0..monthsCount is inclusive, so getEventCountAt
     * returns 0 for every index from 0 to monthsCount.
     */
    override fun initEventModels() {
        val eventCount = mutableListOf<List<com.zoho.vtouch.calendar.model.Event>>()
        for (i in 0..MonthDisplayHelper.getInstance().monthsCount) {
            eventCount.add(i, emptyList())
        }
        eventLists = eventCount
    }

    /**
     * Every page uses the six-week month_grid layout whatever viewType is, wrapped in
     * CompactCalendarViewHolder.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        val binding = DataBindingUtil.inflate<MonthGridBinding>(inflater, R.layout.month_grid, viewGroup, false)
        return CompactCalendarViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is CompactCalendarViewHolder) {
            // Headers are rebound along with the dates because a recycled holder may have last
            // shown another month.
            viewHolder.itemView.setBackgroundColor(colorAttrs!!.calendarCompactColours.primaryBackgroundColor)
            viewHolder.bindWeekHeadersUsingFormat()
            viewHolder.bindMonthDates(position,
                fun(calendar: Calendar): Boolean {
                    // Each cell is mapped back to its own month position, so leading and trailing
                    // days borrowed from neighbouring months are looked up in their own month's
                    // flags, not in this page's.
                    val monthPosition = MonthDisplayHelper.getInstance().getCurrentMonthPosition(calendar.timeInMillis)
                    return hasEventsOnDate(
                        calendar[Calendar.DATE],
                        monthPosition
                    )
                })
        }
    }
    /**
     * Replaces the whole flag map and posts a full refresh onto the RecyclerView's message queue,
     * so the rebind happens on a later pass rather than inside this call.
     */
    open fun setData(activeDatesLoadedList: ActiveDatesLoadedList) {
        activeDatesMap = activeDatesLoadedList.activeDatesMap
        calendarCompactRecyclerView.post { notifyDataSetChanged() }
    }
    /**
     * One page per month known to MonthDisplayHelper; initEventModels allocates one list more than
     * this count.
     */
    override fun getItemCount(): Int = MonthDisplayHelper.getInstance().monthsCount
    /**
     * Returns false for months absent from the map; otherwise reads the flag for the given day of
     * month. For example, date 15 at monthPosition 3 reads activeDatesMap[3][14]. The list for a
     * present key is expected to hold at least as many entries as that month has days.
     */
    fun hasEventsOnDate(date: Int, monthPosition: Int): Boolean {
        if (activeDatesMap.containsKey(monthPosition)) {
            return activeDatesMap[monthPosition]!![date - 1]
        }
        return false
    }
    inner class CompactCalendarViewHolder(val binding: MonthGridBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindMonthDates(position: Int, hasEvent: (Calendar) -> Boolean) {
            // calendarInstance stays on the first of the month at midnight and is only used to
            // decide which selection this page shows. calendar is a second copy that serves as the
            // cursor moving across the grid.
            val calendarInstance = CalendarProvider.getNewCalendarInstance()
            calendarInstance[MonthDisplayHelper.getInstance()
                .getYearAt(position), MonthDisplayHelper.getInstance().getMonthAt(position), 1, 0, 0] = 0
            val calendar = CalendarProvider.getNewCalendarInstance()
            calendar[MonthDisplayHelper.getInstance()
                .getYearAt(position), MonthDisplayHelper.getInstance().getMonthAt(position), 1, 0, 0] = 0
            calendar[Calendar.MILLISECOND] = 1
            val monthDisplayHelper = android.util.MonthDisplayHelper(
                MonthDisplayHelper.getInstance().getYearAt(position),
                MonthDisplayHelper.getInstance().getMonthAt(position),
                MonthDisplayHelper.getInstance().weekStartDay
            )
            // offset counts the grid cells before the 1st in the first row for this week start, so
            // stepping back by it lands on the first visible cell. For example, a month beginning
            // on Wednesday with a Sunday week start gives offset 3, and the grid opens on the
            // preceding Sunday.
            val offset = -monthDisplayHelper.offset
            calendar.add(Calendar.DATE, offset)
            val weekSingleLines = arrayOf(
                binding.firstWeek,
                binding.secondWeek,
                binding.thirdWeek,
                binding.fourthWeek,
                binding.fifthWeek,
                binding.sixthWeek
            )
            // The same calendar object is passed to every row and each cell advances it by one
            // day, so rows must be bound in this top-to-bottom order. Six rows of seven cover 42
            // consecutive days.
            for (weekSingleLine in weekSingleLines) {
                bindWeekDates(weekSingleLine, calendar, calendarInstance, monthDisplayHelper, hasEvent)
            }
        }
        /**
         * Binds one row of seven cells from left to right, leaving calendar one week further on
         * for the next row.
         */
        private fun bindWeekDates(binding: WeekGridViewBinding, calendar: Calendar, startCalendar: Calendar, monthDisplayHelper: android.util.MonthDisplayHelper, hasEvent: (Calendar) -> Boolean) {
            val weekGridDayItems = arrayOf(
                binding.firstDay,
                binding.secondDay,
                binding.thirdDay,
                binding.fourthDay,
                binding.fifthDay,
                binding.sixthDay,
                binding.seventhDay
            )
            for (weekGridItems in weekGridDayItems) {
                // Both the single-date and the multi-date listener route to the adapter's open
                // onDateSelected with this holder's adapterPosition, which is read when the tap
                // happens rather than at bind time.
                populateDate(weekGridItems, calendar, startCalendar, monthDisplayHelper,
                    fun(dateTextView, i) {
                        onDateSelected(
                            this,
                            dateTextView,
                            adapterPosition
                        )
                    },
                    fun(dateTextView, i) {
                        onDateSelected(
                            this,
                            dateTextView,
                            adapterPosition
                        )
                    }, hasEvent)
                // The shared cursor moves only after the cell has been filled with the current
                // day.
                calendar.add(Calendar.DAY_OF_MONTH, 1)
            }
        }
        private fun populateDate(dateTextView: DateTextView, calendar: Calendar, startCalendar: Calendar, monthDisplayHelper: android.util.MonthDisplayHelper, dateSelectListener: DateTextView.DateSelectListener, datesSelectListener: DateTextView.DatesSelectListener, hasEvent: (Calendar) -> Boolean) {
            // A page that doesn't contain the shared selection highlights the range around its own
            // first day instead, so every page shows a selection. For example, with the selection
            // on 10 March, the April page highlights around 1 April.
            val selectedDate =
                if (ZMailCalendarUtil.getInstance().areMonthsSame(startCalendar, ZMailCalendarUtil.getInstance().currentSelectedDate)) {
                    ZMailCalendarUtil.getInstance().currentSelectedDate
                } else {
                    startCalendar
                }
            // The range is rebuilt from the same inputs for each of the 42 cells. A cell counts as
            // selected when it falls on the same day as any date in the range.
            val selectedDates = this@CalendarCompactViewAdapter.getSelectedDates(selectedDate)
            val isDateSelected = selectedDates.any { ZMailCalendarUtil.getInstance().areDatesSame(calendar, it) }
            if (isDateSelected) {
                // Gives subclasses a hook for each selected cell during binding; the base
                // implementation does nothing.
                this@CalendarCompactViewAdapter.onSelectedDateLoaded(
                    this, dateTextView
                )
            }
            // With the past-greying flag off, cells outside the page's month are dimmed. With it
            // on, only days that isPastDay reports are dimmed, so neighbouring-month days that
            // aren't past stay active.
            val shouldGreyOutDate =
                if (!ZMailCalendarUtil.getInstance().isPreviousDatesGreysOut) {
                    monthDisplayHelper.month != calendar[Calendar.MONTH]
                } else {
                    ZMailCalendarUtil.getInstance().isPastDay(calendar)
                }
            // The negation of shouldGreyOutDate is the first argument. The label is the day of
            // month formatted through calendarView's localisedNumberFormat.
            dateTextView.setProperties(
                !shouldGreyOutDate,
                hasEvent(calendar), isDateSelected,
                ZMailCalendarUtil.getInstance().isToday(calendar),
                ZMailCalendarUtil.getInstance().isHoliday(calendar), calendar,
                calendarView.localisedNumberFormat.format(calendar[Calendar.DAY_OF_MONTH].toLong())
            )
            // Listeners are reassigned on every bind, so a recycled cell always reports through
            // the holder that currently shows it.
            dateTextView.dateClickListener = dateSelectListener
            dateTextView.datesSelectListener = datesSelectListener
        }
        /**
         * In any layout direction other than LTR, the seven header views are reversed, so index 0
         * is the seventhDay view and columns fill from the right.
         */
        private fun getHeaderArrayByLayoutDirection(headerBinding: LayoutWeekdayHeaderBinding): Array<TextView> {
            val headerArray = arrayOf<TextView>(
                headerBinding.firstDay,
                headerBinding.secondDay,
                headerBinding.thirdDay,
                headerBinding.fourthDay,
                headerBinding.fifthDay,
                headerBinding.sixthDay,
                headerBinding.seventhDay
            )
            return if (calendarView.layoutDirection == View.LAYOUT_DIRECTION_LTR) {
                headerArray
            } else {
                headerArray.reversedArray()
            }
        }
        /**
         * Fills the seven header columns with weekday names, starting at the configured first day
         * of the week.
         */
        fun bindWeekHeadersUsingFormat() {
            var weeksIndex: Int
            val headerBinding = binding.weekHeader
            val headerArrayByLayoutDirection = getHeaderArrayByLayoutDirection(headerBinding)
            // startIndex is 1 for a Sunday week start and weekStartDay - 1 otherwise. It comes
            // from CalendarHelper, while getCalendarConstant reads the week start from
            // MonthDisplayHelper.
            val startIndex = if (CalendarHelper.getInstance().weekStartDay == Calendar.SUNDAY) CalendarHelper.getInstance().weekStartDay else CalendarHelper.getInstance().weekStartDay - 1

            weeksIndex = startIndex

            // Headers from the start index up to the last column, then the leading columns
            if (startIndex <= Calendar.SATURDAY) {
                // Each pass bumps weeksIndex, which therefore always ends at 8. As a result, the
                // second loop always covers columns 1 to 6 and rewrites any column the first loop
                // already set with the same name.
                for (i in startIndex..Calendar.SATURDAY) {
                    setWeekDayHeaderStringUsingFormat(headerArrayByLayoutDirection[i - 1], getCalendarConstant(i))
                    weeksIndex++
                }
            }

            // With a Saturday start (7), startIndex is 6. The first loop gives columns 6 and 7
            // Thursday and Friday, and this loop gives columns 1 to 6 Saturday through Thursday.
            // The header then reads Sat, Sun, Mon, Tue, Wed, Thu, Fri.
            for (i in 1 until weeksIndex - 1) {
                setWeekDayHeaderStringUsingFormat(headerArrayByLayoutDirection[i - 1], getCalendarConstant(i))
            }
        }
        /**
         * Maps a 1-based column to a Calendar day constant by offsetting from weekStartDay and
         * wrapping past SATURDAY. For example, a Monday start (2) and column 7 give 8, which
         * exceeds 7 and becomes 8 % 7 = 1, Sunday. Sums run from 1 to 13, so whenever the modulo
         * applies it lands in 1..6.
         */
        private fun getCalendarConstant(position: Int): Int {
            return if (MonthDisplayHelper.getInstance().weekStartDay + position - 1 > Calendar.SATURDAY) {
                (position - 1 + MonthDisplayHelper.getInstance().weekStartDay) % Calendar.SATURDAY
            } else {
                position - 1 + MonthDisplayHelper.getInstance().weekStartDay
            }
        }
        private fun setWeekDayHeaderStringUsingFormat(header: TextView, calendarConstant: Int) {
            val calendar: Calendar = CalendarProvider.getNewCalendarInstance()
            // Only DAY_OF_WEEK is changed on a fresh calendar, which is all getDisplayName needs
            // to name that weekday in the default locale.
            calendar.set(Calendar.DAY_OF_WEEK, calendarConstant)
            header.setTextColor(colorAttrs!!.dayTextColor)
            header.typeface = FontManager.getTypeface(FontManager.Font.MEDIUM)
            header.text =
                calendar.getDisplayName(Calendar.DAY_OF_WEEK, getWeekDayHeaderFormat(), Locale.getDefault())
        }
        /**
         * Returns the configured compact-view format type's value as the style for
         * Calendar.getDisplayName. Both branches yield that same value.
         */
        private fun getWeekDayHeaderFormat(): Int {
            return if (CalendarView.WeekDayNameType.TINY == CalendarData.compact_calendar_view_days_format_type) {
                CalendarData.compact_calendar_view_days_format_type.value
            } else CalendarData.compact_calendar_view_days_format_type.value
        }
        /**
         * Five-row variant of the grid holder for a MonthGridFiveWeeksBinding, nested inside
         * CompactCalendarViewHolder. It walks the grid the same way as the six-row holder but
         * binds 35 days.
         */
        inner class CompactCalendarViewHolderFiveWeeks(val binding: MonthGridFiveWeeksBinding) : RecyclerView
        .ViewHolder(binding.root) {
            fun bindMonthDates(position: Int, hasEvent: (Calendar) -> Boolean) {
                val calendarInstance = CalendarProvider.getNewCalendarInstance()
                calendarInstance[MonthDisplayHelper.getInstance()
                    .getYearAt(position), MonthDisplayHelper.getInstance().getMonthAt(position), 1, 0, 0] = 0
                val calendar = CalendarProvider.getNewCalendarInstance()
                calendar[MonthDisplayHelper.getInstance()
                    .getYearAt(position), MonthDisplayHelper.getInstance().getMonthAt(position), 1, 0, 0] = 0
                val monthDisplayHelper = android.util.MonthDisplayHelper(
                    MonthDisplayHelper.getInstance().getYearAt(position),
                    MonthDisplayHelper.getInstance().getMonthAt(position),
                    MonthDisplayHelper.getInstance().weekStartDay
                )
                val offset = -monthDisplayHelper.offset
                // Here the cursor's millisecond field is left as the fresh instance had it, unlike
                // the six-row holder.
                calendar.add(Calendar.DATE, offset)
                val weekSingleLines = arrayOf(
                    binding.firstWeek,
                    binding.secondWeek,
                    binding.thirdWeek,
                    binding.fourthWeek,
                    binding.fifthWeek
                )
                for (weekSingleLine in weekSingleLines) {
                    bindWeekDates(weekSingleLine, calendar, calendarInstance, monthDisplayHelper, hasEvent)
                }
            }
            private fun bindWeekDates(binding: WeekGridViewBinding, calendar: Calendar, startCalendar: Calendar, monthDisplayHelper: android.util.MonthDisplayHelper, hasEvent: (Calendar) -> Boolean) {
                val weekGridDayItems = arrayOf(
                    binding.firstDay,
                    binding.secondDay,
                    binding.thirdDay,
                    binding.fourthDay,
                    binding.fifthDay,
                    binding.sixthDay,
                    binding.seventhDay
                )
                for (weekGridItems in weekGridDayItems) {
                    // These listeners update the shared selection, post a rebind of this page and
                    // notify the callback directly. Overrides of onDateSelected therefore do not
                    // affect taps in this grid.
                    populateDate(weekGridItems, calendar, startCalendar, monthDisplayHelper,
                        fun(dateTextView, i) {
                            ZMailCalendarUtil.getInstance().currentSelectedDate = dateTextView.date
                            calendarCompactRecyclerView.post {
                                notifyItemChanged(
                                    adapterPosition
                                )
                            }
                            callback.onDaySelected(dateTextView.date)
                        },
                        fun(dateTextView, i) {
                        ZMailCalendarUtil.getInstance().currentSelectedDate = dateTextView.date
                        calendarCompactRecyclerView.post { notifyItemChanged(adapterPosition) }
                        callback.onDaySelected(dateTextView.date)
                    }, hasEvent)
                    calendar.add(Calendar.DAY_OF_MONTH, 1)
                }
            }
            // Unlike the six-row holder, this version makes no onSelectedDateLoaded call for
            // selected cells.
            private fun populateDate(dateTextView: DateTextView, calendar: Calendar, startCalendar: Calendar, monthDisplayHelper: android.util.MonthDisplayHelper, dateSelectListener: DateTextView.DateSelectListener, datesSelectListener: DateTextView.DatesSelectListener, hasEvent: (Calendar) -> Boolean) {
                val selectedDate = if (ZMailCalendarUtil.getInstance().areMonthsSame(startCalendar, ZMailCalendarUtil.getInstance().currentSelectedDate)) {
                    ZMailCalendarUtil.getInstance().currentSelectedDate
                } else {
                    startCalendar
                }
                val selectedDates = this@CalendarCompactViewAdapter.getSelectedDates(
                    selectedDate
                )
                val isDateSelected = selectedDates.any { ZMailCalendarUtil.getInstance().areDatesSame(calendar, it) }
                val shouldGreyOutDate =
                    if (!ZMailCalendarUtil.getInstance().isPreviousDatesGreysOut) {
                        monthDisplayHelper.month != calendar[Calendar.MONTH]
                    } else {
                        // Greys a cell once the current time is at or after the start of the
                        // following day, so today stays active. For example, a cell for the 4th at
                        // midnight is greyed from midnight on the 5th. Working on a clone keeps
                        // the shared cursor from moving.
                        val dateCalendar = calendar.clone() as Calendar
                        dateCalendar.add(Calendar.DATE, 1)
                        !CalendarProvider.getNewCalendarInstance().before(dateCalendar)
                    }
                dateTextView.setProperties(
                    !shouldGreyOutDate, hasEvent(calendar),
                    isDateSelected,
                    ZMailCalendarUtil.getInstance().isToday(calendar),
                    ZMailCalendarUtil.getInstance().isHoliday(calendar), calendar,
                    calendarView.localisedNumberFormat.format(calendar[Calendar.DAY_OF_MONTH].toLong())
                )
                dateTextView.dateClickListener = dateSelectListener
                dateTextView.datesSelectListener = datesSelectListener
            }
            fun bindWeekHeadersUsingFormat() {
                val headerBinding = binding.weekHeader
                val headerArray = arrayOf(
                    headerBinding.firstDay,
                    headerBinding.secondDay,
                    headerBinding.thirdDay,
                    headerBinding.fourthDay,
                    headerBinding.fifthDay,
                    headerBinding.sixthDay,
                    headerBinding.seventhDay
                )
                // startIndex here is weekStartDay - 1. With a Monday start (2) it is 1, so the
                // first loop fills columns 1 to 7 with Monday through Sunday. These headers are
                // not reversed for layout direction, and each is coloured with primaryTextColor.
                val startIndex = CalendarHelper.getInstance().weekStartDay - 1
                val endIndex = 7
                var weeksIndex = startIndex
                if (startIndex <= endIndex) {
                    for (i in startIndex..endIndex) {
                        headerArray[i - 1].setTextColor(colorAttrs!!.calendarCompactColours.primaryTextColor)
                        setWeekDayHeaderStringUsingFormat(headerArray[i - 1],
                            if (MonthDisplayHelper.getInstance().weekStartDay + i - 1 > Calendar.SATURDAY) {
                                (i - 1 + MonthDisplayHelper.getInstance().weekStartDay) % Calendar.SATURDAY
                            } else {
                                i - 1 + MonthDisplayHelper.getInstance().weekStartDay
                            }
                        )
                        weeksIndex++
                    }
                }
                for (i in 1 until weeksIndex - 1) {
                    headerArray[i - 1].setTextColor(colorAttrs!!.calendarCompactColours.primaryTextColor)
                    setWeekDayHeaderStringUsingFormat(
                        headerArray[i - 1],
                        if (MonthDisplayHelper.getInstance().weekStartDay + i - 1 > Calendar.SATURDAY) {
                            (i - 1 + MonthDisplayHelper.getInstance().weekStartDay) % Calendar.SATURDAY
                        } else {
                            i - 1 + MonthDisplayHelper.getInstance().weekStartDay
                        }
                    )
                }
            }
            // Sets only the label; the caller applies the colour, and no typeface is set here.
            private fun setWeekDayHeaderStringUsingFormat(header: TextView, calendarConstant: Int) {
                val calendar: Calendar = CalendarProvider.getNewCalendarInstance()
                calendar.set(Calendar.DAY_OF_WEEK, calendarConstant)
                header.text = calendar.getDisplayName(Calendar.DAY_OF_WEEK, getWeekDayHeaderFormat(), Locale.getDefault())
            }
            private fun getWeekDayHeaderFormat(): Int {
                return if (CalendarView.WeekDayNameType.TINY == CalendarData.compact_calendar_view_days_format_type) {
                    CalendarData.compact_calendar_view_days_format_type.value
                } else CalendarData.compact_calendar_view_days_format_type.value
            }
        }
    }
    /**
     * Stores a copy, so later changes to the caller's calendar don't move the selection. It then
     * jumps to that month's page and posts a rebind of that page. A layout manager must already be
     * attached.
     */
    open fun setSelectedDate(calendar: Calendar) {
        ZMailCalendarUtil.getInstance().currentSelectedDate = calendar.clone() as Calendar
        val position = MonthDisplayHelper.getInstance().getCurrentMonthPosition(calendar.timeInMillis)
        calendarCompactRecyclerView.layoutManager!!.scrollToPosition(position)
        calendarCompactRecyclerView.post { notifyItemChanged(position) }
    }
    /**
     * Reads the lists built by initEventModels, which have an empty entry for each position up to
     * monthsCount.
     */
    override fun getEventCountAt(position: Int): Int = this.eventLists[position].size
    /**
     * Expands one date into the days to highlight for currentViewType. It works on a clone so the
     * caller's calendar is left unchanged. View types not listed give an empty list, so no cell is
     * highlighted.
     */
    fun getSelectedDates(calendar: Calendar): ArrayList<Calendar> {
        val workspaceCal = calendar.clone() as Calendar
        val dates = ArrayList<Calendar>()
        when (currentViewType) {
            CalendarView.ViewType.WORK, CalendarView.ViewType.WEEK -> return getSelectedWeekDates(
                workspaceCal
            )

            CalendarView.ViewType.DAYS -> return getSelected3dDates(workspaceCal)

            CalendarView.ViewType.FIVE_DAYS -> {
                // Collects D-2, D+2, D-1, D+1 and D in that order; for the 10th this gives 8, 12,
                // 9, 11, 10. Order is irrelevant here because populateDate only tests membership
                // with any.
                workspaceCal.add(Calendar.DATE, -2)
                dates.add(workspaceCal.clone() as Calendar)
                workspaceCal.add(Calendar.DATE, 4)
                dates.add(workspaceCal.clone() as Calendar)
                workspaceCal.add(Calendar.DATE, -2)
                workspaceCal.add(Calendar.DATE, -1)
                dates.add(workspaceCal.clone() as Calendar)
                workspaceCal.add(Calendar.DATE, 2)
                dates.add(workspaceCal.clone() as Calendar)
                workspaceCal.add(Calendar.DATE, -1)
                dates.add(workspaceCal.clone() as Calendar)
            }

            CalendarView.ViewType.DAY, CalendarView.ViewType.MONTH, CalendarView.ViewType.AGENDA -> dates.add(
                workspaceCal.clone() as Calendar
            )

            else -> {}
        }
        return dates
    }
    /**
     * Finds the three-day page containing date through ThreeDayDisplayHelper and returns that
     * page's start plus the next two days. The highlight therefore follows page boundaries rather
     * than centring on date.
     */
    private fun getSelected3dDates(date: Calendar): ArrayList<Calendar> {
        val dates = ArrayList<Calendar>(3)
        val startCalendar: Calendar = ThreeDayDisplayHelper.instance.getWeekStartAt(
            ThreeDayDisplayHelper.instance.getPosition(date.timeInMillis)
        )
        for (i in 0..2) {
            dates.add(startCalendar.clone() as Calendar)
            startCalendar.add(Calendar.DATE, 1)
        }
        return dates
    }
    /**
     * Moves date back to the nearest week start at or before it, then collects seven consecutive
     * days. For example, a Monday start (2) and a Sunday (1) shift by 2 - 1 - 7 = -6 to the
     * previous Monday, while a Wednesday (4) shifts by -2. The parameter itself is moved, which is
     * why getSelectedDates passes a clone.
     */
    private fun getSelectedWeekDates(date: Calendar): ArrayList<Calendar> {
        val dates = ArrayList<Calendar>(7)
        val weekStartDay: Int = ZMailCalendarUtil.getInstance().weekStartDay
        val day = date[Calendar.DAY_OF_WEEK]
        date.add(Calendar.DAY_OF_WEEK, if (day >= weekStartDay) weekStartDay - day else weekStartDay - day - 7)
        for (i in 0..6) {
            dates.add(date.clone() as Calendar)
            date.add(Calendar.DAY_OF_WEEK, 1)
        }
        return dates
    }
    /**
     * Default tap handling stores the tapped date as the shared selection and posts a rebind of
     * the page at adapterPosition so its highlight is recomputed. It then tells the callback. The
     * method is open so subclasses can replace this behaviour.
     */
    open fun onDateSelected(viewHolder: RecyclerView.ViewHolder, dateTextView: DateTextView, adapterPosition: Int) {
        ZMailCalendarUtil.getInstance().currentSelectedDate = dateTextView.date
        calendarCompactRecyclerView.post { notifyItemChanged(adapterPosition) }
        callback.onDaySelected(dateTextView.date)
    }
    /**
     * Called while the six-row holder binds, once for each cell in the selected range; it does
     * nothing by default.
     */
    open fun onSelectedDateLoaded(viewHolder: RecyclerView.ViewHolder, dateTextView: DateTextView) {}
}

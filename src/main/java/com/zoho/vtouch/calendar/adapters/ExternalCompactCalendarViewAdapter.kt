/*
 * Feeds a compact month-grid calendar inside CompactCalendarView, with one RecyclerView item per
 * month position supplied by the MonthDisplayHelper singleton. A full bind fills six rows of seven
 * day cells starting from the first grid cell before the 1st. It hides cells outside the month and
 * writes a short month label into the header column of the 1st. Selection lives in the shared
 * ZMailCalendarUtil instance: setSelectedDate stores it, scrolls to its month and posts
 * SELECTION_CHANGE_PAYLOAD refreshes, whose partial bind only recomputes each cell's selected,
 * event, today and holiday flags. Which dates count as selected depends on currentViewType, and
 * event markers come from activeDatesMap, which setData replaces and invalidateData clears.
 */
package com.zoho.vtouch.calendar.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zoho.vtouch.calendar.R
import com.zoho.vtouch.calendar.contract.ColorAttrs
import com.zoho.vtouch.calendar.databinding.CompactCalendarMonthViewBinding
import com.zoho.vtouch.calendar.databinding.WeekGridViewBinding
import com.zoho.vtouch.calendar.helper.MonthDisplayHelper
import com.zoho.vtouch.calendar.helper.ThreeDayDisplayHelper
import com.zoho.vtouch.calendar.model.ActiveDatesLoadedList
import com.zoho.vtouch.calendar.model.Event
import com.zoho.vtouch.calendar.utils.CalendarProvider
import com.zoho.vtouch.calendar.utils.ZMailCalendarUtil
import com.zoho.vtouch.calendar.widgets.CalendarView
import com.zoho.vtouch.calendar.widgets.CalendarView.ViewType
import com.zoho.vtouch.calendar.widgets.CalendarView.ViewType.DAY
import com.zoho.vtouch.calendar.widgets.CalendarView.ViewType.MONTH
import com.zoho.vtouch.calendar.widgets.CompactCalendarView
import com.zoho.vtouch.calendar.widgets.DateTextView
import com.zoho.vtouch.resources.FontManager
import java.util.Calendar
import java.util.Calendar.DATE
import java.util.Calendar.DAY_OF_MONTH
import java.util.Calendar.DAY_OF_WEEK
import java.util.Locale

/**
 * The callback receives the date a user taps in any month. currentViewType is read on every bind
 * and selection change, so changing it affects highlighting only after the next refresh.
 */
class ExternalCompactCalendarViewAdapter(
    private val calendarCompactRecyclerView: CompactCalendarView,
    var currentViewType : CalendarView.ViewType = DAY,
    val colorAttrs: ColorAttrs? = null,
    val callback: (selectedDate: Calendar) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var eventLists: List<List<Event>> = arrayListOf()
    /**
     * Month position of the last selection handled by setSelectedDate. -1 means no selection has
     * been handled yet, so the first call skips refreshing an old month.
     */
    private var currentSelectedPosition: Int = -1
    /**
     * Maps a month position to one flag per day of that month, with index 0 for the 1st. A missing
     * key means that month shows no event markers.
     */
    var activeDatesMap: Map<Int, List<Boolean>?> = mapOf()
    /**
     * Registers this adapter on the view and resets the shared selected date to a new
     * CalendarProvider instance, so creating another adapter also resets the selection seen by the
     * rest of the calendar.
     */
    init {
        calendarCompactRecyclerView.setAdapter(this)
        ZMailCalendarUtil.getInstance().currentSelectedDate = CalendarProvider.getNewCalendarInstance()
    }

    companion object {
        /**
         * Payload that asks onBindViewHolder to refresh only cell flags instead of rebuilding the
         * month grid.
         */
        const val SELECTION_CHANGE_PAYLOAD = "SELECTION_CHANGE_PAYLOAD"
    }


    /**
     * Every item uses the same month layout, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: CompactCalendarMonthViewBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.compact_calendar_month_view,
            parent,
            false
        )
        return CompactCalendarViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CompactCalendarViewHolder) {
            holder.bindWeekHeaders(position)
            // The event lookup uses this item's position, so a day number is always read from this
            // month's entry in activeDatesMap.
            holder.bindMonthDates(position) { eventDate ->
                hasEventsOnDate(eventDate.get(Calendar.DAY_OF_MONTH), position)
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the first payload is checked. Any other payload, or none, falls back to the full
        // bind through super.
        if (payloads.firstOrNull() == SELECTION_CHANGE_PAYLOAD) {
            val compactCalendarViewHolder = holder as CompactCalendarViewHolder

            CalendarProvider.getNewCalendarInstance().set(MonthDisplayHelper.getInstance().getYearAt(position) , MonthDisplayHelper.getInstance().getMonthAt(
                position
            ),1,0,0,0)

            // Calendar.set(year, month, date, hour, minute, second) leaves MILLISECOND untouched,
            // so it is set explicitly to give every cell calendar the same millisecond value.
            val mCal = CalendarProvider.getNewCalendarInstance().apply {
                set(MonthDisplayHelper.getInstance().getYearAt(position), MonthDisplayHelper.getInstance().getMonthAt(position), 1, 0, 0, 0)
                set(Calendar.MILLISECOND, 1)
            }

            val monthDisplayHelper = android.util.MonthDisplayHelper(
                MonthDisplayHelper.getInstance().getYearAt(position),
                MonthDisplayHelper.getInstance().getMonthAt(position),
                MonthDisplayHelper.getInstance().weekStartDay
            )
            // offset is how many cells of the first row come before the 1st for the given week
            // start. For example, with weeks starting Sunday and a month starting Wednesday it is
            // 3, so mCal moves back to the Sunday three days earlier.
            mCal.add(Calendar.DATE, -monthDisplayHelper.offset)


            // Six rows of seven cells cover any month plus its leading and trailing days. The
            // loops below advance mCal one day per cell in row order, so this array order must
            // match the layout.
            val weeks = arrayOf(
                compactCalendarViewHolder.binding.firstWeek,
                holder.binding.secondWeek,
                holder.binding.thirdWeek,
                holder.binding.fourthWeek,
                holder.binding.fifthWeek,
                holder.binding.sixthWeek
            )

            for (week in weeks) {
                val days = arrayOf(
                    week.firstDay, week.secondDay, week.thirdDay,
                    week.fourthDay, week.fifthDay, week.sixthDay, week.seventhDay
                )

                // The selected set is recomputed for each cell from the shared selected date, so
                // it reflects the latest setSelectedDate call. Visibility and click listeners are
                // left as the last full bind set them.
                for (i in 0..6) {
                    val isSelected = getSelectedDates(ZMailCalendarUtil.getInstance().getCurrentSelectedDate()).any {
                        ZMailCalendarUtil.getInstance().areDatesSame(mCal, it)
                    }

                    // Cells from a neighboring month also receive properties. Their first argument
                    // is false because their month differs from monthDisplayHelper.month.
                    days[i].setProperties(
                        monthDisplayHelper.month == mCal[Calendar.MONTH],
                        hasEventsOnDate(mCal.get(Calendar.DAY_OF_MONTH), position),
                        isSelected,
                        ZMailCalendarUtil.getInstance().isToday(mCal),
                        ZMailCalendarUtil.getInstance().isHoliday(mCal),
                        mCal,
                        calendarCompactRecyclerView.calendarAdapter?.localisedNumberFormat?.format(mCal.get(DAY_OF_MONTH))
                    )
                    mCal.add(Calendar.DATE, 1)
                }
            }

        } else {
            super.onBindViewHolder(holder, position, payloads)
        }



    }


    override fun getItemCount(): Int {
        // One item per month known to the singleton helper, so these positions are the same month
        // positions used as keys in activeDatesMap and by setSelectedDate.
        return MonthDisplayHelper.getInstance().monthsCount
    }

    fun setData(activeDatesLoadedList: ActiveDatesLoadedList) {
        this.activeDatesMap = activeDatesLoadedList.activeDatesMap
        // The full rebind is posted to the view's message queue instead of run inline, so it
        // happens after the current call returns.
        calendarCompactRecyclerView.post {
            notifyDataSetChanged()
        }
    }

    private fun hasEventsOnDate(date: Int, monthPosition: Int): Boolean {
        // Reads activeDatesMap[monthPosition][date - 1]. For example, the 15th at position 3 reads
        // index 14 of the list for key 3. A present key must map to a non-null list long enough
        // for the day, or the !! or the index access throws.
        if (activeDatesMap.containsKey(monthPosition)) {
            activeDatesMap[monthPosition]!![date - 1].let {
                if (it)
                    return true
            }
        }
        return false
    }

    /**
     * Returns true when the given date and the date six days later fall in the same month. For
     * example, the 10th gives true, and the 28th of a 30-day month gives false. setSelectedDate
     * uses a false result to refresh the following month as well.
     */
    private fun isPreviousSelectedWeekContainsDateOfTwoMonth(previousSelectedWeekStartDate: Calendar) : Boolean {
        val previousSelectedWeekLast = previousSelectedWeekStartDate.clone() as Calendar
        previousSelectedWeekLast.add(Calendar.DATE, 6)
        return ZMailCalendarUtil.getInstance().areMonthsSame(previousSelectedWeekStartDate,previousSelectedWeekLast)
    }

    fun setSelectedDate(calendar: Calendar) {
        // Cloned before the shared date is overwritten, so the old selection is still known when
        // deciding which previously highlighted months to refresh.
        val previousSelectDate : Calendar = (ZMailCalendarUtil.getInstance().currentSelectedDate.clone()) as Calendar

        ZMailCalendarUtil.getInstance().currentSelectedDate = calendar.clone() as Calendar
        // Position of the new date's month, which also becomes currentSelectedPosition at the end
        // of the posted block.
        val currentMonthPosition = MonthDisplayHelper.getInstance().getCurrentMonthPosition(calendar.timeInMillis)
        val linearLayoutManager = calendarCompactRecyclerView.getCalendarRecyclerView().layoutManager as LinearLayoutManager
        val firstCompletelyVisibleMonthPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
        val lastCompletelyVisibleMonthPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition()

        // Scrolls only when the month is not completely visible, so picking a date in a fully
        // shown month does not move the list.
        if(currentMonthPosition < firstCompletelyVisibleMonthPosition || currentMonthPosition > lastCompletelyVisibleMonthPosition){
            linearLayoutManager.scrollToPosition(currentMonthPosition)
        }

        // The refreshes run later on the view's message queue, and currentSelectedPosition is only
        // updated inside this posted block.
        calendarCompactRecyclerView.post {

            // For view types other than DAY and MONTH, the selection can be a span reaching into a
            // neighboring month's grid, so two months are refreshed. For example, selecting the
            // 28th in WEEK view with its month at position 10 refreshes 10 and 11, while the 3rd
            // refreshes 9 and 10.
            if (calendar[Calendar.DATE] > 24 && (currentViewType != DAY && currentViewType != MONTH)) {
                // Date is from the last week of the current month
                notifyItemRangeChanged(currentMonthPosition, 2,  SELECTION_CHANGE_PAYLOAD)
            } else if (calendar[Calendar.DATE] < 7 && (currentViewType != DAY && currentViewType != MONTH)) {
                // Date is from the first week of the current month
                notifyItemRangeChanged(currentMonthPosition-1, 2,  SELECTION_CHANGE_PAYLOAD)
            }
            else if(!isPreviousSelectedWeekContainsDateOfTwoMonth(previousSelectDate)){
                // Reached in any view type when the previous selected date and the day six days
                // after it fall in different months. The current and following months are then
                // both refreshed.
                notifyItemRangeChanged(currentMonthPosition, 2,  SELECTION_CHANGE_PAYLOAD)
            }
            else {

                // Date is in between the current month
                notifyItemChanged(currentMonthPosition, SELECTION_CHANGE_PAYLOAD)
            }

            // Clears the highlight left in the previously selected month when it differs from the
            // new one.
            if (currentSelectedPosition != currentMonthPosition && currentSelectedPosition != -1) {

                // The old date gets the same 24 and 7 day thresholds. When the neighbor range
                // would include the new month, only the old month itself is refreshed.
                if (previousSelectDate.get(Calendar.DATE) > 24 && currentSelectedPosition + 1 != currentMonthPosition && (currentViewType != DAY && currentViewType != MONTH)) {
                    notifyItemRangeChanged(currentSelectedPosition, 2, SELECTION_CHANGE_PAYLOAD)
                } else if (previousSelectDate.get(Calendar.DATE) < 7 && currentSelectedPosition - 1 != currentMonthPosition && (currentViewType != DAY && currentViewType != MONTH)) {
                    notifyItemRangeChanged(currentSelectedPosition - 1, 2, SELECTION_CHANGE_PAYLOAD)
                } else {
                    notifyItemChanged(currentSelectedPosition, SELECTION_CHANGE_PAYLOAD)
                }
            }

            currentSelectedPosition = currentMonthPosition
        }
    }

    /**
     * Builds the dates highlighted for a selected date according to currentViewType. The input is
     * cloned so the shared selected date is not moved. Any view type not listed gives an empty
     * list, so no cell is marked selected.
     */
    private fun getSelectedDates(calendar: Calendar): ArrayList<Calendar> {
        val cal: Calendar = calendar.clone() as Calendar
        val calendarList = arrayListOf<Calendar>()
        when (this.currentViewType) {
            ViewType.MONTH,
            ViewType.DAY,
            ViewType.AGENDA -> {
                calendarList.add(cal.clone() as Calendar)
            }

            ViewType.WORK,
            ViewType.WEEK -> {
                return getSelectedWeekDates(cal)
            }

            ViewType.DAYS -> {
                return getSelected3dDates(cal)
            }

            ViewType.FIVE_DAYS -> {
                // The steps visit two days before, two after, one before, one after and then the
                // date itself, so the five days centered on the selection are added in that order.
                // For example, the 10th gives 8, 12, 9, 11 and 10.
                cal.add(DATE,-2)
                calendarList.add(cal.clone() as Calendar)
                cal.add(DATE,4)
                calendarList.add(cal.clone() as Calendar)
                cal.add(DATE,-2)
                cal.add(DATE,-1)
                calendarList.add(cal.clone() as Calendar)
                cal.add(DATE,2)
                calendarList.add(cal.clone() as Calendar)
                cal.add(DATE,-1)
                calendarList.add(cal.clone() as Calendar)
            }

            else -> {}
        }
        return calendarList
    }


    /**
     * Moves the passed calendar itself to the week start and then through the week, so callers
     * must pass a copy. getSelectedDates passes its clone.
     */
    private fun getSelectedWeekDates(date:Calendar):ArrayList<Calendar>{
        val cal:Calendar = date
        val selectedWeekDatesList= arrayListOf<Calendar>()
        var startOfWeek = ZMailCalendarUtil.getInstance().weekStartDay
        val dayOfWeek = cal[DAY_OF_WEEK]

        // Computes the day offset back to the week start. Calendar.DAY_OF_WEEK is the field
        // constant 7 and serves as the week length here. For example, with Monday (2) as start, a
        // Wednesday (4) gives 2 - 4 = -2, and a Sunday (1) gives 2 - 1 - 7 = -6, both landing on
        // Monday.
        if (dayOfWeek >= startOfWeek) {
            startOfWeek -= dayOfWeek
        } else {
            startOfWeek = startOfWeek - dayOfWeek - Calendar.DAY_OF_WEEK
        }

        cal.add(DAY_OF_WEEK,startOfWeek)
        // Collect the seven days of the week.
        for (i in 0..6) {
            selectedWeekDatesList.add(cal.clone() as Calendar)
            cal.add(DAY_OF_WEEK,1)
        }
        return selectedWeekDatesList

    }

    /**
     * Finds the three-day page containing the date in ThreeDayDisplayHelper and returns that
     * page's start plus the next two days. The highlighted block therefore follows the three-day
     * pages rather than centering on the date.
     */
    private fun getSelected3dDates(date: Calendar): ArrayList<Calendar> {
        val selectedWeekDatesList= arrayListOf<Calendar>()
        val currentMilliseconds = date.timeInMillis
        val currentPosition = ThreeDayDisplayHelper.instance.getPosition(currentMilliseconds)
        val weekStartCal = ThreeDayDisplayHelper.instance.getWeekStartAt(currentPosition)
        for (i in 0..2){
            selectedWeekDatesList.add(weekStartCal.clone() as Calendar)
            weekStartCal.add(DAY_OF_MONTH,1)
        }
        return selectedWeekDatesList
    }

    fun invalidateData() {
        // With an empty map, hasEventsOnDate returns false for every day, so all event markers
        // disappear after the posted rebind.
        this.activeDatesMap = mapOf()
        calendarCompactRecyclerView.post {
            notifyDataSetChanged()
        }
    }

    /**
     * Holds one month grid, whose binding exposes the week header row and six week rows of
     * DateTextView cells.
     */
    inner class CompactCalendarViewHolder(val binding: CompactCalendarMonthViewBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * column marks the 1st of this month and stays fixed. mCal starts at the first grid cell
         * and is advanced in place by each bindWeekDates call, so rows must be bound in order.
         */
        fun bindMonthDates(position: Int, hasEvent: (Calendar) -> Boolean) {
            val column = CalendarProvider.getNewCalendarInstance()

            column.set(
                MonthDisplayHelper.getInstance().getYearAt(position), MonthDisplayHelper.getInstance().getMonthAt(
                    position
                ),
                1,
                0,
                0,
                0
            )
            // Generate calendar from month and year
            val mCal = CalendarProvider.getNewCalendarInstance().apply {
                set(MonthDisplayHelper.getInstance().getYearAt(position), MonthDisplayHelper.getInstance().getMonthAt(position), 1, 0, 0, 0)
                set(Calendar.MILLISECOND, 1)
            }

            // Get start of the week for the month's first day
            val monthDisplayHelper = android.util.MonthDisplayHelper(
                MonthDisplayHelper.getInstance().getYearAt(position),
                MonthDisplayHelper.getInstance().getMonthAt(position),
                MonthDisplayHelper.getInstance().weekStartDay
            )
            mCal.add(Calendar.DATE, -monthDisplayHelper.offset)

            val weeks = arrayOf(
                binding.firstWeek,
                binding.secondWeek,
                binding.thirdWeek,
                binding.fourthWeek,
                binding.fifthWeek,
                binding.sixthWeek
            )

            for (week in weeks) {
                bindWeekDates(
                    week,
                    mCal,
                    column,
                    monthDisplayHelper,
                    hasEvent
                )
            }

        }

        /**
         * Walks seven days from calendar, advancing it by one per cell, and sets each cell's
         * visibility. Days of this month are shown and populated, and days before the month become
         * INVISIBLE so their space is kept.
         */
        private fun bindWeekDates(
            binding: WeekGridViewBinding,
            calendar: Calendar,
            column: Calendar,
            monthDisplayHelper: android.util.MonthDisplayHelper,
            hasEvent: (Calendar) -> Boolean
        ) {

            val dates = arrayOf(
                binding.firstDay, binding.secondDay, binding.thirdDay,
                binding.fourthDay, binding.fifthDay, binding.sixthDay, binding.seventhDay
            )

            for (i in 0..6) {
                if (ZMailCalendarUtil.getInstance().areMonthsSame(column, calendar)) {
                    dates[i].visibility = View.VISIBLE
                    // Both listeners refresh this holder's adapterPosition with the selection
                    // payload and pass the tapped date to callback. adapterPosition is read at tap
                    // time, so it follows whichever month the holder shows then.
                    populateDate(
                        dates[i],
                        calendar,
                        column,
                        monthDisplayHelper,
                        { date, color ->
                            calendarCompactRecyclerView.post {
                                notifyItemChanged(adapterPosition, SELECTION_CHANGE_PAYLOAD)
                            }
                            callback(date.date)
                        },
                        { date, color ->
                            calendarCompactRecyclerView.post {
                                notifyItemChanged(adapterPosition, SELECTION_CHANGE_PAYLOAD)
                            }
                            callback(date.date)
                        },
                        hasEvent
                    )

                } else if (calendar.get(Calendar.YEAR) >= column.get(Calendar.YEAR) && (column.get(Calendar.YEAR) != calendar.get(Calendar.YEAR) || calendar.get(
                        Calendar.MONTH
                    ) >= column.get(Calendar.MONTH))
                ) {
                    if (calendar.get(Calendar.YEAR) > column.get(Calendar.YEAR) || column.get(
                            Calendar.YEAR
                        ) == calendar.get(Calendar.YEAR) && calendar.get(Calendar.MONTH) > column.get(
                            Calendar.MONTH
                        )
                    ) {
                        // A row whose first cell is already past the month collapses: cell 0
                        // becomes GONE and every later cell follows it. In a row that began inside
                        // the month, trailing cells stay INVISIBLE so the row keeps seven columns.
                        if (i == 0)
                            dates[i].visibility = View.GONE
                        else if (i > 0 && dates[0].visibility == View.GONE)
                            dates[i].visibility = View.GONE
                        else
                            dates[i].visibility = View.INVISIBLE
                    }
                } else {
                    dates[i].visibility = View.INVISIBLE
                }
                calendar.add(Calendar.DATE, 1) // Increment calendar date by 1
            }
        }

        /**
         * Marks the cell selected when its date matches any date from getSelectedDates, then hands
         * all flags and the localised day number to the cell. The number is null when the view has
         * no calendarAdapter or number format.
         */
        private fun populateDate(
            dateTextView: DateTextView,
            calendar: Calendar,
            column: Calendar,
            monthDisplayHelper: android.util.MonthDisplayHelper,
            dateSelectListener: DateTextView.DateSelectListener,
            datesSelectListener: DateTextView.DatesSelectListener,
            hasEvent: (Calendar) -> Boolean
        ) {

            val isSelected = getSelectedDates(ZMailCalendarUtil.getInstance().getCurrentSelectedDate()).any {
                ZMailCalendarUtil.getInstance().areDatesSame(calendar, it)
            }

            dateTextView.setProperties(
                monthDisplayHelper.month == calendar[Calendar.MONTH],
                hasEvent(calendar),
                isSelected,
                ZMailCalendarUtil.getInstance().isToday(calendar),
                ZMailCalendarUtil.getInstance().isHoliday(calendar),
                calendar,
                calendarCompactRecyclerView.calendarAdapter?.localisedNumberFormat?.format(calendar.get(DAY_OF_MONTH))
            )


            dateTextView.setDateClickListener(dateSelectListener)
            dateTextView.setDatesSelectListener(datesSelectListener)
        }

        /**
         * Clears all seven header cells before writing, because a recycled holder may still show a
         * month label in a different column.
         */
        fun bindWeekHeaders(position: Int) {
            val weeks = binding.weekHeader
            val weekHeaders = arrayOf(
                weeks.firstDay, weeks.secondDay, weeks.thirdDay,
                weeks.fourthDay, weeks.fifthDay, weeks.sixthDay, weeks.seventhDay
            )

            for (i in 0..6) {
                weekHeaders[i].setTextColor(calendarCompactRecyclerView.dayTextColor)
                weekHeaders[i].text = ""
                weekHeaders[i].typeface = FontManager.getTypeface(FontManager.Font.MEDIUM)
            }

            val tempCal = android.util.MonthDisplayHelper(
                MonthDisplayHelper.getInstance().getYearAt(position),
                MonthDisplayHelper.getInstance().getMonthAt(position),
                MonthDisplayHelper.getInstance().weekStartDay
            )

            val column = CalendarProvider.getNewCalendarInstance().apply {
                set(
                    MonthDisplayHelper.getInstance().getYearAt(position),
                    MonthDisplayHelper.getInstance().getMonthAt(position),
                    1,
                    0,
                    0,
                    0
                )
            }

            // The short month name goes above the column of the 1st. In right-to-left layouts the
            // index is mirrored, so offset 1 maps to column 5 and offset 0 to column 6.
            weekHeaders[if (calendarCompactRecyclerView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) 6 - tempCal.offset else tempCal.offset].text =
                column.getDisplayName(
                    Calendar.MONTH,
                    Calendar.SHORT,
                    Locale.getDefault()
                )
        }
    }
}

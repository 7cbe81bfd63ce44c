/*
 * Drives the agenda view's week pager, with one page per week and the page count taken from
 * WeekDisplayHelper. Each page's holder fills a header row of weekday names, rotated to the week
 * start and reversed for right-to-left layouts. It then fills seven date cells walking forward
 * from the week's first day, marking selection, today, holidays, in-month state and events. The
 * selection is read from the shared ZMailCalendarUtil.currentSelectedDate, and setSelectedDate
 * writes it before rebinding the nearby pages. Clicks and the binding of the selected cell go
 * first to the superclass and then to the agenda callback.
 */
package com.zoho.vtouch.calendar.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zoho.vtouch.calendar.CalendarData
import com.zoho.vtouch.calendar.contract.ColorAttrs
import com.zoho.vtouch.calendar.contract.ExternalViewContract
import com.zoho.vtouch.calendar.databinding.LayoutWeekdayHeaderBinding
import com.zoho.vtouch.calendar.databinding.WeekGridBinding
import com.zoho.vtouch.calendar.helper.CalendarHelper
import com.zoho.vtouch.calendar.helper.MonthDisplayHelper
import com.zoho.vtouch.calendar.helper.WeekDisplayHelper
import com.zoho.vtouch.calendar.listeners.IsItHoliday
import com.zoho.vtouch.calendar.utils.CalendarProvider
import com.zoho.vtouch.calendar.utils.ZMailCalendarUtil
import com.zoho.vtouch.calendar.widgets.CalendarView
import com.zoho.vtouch.calendar.widgets.DateTextView
import com.zoho.vtouch.resources.FontManager

import java.util.Calendar
import java.util.Locale

class AgendaWeekAdapter(
    calendarCompactRecyclerView: RecyclerView,
    colorAttrs: ColorAttrs,
    externalViewContract: ExternalViewContract?,
    isItHoliday: IsItHoliday,
    callback: CalendarCompactViewAdapter.Callback,
    private val agendaRecyclerCallback: AgendaWeekAdapter.Callback
) : CalendarCompactViewAdapter(
    calendarCompactRecyclerView,
    CalendarView.ViewType.AGENDA,
    colorAttrs,
    externalViewContract,
    isItHoliday,
    callback
) {

    override fun getItemCount(): Int {
        // The page count comes from the week helper rather than from the superclass.
        return WeekDisplayHelper.getInstance().weeksCount
    }

    override fun setSelectedDate(calendar: Calendar) {
        // Acts only when this adapter type is the one attached; otherwise the shared selected date
        // is left unchanged.
        calendarCompactRecyclerView?.adapter?.let {
            if (it is AgendaWeekAdapter) {
                ZMailCalendarUtil.getInstance().currentSelectedDate = calendar.clone() as Calendar
                val position =
                    WeekDisplayHelper.getInstance().getWeekPosition(calendar)
                calendarCompactRecyclerView.scrollToPosition(position)
                this.calendarCompactRecyclerView.post {
                    // Rebinds the selected week and its neighbours. For position 5 the range
                    // starts at 4 with count min(5,1)+2 = 3, so pages 4 to 6. For position 0 it
                    // starts at 0 with count 2, so pages 0 and 1.
                    notifyItemRangeChanged(maxOf(position - 1, 0), minOf(position, 1) + 2)
                }
            }
        }
    }

    interface Callback {
        fun onDateTextViewSelectedInWeek(
            viewHolder: CompactCalendarWeekViewHolder,
            dateTextView: DateTextView
        )
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each holder gets its own WeekGridBinding instead of the superclass holder, which is the
        // type that onBindViewHolder and the selection callbacks cast to.
        val binding = WeekGridBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val viewHolder = CompactCalendarWeekViewHolder(binding)
        return viewHolder
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Any exception from the cast, the force-unwrap or the binding is printed and swallowed,
        // and the holder keeps whatever it showed before. The event lookup passes the date's day
        // of week (1 to 7) together with the page position.
        try {
            viewHolder.itemView.setBackgroundColor(colorAttrs!!.calendarCompactColours.primaryBackgroundColor)
            (viewHolder as CompactCalendarWeekViewHolder).onBind(
                position
            ) { calendar: Calendar ->
                hasEventsOnDate(calendar[Calendar.DAY_OF_WEEK], position)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    override fun onDateSelected(
        viewHolder: RecyclerView.ViewHolder,
        dateTextView: DateTextView,
        adapterPosition: Int
    ) {
        super.onDateSelected(viewHolder, dateTextView, adapterPosition)
        agendaRecyclerCallback.onDateTextViewSelectedInWeek(
            viewHolder as CompactCalendarWeekViewHolder,
            dateTextView
        )
    }

    override fun onSelectedDateLoaded(
        viewHolder: RecyclerView.ViewHolder,
        dateTextView: DateTextView
    ) {
        super.onSelectedDateLoaded(viewHolder, dateTextView)
        agendaRecyclerCallback.onDateTextViewSelectedInWeek(
            viewHolder as CompactCalendarWeekViewHolder,
            dateTextView
        )
    }

    inner class CompactCalendarWeekViewHolder(val binding: WeekGridBinding) :
        RecyclerView.ViewHolder(
            binding.root
        ) {
        fun onBind(position: Int, anyEventsOnDate: (Calendar) -> Boolean) {
            // The helper maps the page position to the Calendar of that week's first day.
            val calendarWeekStartAt = WeekDisplayHelper.getInstance()
                .getWeekStartAt(position)
            bindWeekHeadersUsingFormat()
            // Headers are filled first; bindWeekDates then advances calendarWeekStartAt in place.
            bindWeekDates(calendarWeekStartAt, anyEventsOnDate)
        }

        private fun bindWeekDates(
            startCalendar: Calendar,
            anyEventsOnDate: (Calendar) -> Boolean
        ) {
            // pageStartCalendar keeps the week's first day fixed while startCalendar moves one day
            // per cell. counterCalendar is seven days later: for a week starting Jan 29 it is Feb
            // 5.
            val pageStartCalendar = startCalendar.clone() as Calendar
            val counterCalendar = startCalendar.clone() as Calendar
            counterCalendar.add(Calendar.DAY_OF_MONTH, 7)

            val binding = binding.firstWeek
            val dateInfoArr = arrayOf(
                binding.firstDay,
                binding.secondDay,
                binding.thirdDay,
                binding.fourthDay,
                binding.fifthDay,
                binding.sixthDay,
                binding.seventhDay
            )

            for (dateTextView: DateTextView in dateInfoArr) {
                populateDate(
                    dateTextView, startCalendar, pageStartCalendar,
                    counterCalendar,
                    DateTextView.DateSelectListener() { dateTextView: DateTextView?, _: Boolean ->
                        (this@AgendaWeekAdapter).onDateSelected(
                            this@CompactCalendarWeekViewHolder,
                            dateTextView!!,
                            adapterPosition
                        )
                    },
                    DateTextView.DatesSelectListener() { dateTextView: DateTextView?, _: Boolean ->
                        (this@AgendaWeekAdapter).onDateSelected(
                            this@CompactCalendarWeekViewHolder,
                            dateTextView!!,
                            adapterPosition
                        )
                    },
                    anyEventsOnDate
                )
                // This changes the caller's Calendar, so after the loop it points one week past
                // the page start.
                startCalendar.add(Calendar.DAY_OF_MONTH, 1)

            }

        }

        private fun populateDate(
            dateTextView: DateTextView,
            startCalendar: Calendar,
            pageStartCalendar: Calendar,
            counterCalendar: Calendar,
            dateSelectListener: DateTextView.DateSelectListener,
            datesSelectListener: DateTextView.DatesSelectListener,
            anyEventsOnDate: (Calendar) -> Boolean
        ) {
            val selectedDate: Calendar =
                ZMailCalendarUtil.getInstance().currentSelectedDate
            // The page start plus the helper's offset gives the day that every cell is compared
            // with; the cell that matches it is drawn as selected.
            val dateOffset =
                WeekDisplayHelper.getInstance().getDateOffsetWithRespectOfSelectedDay(
                    selectedDate, pageStartCalendar
                )
            val calendar = pageStartCalendar.clone() as Calendar
            calendar.add(Calendar.DAY_OF_MONTH, dateOffset)
            val isInSelectedDate = ZMailCalendarUtil.getInstance().areDatesSame(
                startCalendar, calendar
            )
            val isInCurrentMonth: Boolean
            // When the page start and the day seven days later fall in the same month, every cell
            // counts as in the current month. Otherwise a cell is in the month of the computed
            // day, or of the selected date when the two are in the same week view. Example: week
            // Jan 29 to Feb 4 with Feb 2 selected on it, so Jan cells are false and Feb cells are
            // true.
            isInCurrentMonth =
                if (!ZMailCalendarUtil.getInstance().areMonthsSame(
                        pageStartCalendar,
                        counterCalendar
                    )
                ) {
                    if (!WeekDisplayHelper.getInstance().isInSameWeekView(
                            calendar,
                            selectedDate
                        )
                    ) ZMailCalendarUtil.getInstance().areMonthsSame(
                        startCalendar,
                        calendar
                    ) else ZMailCalendarUtil.getInstance().areMonthsSame(
                        startCalendar,
                        selectedDate
                    )
                } else {
                    true
                }
            // Finding the selected cell while binding triggers the same superclass-then-callback
            // path as a click.
            if (isInSelectedDate) {
                onSelectedDateLoaded(this, dateTextView)
            }
            // The day number is formatted with calendarView's localisedNumberFormat.
            dateTextView.setProperties(
                isInCurrentMonth,
                anyEventsOnDate(startCalendar),
                isInSelectedDate,
                ZMailCalendarUtil.getInstance().isToday(startCalendar),
                ZMailCalendarUtil.getInstance().isHoliday(startCalendar),
                startCalendar,
                calendarView.localisedNumberFormat.format(startCalendar[Calendar.DAY_OF_MONTH])
            )
            // Listeners are set again on every bind because holders are recycled across weeks.
            dateTextView.setDateClickListener(dateSelectListener)
            dateTextView.setDatesSelectListener(datesSelectListener)


        }


        // Fills the headers from the week start day up to Saturday, then wraps around from Sunday.
        private fun bindWeekHeadersUsingFormat() {
            val weekHeaderContainer: Array<out TextView>
            val binding = binding.weekHeader
            weekHeaderContainer = getHeaderArrayByLayoutDirection(binding)
            var i: Int
            // Each pass puts getCalendarConstant(i) into slot i-1. For a MONDAY (2) start, i
            // begins at 1, and a SUNDAY start also begins at 1.
            i = if (CalendarHelper.getInstance().weekStartDay != Calendar.SUNDAY) {
                CalendarHelper.getInstance().weekStartDay - 1
            } else {
                CalendarHelper.getInstance().weekStartDay
            }
            while (i <= Calendar.SATURDAY) {
                setWeekDayHeaderStringUsingFormat(
                    weekHeaderContainer[i - 1],
                    getCalendarConstant(i)
                )
                i++
            }
            for (j in Calendar.SUNDAY..<i - 1) {
                setWeekDayHeaderStringUsingFormat(
                    weekHeaderContainer[j - 1],
                    getCalendarConstant(j)
                )
            }
        }

        /**
         * This uses MonthDisplayHelper's week start, not CalendarHelper's. With MONDAY (2): i=1
         * gives 2, MONDAY, and i=7 gives 8, which is over 7, so 8 % 7 = 1, SUNDAY.
         */
        private fun getCalendarConstant(i: Int): Int {
            val calendarConstant: Int
            calendarConstant =
                if (MonthDisplayHelper.getInstance().weekStartDay - 1 + i > 7) {
                    (MonthDisplayHelper.getInstance().weekStartDay - 1 + i) % 7
                } else {
                    MonthDisplayHelper.getInstance().weekStartDay - 1 + i
                }
            return calendarConstant
        }

        private fun getHeaderArrayByLayoutDirection(binding: LayoutWeekdayHeaderBinding): Array<TextView> {
            val headerArr = arrayOf<TextView>(
                binding.firstDay,
                binding.secondDay,
                binding.thirdDay,
                binding.fourthDay,
                binding.fifthDay,
                binding.sixthDay,
                binding.seventhDay
            )
            val weekHeaderContainer: Array<TextView>
            // In right-to-left layouts the array is reversed, so the first slot is the rightmost
            // header.
            if (calendarView.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
                weekHeaderContainer = headerArr
            } else {
                weekHeaderContainer = headerArr.reversedArray()
            }
            return weekHeaderContainer
        }

        private fun setWeekDayHeaderStringUsingFormat(textView: TextView, i: Int) {
            val calendar = CalendarProvider.getNewCalendarInstance()
            // A fresh calendar is set to that weekday only to read its localized name in the
            // default locale.
            calendar[Calendar.DAY_OF_WEEK] = i
            textView.setTextColor(colorAttrs!!.dayTextColor)
            textView.setTypeface(
                FontManager.getTypeface(
                    FontManager
                        .Font.MEDIUM
                )
            )
            textView.text = calendar.getDisplayName(
                Calendar.DAY_OF_WEEK,
                getWeekDayHeaderFormat(),
                Locale.getDefault()
            )
        }

        private fun getWeekDayHeaderFormat(): Int {
            // The enum's value is passed to getDisplayName as the Calendar display style.
            return if (CalendarData.compact_calendar_view_days_format_type == CalendarView.WeekDayNameType.TINY) {
                CalendarData.compact_calendar_view_days_format_type.value
            } else CalendarData.compact_calendar_view_days_format_type.value
        }
    }


}

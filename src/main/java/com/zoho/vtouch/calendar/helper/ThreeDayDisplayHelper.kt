package com.zoho.vtouch.calendar.helper

import android.text.format.DateUtils
import com.zoho.vtouch.calendar.utils.CalendarProvider.getNewCalendarInstance
import com.zoho.vtouch.calendar.utils.toEndOfDate
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Created once through the companion instance, so the counts below reflect the start and end dates
 * at that moment.
 */
class ThreeDayDisplayHelper {
    private val helper: CalendarHelper = CalendarHelper.getInstance()
    private val startCalendar: Calendar = helper.startCalendar
    private val endCalendar: Calendar = helper.endCalendar

    val noOfThreeDaysCount: Int

    /**
     * Counts whole three-day blocks between start and end, truncating. For example, a 31-day span
     * gives 10.
     */
    init {
        noOfThreeDaysCount =
            ((endCalendar.timeInMillis - startCalendar.timeInMillis) / TimeUnit.DAYS.toMillis(3)).toInt()
    }

    /**
     * returns position of today w.r.t adapter in three day view
     */
    fun getTodayPosition(): Int =
        ((getNewCalendarInstance().timeInMillis - startCalendar.timeInMillis) / TimeUnit.DAYS.toMillis(
            3
        )).toInt()

    /**
     * returns the position of the provided date w.r.t adapter if it falls within the defined range; otherwise, returns -1.
     */
    fun getPosition(timeMillis: Long): Int {
        // timeMillis should be within the range of start and end date including the threeDay positions to be displayed
        if (timeMillis < startCalendar.timeInMillis ||
            timeMillis > (endCalendar.timeInMillis + (TimeUnit.DAYS.toMillis(3)))
        ) return -1
        // Built only to give inDaylightTime a Date for the same instant.
        val calendar = getNewCalendarInstance().apply {
            timeInMillis = timeMillis
        }
        val timeZone = startCalendar.timeZone
        // Shifts to local wall-clock millis (raw offset plus DST savings when active), then counts
        // three-day blocks from the start calendar's local day.
        return ((TimeUnit.MILLISECONDS.toDays(timeMillis + timeZone.rawOffset + (if (timeZone.inDaylightTime(calendar.time)) timeZone.dstSavings else 0)) -
                TimeUnit.MILLISECONDS.toDays(startCalendar.timeInMillis + startCalendar.get(Calendar.ZONE_OFFSET) + startCalendar.get(Calendar.DST_OFFSET))) / 3).toInt()
    }

    fun getDayPosition(timeMillis: Long): Long {
        if (timeMillis < startCalendar.timeInMillis || timeMillis > (endCalendar.timeInMillis + TimeUnit.DAYS.toMillis(
                3
            ))
        ) return -1
        val calendar = getNewCalendarInstance().apply {
            timeInMillis = timeMillis
        }
        val timeZone = startCalendar.timeZone
        // Local day number counted from the epoch, using the same offset rule as getPosition.
        return TimeUnit.MILLISECONDS.toDays(timeMillis + timeZone.rawOffset + if (timeZone.inDaylightTime(calendar.time)) timeZone.dstSavings else 0)
    }

    /**
     * returns start of ThreeDay view @position
     */
    fun getWeekStartAt(position: Int): Calendar {
        return getNewCalendarInstance().apply {
            timeInMillis = startCalendar.timeInMillis
            // DAY_OF_MONTH addition rolls across months. For example, position 2 starts six days
            // after the start date.
            add(Calendar.DAY_OF_MONTH, position * 3)
        }
    }

    /**
     * returns end of ThreeDay view @position
     */
    fun getWeekEndAt(position: Int): Calendar {
        return getNewCalendarInstance().apply {
            // End of the start day, moved by position*3 and then two more days, gives the last day
            // of the block. For example, position 1 ends at day 5.
            timeInMillis = startCalendar.timeInMillis.toEndOfDate()
            add(Calendar.DAY_OF_MONTH, position * 3)
            add(Calendar.DAY_OF_MONTH, 2)
        }
    }


    fun getTodayDateFromTheWeek(pos: Int): Calendar? {
        val calendar = getWeekStartAt(pos)
        var count = 0
        // Checks the block's three days and returns null when today is not among them.
        do {
            if (DateUtils.isToday(calendar.timeInMillis)) {
                return calendar
            }
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        } while (++count < 3)
        return null
    }

    /**
     * returns today position with respect to given day position
     */
    fun getTodayDatePositionFromTheWeek(pos: Int): Int {
        val calendar: Calendar = getWeekStartAt(pos)
        var count: Int
        count = 0
        do {
            if (DateUtils.isToday(calendar.timeInMillis)) {
                // Returns a 1-based index from 1 to 3.
                return ++count
            }
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        } while (++count < 3)
        return -1
    }

    companion object {
        @JvmStatic
        /**
         * method to get instance of ThreeDayDisplayHelper
         */
        val instance: ThreeDayDisplayHelper = ThreeDayDisplayHelper()
    }
}

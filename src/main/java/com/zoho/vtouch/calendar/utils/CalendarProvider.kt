/*
 * Holds the app-wide time zone and hands out Calendars built in it, with Sunday as the first day
 * of the week. Setting timeZone pushes the zone to the JVM default and then, in turn, to each
 * helper and cached-calendar holder.
 */
package com.zoho.vtouch.calendar.utils

import com.zoho.vtouch.calendar.CalendarState
import com.zoho.vtouch.calendar.adapters.BaseAdapterHelper
import com.zoho.vtouch.calendar.helper.CalendarHelper
import com.zoho.vtouch.calendar.widgets.MonthWeekRecyclerView
import java.util.Calendar
import java.util.TimeZone

object CalendarProvider{


    var timeZone: TimeZone = TimeZone.getDefault()
        set(value) {
            TimeZone.setDefault(value)
            CalendarHelper.getInstance().setTimeZone(value)
            // Stored before resetTimeZone runs, because resetTimeZone compares each scratch
            // calendar against this property; if it were stored later, those calendars would keep
            // the old zone.
            field = value
            ZMailCalendarUtil.getInstance().changeZMailCalendarTimeZone()
            MonthWeekRecyclerView.changeTimeZone()
            CalendarState.changeTimeZoneOfCalendarObjects()
            BaseAdapterHelper.changeTopLevelCalendarObjectTimeZone()
            resetTimeZone()
        }

    /**
     * Builds a new Calendar on every read, so callers never share one instance.
     */
    val newCalendarInstance: Calendar
        @JvmName("newCalendarInstanceProperty")
        get() = getNewCalendarInstance()

    @JvmStatic
    fun getNewCalendarInstance(): Calendar = Calendar.getInstance(timeZone).apply {
        firstDayOfWeek = Calendar.SUNDAY
        minimalDaysInFirstWeek = 1
    }
}

/*
 * Holds the calendar's UI state in one process-wide singleton whose fields callers read and change
 * directly, so a change made anywhere is seen everywhere. The init block sets the starting values
 * and resetCalendarStates sets them again later. The save and restore methods move part of the
 * state through a Bundle, and changeTimeZoneOfCalendarObjects moves the two Calendar fields into
 * CalendarProvider's current zone.
 */
package com.zoho.vtouch.calendar

import android.os.Bundle
import com.zoho.vtouch.calendar.utils.CalendarProvider
import com.zoho.vtouch.calendar.utils.ZMailCalendarUtil
import com.zoho.vtouch.calendar.widgets.CalendarView
import java.util.Calendar

object CalendarState {
    // Constants for Bundle keys
    private const val CURRENT_DATE_KEY = "currentCalendarDate"
    private const val VIEW_TYPE_KEY = "currentViewType"
    private const val PREVIOUS_VIEW_TYPE_KEY = "previousViewType"
    private const val ALL_DAY_HEIGHT = "allDayHeight"
    private const val ALL_DAY_EXPANDED_STATE = "allDayExpandedState"
    private const val SCROLL_STATE = "scrollState"
    private const val TOP_AGENDA_EVENT_ID = "topAgendaEventId"
    private const val TOP_AGENDA_EVENT_START_DATE = "topAgendaEventStartDate"
    private const val IS_MONTH_BOTTOM_SHEET_OPENED = "isMonthBottomSheetOpened"
    private const val MONTH_VIEW_SELECTED_DATE = "monthViewSelectedDate"

    // State variables
    var previousViewType: CalendarView.ViewType = CalendarView.ViewType.DAY

    var viewType: CalendarView.ViewType = CalendarView.ViewType.AGENDA

    var agendaViewType: CalendarView.AgendaType = CalendarView.AgendaType.WEEK

    /**
     * Has no initializer, so the init block must assign this and monthViewSelectedDate before the
     * object is used.
     */
    var currentDate: Calendar

    var allDayHeight: Int = 0

    var isAllDayCollapsed: Boolean = true

    var scrollState: Int = 0

    var topAgendaEventId: String = ""

    var topAgendaEventStartDate: Long = 0

    var firstVisibleEventType: Int = 0

    var isMonthBottomSheetOpened: Boolean = false

    var monthViewSelectedDate: Calendar

    var ruledViewLineSpace: Int = 0

    /**
     * Runs after the property initializers above, so values set here, such as scrollState -1 and
     * ruledViewLineSpace 60, replace the declared defaults.
     */
    init {
        // Seconds are zeroed and milliseconds set to 1, while the hour and minute keep the
        // creation time.
        currentDate = CalendarProvider.newCalendarInstance.apply {
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 1)
        }
        isAllDayCollapsed = true
        scrollState = -1
        topAgendaEventId = ""
        topAgendaEventStartDate = CalendarProvider.newCalendarInstance.apply {
            ZMailCalendarUtil.getInstance().getDayStartTime(timeInMillis)
        }.timeInMillis
        firstVisibleEventType = 1
        monthViewSelectedDate = CalendarProvider.newCalendarInstance.apply {
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 1)
        }
        ruledViewLineSpace = 60
    }

    @JvmStatic
    fun onRestoreInstanceState(outState: Bundle?) {
        if (outState == null) {
            return
        }
        // currentDate is changed in place rather than replaced, so holders of this Calendar see
        // the restored time; a missing key keeps the present value.
        currentDate.timeInMillis = outState.getLong(CURRENT_DATE_KEY, currentDate.timeInMillis)
        previousViewType = outState.getSerializable(PREVIOUS_VIEW_TYPE_KEY) as CalendarView.ViewType
        viewType = outState.getSerializable(VIEW_TYPE_KEY) as CalendarView.ViewType
        allDayHeight = outState.getInt(ALL_DAY_HEIGHT, 0)
        isAllDayCollapsed = outState.getBoolean(ALL_DAY_EXPANDED_STATE, true)
        topAgendaEventId = outState.getString(TOP_AGENDA_EVENT_ID, "")
        // Falls back to the currentDate restored just above, so it must follow that line.
        topAgendaEventStartDate = outState.getLong(TOP_AGENDA_EVENT_START_DATE, currentDate.timeInMillis)
        isMonthBottomSheetOpened = outState.getBoolean(IS_MONTH_BOTTOM_SHEET_OPENED, false)
        // Unlike currentDate, this replaces the field's reference with the Calendar read from the
        // bundle.
        monthViewSelectedDate = outState.getSerializable(MONTH_VIEW_SELECTED_DATE) as Calendar
    }

    /**
     * scrollState, agendaViewType, firstVisibleEventType and ruledViewLineSpace are not written,
     * so a later restore leaves them at their in-memory values.
     */
    @JvmStatic
    fun onSaveInstanceState(outState: Bundle) {
        outState.putLong(CURRENT_DATE_KEY, currentDate.timeInMillis)
        outState.putSerializable(PREVIOUS_VIEW_TYPE_KEY, previousViewType)
        outState.putSerializable(VIEW_TYPE_KEY, viewType)
        outState.putInt(ALL_DAY_HEIGHT, allDayHeight)
        outState.putBoolean(ALL_DAY_EXPANDED_STATE, isAllDayCollapsed)
        outState.putString(TOP_AGENDA_EVENT_ID, topAgendaEventId)
        outState.putLong(TOP_AGENDA_EVENT_START_DATE, topAgendaEventStartDate)
        outState.putBoolean(IS_MONTH_BOTTOM_SHEET_OPENED, isMonthBottomSheetOpened)
        outState.putSerializable(MONTH_VIEW_SELECTED_DATE, monthViewSelectedDate)
    }

    /**
     * Resets all thirteen fields; currentDate and monthViewSelectedDate get new instances, so
     * earlier references to them are no longer updated through this object.
     */
    @JvmStatic
    fun resetCalendarStates() {
        previousViewType = CalendarView.ViewType.DAY
        viewType = CalendarView.ViewType.AGENDA
        agendaViewType = CalendarView.AgendaType.WEEK
        currentDate = CalendarProvider.newCalendarInstance
        ZMailCalendarUtil.getInstance().getDayStartTime(currentDate.timeInMillis)
        allDayHeight = 0
        isAllDayCollapsed = true
        scrollState = -1
        topAgendaEventId = ""
        topAgendaEventStartDate = CalendarProvider.newCalendarInstance.apply {
            ZMailCalendarUtil.getInstance().getDayStartTime(timeInMillis)
        }.timeInMillis
        firstVisibleEventType = 1
        ruledViewLineSpace = 60
        isMonthBottomSheetOpened = false
        monthViewSelectedDate = CalendarProvider.newCalendarInstance
        ZMailCalendarUtil.getInstance().getDayStartTime(monthViewSelectedDate.timeInMillis)
    }

    /**
     * Only a Calendar whose zone differs from CalendarProvider.timeZone is touched.
     */
    @JvmStatic
    fun changeTimeZoneOfCalendarObjects() {
        if (currentDate.timeZone != CalendarProvider.timeZone) {
            // The clone keeps the old zone, so its fields give the wall-clock date and time before
            // the switch, and setting them in the new zone keeps that local time while moving the
            // instant. For example, 10:00 in UTC becomes 10:00 in UTC+05:30, an instant 5.5 hours
            // earlier. Milliseconds are not passed to set and stay as they were.
            val tempCurrentDate = currentDate.clone() as Calendar
            currentDate.timeZone = CalendarProvider.timeZone
            currentDate.set(
                tempCurrentDate.get(Calendar.YEAR),
                tempCurrentDate.get(Calendar.MONTH),
                tempCurrentDate.get(Calendar.DATE),
                tempCurrentDate.get(Calendar.HOUR_OF_DAY),
                tempCurrentDate.get(Calendar.MINUTE),
                tempCurrentDate.get(Calendar.SECOND)
            )
        }

        if (monthViewSelectedDate.timeZone != CalendarProvider.timeZone) {
            // Here only the zone changes, so the instant stays and the local fields shift instead;
            // for example, 10:00 UTC then reads as 15:30 in UTC+05:30.
            monthViewSelectedDate.timeZone = CalendarProvider.timeZone
        }
    }
}

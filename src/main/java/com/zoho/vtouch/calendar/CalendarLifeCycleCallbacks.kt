/*
 * Copies the shared CalendarState fields into an activity's saved Bundle and reads them back when
 * the activity is recreated, so the calendar keeps its date, view types, all-day row and agenda
 * position. As activity lifecycle callbacks it runs for each activity, but only creation and state
 * saving do any work. The key strings equal CalendarState's private keys, so both save paths read
 * and write the same entries.
 */
package com.zoho.vtouch.calendar

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.zoho.vtouch.calendar.utils.ZMailCalendarUtil
import com.zoho.vtouch.calendar.utils.getDayStartMillis
import com.zoho.vtouch.calendar.widgets.CalendarView

class CalendarLifeCycleCallbacks : Application.ActivityLifecycleCallbacks {
    companion object{

        /**
         * Bundle keys whose values must stay equal to those in CalendarState for the two save
         * paths to agree.
         */
        const val CURRENT_DATE_KEY = "currentCalendarDate"
        const val VIEW_TYPE_KEY = "currentViewType"
        const val PREVIOUS_VIEW_TYPE_KEY = "previousViewType"
        const val ALL_DAY_HEIGHT = "allDayHeight"
        const val ALL_DAY_EXPANDED_STATE = "allDayExpandedState"
        const val SCROLL_STATE = "scrollState"
        const val TOP_AGENDA_EVENT_ID = "topAgendaEventId"
        const val TOP_AGENDA_EVENT_START_DATE = "topAgendaEventStartDate"

    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Set first so the selected day's start is used when there is no saved state, and so it is
        // the fallback for the saved date read below.
        CalendarState.currentDate.timeInMillis =
            ZMailCalendarUtil.getInstance().currentSelectedDate.getDayStartMillis()

        if (savedInstanceState != null) {
            CalendarState.currentDate.timeInMillis = savedInstanceState.getLong(
                CURRENT_DATE_KEY,
                CalendarState.currentDate.timeInMillis
            )
            // Both view-type entries are read with a non-null cast, so the bundle is expected to
            // hold them; onActivitySaveInstanceState always writes them.
            CalendarState.previousViewType =
                savedInstanceState.getSerializable(PREVIOUS_VIEW_TYPE_KEY) as CalendarView.ViewType
            CalendarState.viewType =
                savedInstanceState.getSerializable(VIEW_TYPE_KEY) as CalendarView.ViewType
            CalendarState.allDayHeight = savedInstanceState.getInt(ALL_DAY_HEIGHT, 0)
            CalendarState.isAllDayCollapsed =
                savedInstanceState.getBoolean(ALL_DAY_EXPANDED_STATE, true)
            CalendarState.scrollState = savedInstanceState.getInt(SCROLL_STATE,0)
            CalendarState.topAgendaEventId =
                savedInstanceState.getString(TOP_AGENDA_EVENT_ID, "")
            // Falls back to currentDate as just restored above, so this read must stay after that
            // one.
            CalendarState.topAgendaEventStartDate = savedInstanceState.getLong(
                TOP_AGENDA_EVENT_START_DATE,
                CalendarState.currentDate.timeInMillis
            )

        }

    }

    /**
     * Writes the same eight entries that onActivityCreated reads back, including scrollState.
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        outState.putLong(CURRENT_DATE_KEY, CalendarState.currentDate.timeInMillis)
        outState.putSerializable(PREVIOUS_VIEW_TYPE_KEY, CalendarState.previousViewType)
        outState.putSerializable(VIEW_TYPE_KEY, CalendarState.viewType)
        outState.putInt(ALL_DAY_HEIGHT, CalendarState.allDayHeight)
        outState.putBoolean(ALL_DAY_EXPANDED_STATE, CalendarState.isAllDayCollapsed)
        outState.putInt(SCROLL_STATE, CalendarState.scrollState)
        outState.putString(TOP_AGENDA_EVENT_ID, CalendarState.topAgendaEventId)
        outState.putLong(TOP_AGENDA_EVENT_START_DATE, CalendarState.topAgendaEventStartDate)
    }

}

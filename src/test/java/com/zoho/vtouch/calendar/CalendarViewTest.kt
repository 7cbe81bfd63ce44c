package com.zoho.vtouch.calendar

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zoho.vtouch.calendar.dialogs.eventlist.EventListDialog
import com.zoho.vtouch.calendar.listeners.EventClickListener
import com.zoho.vtouch.calendar.listeners.IsItHoliday
import com.zoho.vtouch.calendar.model.Event
import com.zoho.vtouch.calendar.model.LoadedEventList
import com.zoho.vtouch.calendar.utils.VTCalendarDataUtil
import com.zoho.vtouch.calendar.widgets.CalendarView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class CalendarViewTest {

    private val noHolidays = object : IsItHoliday {
        override fun isItHoliday(calendar: Calendar) = false
        override fun getHolidayTextColor(calendar: Calendar) = 0
        override fun getHolidayBackgroundColor(calendar: Calendar) = 0
    }

    private val tapped = mutableListOf<String>()

    private val taps = object : EventClickListener {
        override fun onItemClick(v: View, event: Event) { tapped += event.eventTitle }
        override fun onItemLongClick(v: View, event: Event) {}
        override fun onItemClickFromDialog(eventListDialog: EventListDialog, v: View, event: Event) { tapped += event.eventTitle }
    }

    private fun screen(): Pair<CalendarView, CalendarAdapter> {
        val controller = Robolectric.buildActivity(Activity::class.java).create()
        val activity = controller.get()
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val view = activity.layoutInflater.inflate(R.layout.calendar_view_screen, null) as CalendarView
        activity.setContentView(view)
        // Made in onCreate, as a screen does: before the first layout.
        val adapter = CalendarAdapter(activity, view, emptyList(), TimeZone.getTimeZone("UTC"), noHolidays, activity.application)
        adapter.setEventClickListener(taps)
        controller.start().resume().visible()
        settle()
        return view to adapter
    }

    /** Lets the calendar's worker threads and the main looper finish what they were given. */
    private fun settle() {
        repeat(6) {
            Thread.sleep(60)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString()?.takeIf { it.isNotEmpty() && view.isShown })

    @Test
    fun showsTheEventsOfAMonth() {
        val (view, adapter) = screen()
        val today = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        val start = today.timeInMillis - 20L * 86400000
        val end = today.timeInMillis + 20L * 86400000
        val event = Event("1", "Standup", today.timeInMillis, today.timeInMillis + 3600000, "#1E88E5", false)
        adapter.switchViews(CalendarView.ViewType.MONTH)
        adapter.setDataForMonthView(VTCalendarDataUtil.getDataForMonthView(LoadedEventList(listOf(event), start, end)))
        settle()
        assertTrue(texts(view).toString(), texts(view).any { it.contains("Standup") })
    }
}

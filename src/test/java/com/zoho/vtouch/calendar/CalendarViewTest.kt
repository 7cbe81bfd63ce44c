/*
 * Robolectric tests of the calendar widget library. Most tests build an Activity holding a
 * CalendarView wired to a CalendarAdapter, switch it to the month, agenda, week or day view, and
 * hand it event data shaped by VTCalendarDataUtil. After settle() they read the TextViews on
 * screen or the values their listeners recorded, and touch tests feed it synthetic swipes and
 * pinches. Other tests check TimeStripView, RuledView, ActivityEditView and the data utility on
 * their own. CalendarProvider.timeZone and CalendarState.ruledViewLineSpace are static, so a value
 * one test sets can still be there in the next.
 */
package com.zoho.vtouch.calendar

import android.app.Application
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.zoho.vtouch.calendar.dialogs.eventlist.EventListDialog
import com.zoho.vtouch.calendar.helper.ThreadHelper
import com.zoho.vtouch.calendar.helper.WeekDisplayHelper
import com.zoho.vtouch.calendar.listeners.EventClickListener
import com.zoho.vtouch.calendar.listeners.IsItHoliday
import com.zoho.vtouch.calendar.listeners.MonthViewDateClickListener
import com.zoho.vtouch.calendar.listeners.MonthViewEventClickListener
import com.zoho.vtouch.calendar.model.Event
import com.zoho.vtouch.calendar.model.LoadedEventList
import com.zoho.vtouch.calendar.utils.CalendarProvider
import com.zoho.vtouch.calendar.utils.VTCalendarDataUtil
import com.zoho.vtouch.calendar.widgets.ActivityEditView
import com.zoho.vtouch.calendar.widgets.CalendarView
import com.zoho.vtouch.calendar.widgets.RuledView
import com.zoho.vtouch.calendar.widgets.TimeStripView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CalendarViewTest {

    private val utc = TimeZone.getTimeZone("UTC")
    /**
     * Holds the titles recorded by every click route the tests wire up, in call order; JUnit
     * builds a new instance for each test, so it starts empty each time.
     */
    private val tapped = mutableListOf<String>()

    /**
     * Holiday source that marks no day as a holiday and returns 0 for both colours.
     */
    private val noHolidays = object : IsItHoliday {
        override fun isItHoliday(calendar: Calendar) = false
        override fun getHolidayTextColor(calendar: Calendar) = 0
        override fun getHolidayBackgroundColor(calendar: Calendar) = 0
    }

    /**
     * A direct tap and a tap from the event-list dialog both record the title, and long presses
     * are ignored, so a test cannot tell the two short-tap routes apart.
     */
    private val taps = object : EventClickListener {
        override fun onItemClick(v: View, event: Event) { tapped += event.eventTitle }
        override fun onItemLongClick(v: View, event: Event) {}
        override fun onItemClickFromDialog(eventListDialog: EventListDialog, v: View, event: Event) { tapped += event.eventTitle }
    }

    /** The calendar as a screen of a fresh process sets it up in onCreate: adapter and listeners before the first layout. */
    private fun screen(): Pair<CalendarView, CalendarAdapter> {
        // Clears the states CalendarView keeps between instances, so a new screen does not pick up
        // those left by an earlier test.
        CalendarView.clearCalendarStates()
        val controller = Robolectric.buildActivity(Activity::class.java).create()
        val activity = controller.get()
        // The theme is set before inflating because views take their styling from the activity's
        // theme at inflation time.
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        // Inflated with no parent, so the root's XML layout params are dropped; setContentView
        // then gives the view match-parent params.
        val view = activity.layoutInflater.inflate(R.layout.calendar_view_screen, null) as CalendarView
        activity.setContentView(view)
        // Starts with no events, in UTC and with no holidays; each test supplies its data after
        // switching views.
        val adapter = CalendarAdapter(activity, view, emptyList(), utc, noHolidays, activity.application)
        adapter.setEventClickListener(taps)
        adapter.setMonthViewEventClickListener(object : MonthViewEventClickListener {
            override fun onEventClick(eventView: View, event: Event) { tapped += event.eventTitle }
        })
        // Reaching visible attaches the window so the calendar is measured and laid out; settle
        // then drains the work queued during start-up.
        controller.start().resume().visible()
        settle()
        return view to adapter
    }

    /** Lets the calendar's worker threads and the main looper, its clock moving on, finish what they were given. */
    private fun settle() {
        // Runs six rounds because work posted from a worker to the main thread, or back, can need
        // more than one pass to finish.
        repeat(6) {
            // Each worker thread runs its blocks in order: these marks run after the work given before them
            val done = java.util.concurrent.CountDownLatch(5)
            val mark = { done.countDown() }
            ThreadHelper.run { runOnCalendarCompactViewThread(mark); runOnAllDayThread(mark); runOnWithinDayThread(mark); runOnAgendaThread(mark); runOnMonthThread(mark) }
            // Waits at most 10 seconds; the result of await is not checked, so a thread that
            // misses its mark does not stop the round.
            done.await(10, java.util.concurrent.TimeUnit.SECONDS)
            Thread.sleep(60)
            // Runs the paused main looper 100 ms forward on its clock, so delayed posts due within
            // that time run too; over six rounds the clock moves 600 ms.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        }
    }

    /**
     * Walks the tree depth-first and keeps each TextView that is shown along with its ancestors,
     * has text, and starts inside the window horizontally.
     */
    private fun shown(view: View): List<TextView> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { shown(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.takeIf { it.isShown && it.text.isNotEmpty() && onScreenAcross(it) })

    /** Whether the view starts within the window's width, as a page of the pagers on screen does. */
    private fun onScreenAcross(view: View) = IntArray(2).also { view.getLocationOnScreen(it) }[0] in 0 until view.rootView.width

    /**
     * Returns v and every view under it in depth-first order, hidden ones included, so callers
     * must filter on isShown themselves.
     */
    private fun all(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()
    private fun texts(view: View) = shown(view).map { it.text.toString() }

    private fun tap(view: View, text: String) {
        // Picks the first shown TextView whose text contains the words; first throws if none does.
        var target: View = shown(view).first { it.text.contains(text) }
        // Climbs to the nearest ancestor with a click listener, so the click goes to the view that
        // owns the listener, such as a row holding the label.
        while (!target.hasOnClickListeners()) target = target.parent as View
        // performClick calls the listener directly and sends no touch events.
        target.performClick()
        settle()
    }

    /** A finger's swipe across the view by (dx, dy): down, four moves 10 ms apart, up. */
    private fun swipe(view: View, dx: Float, dy: Float) {
        // The swipe starts at the view's centre, and t serves as both the down time and the time
        // of the first event.
        val (x, y, t) = Triple(view.width / 2f, view.height / 2f, SystemClock.uptimeMillis())
        // Step s of 4 is sent s × 10 ms after t and moves a quarter of the distance per step: for
        // dx = -200 the x offsets are 0, -50, -100, -150 and -200.
        fun send(action: Int, step: Int) = view.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10L, action, x + dx * step / 4, y + dy * step / 4, 0))
        send(MotionEvent.ACTION_DOWN, 0)
        (1..4).forEach { send(MotionEvent.ACTION_MOVE, it) }
        // The up lands where the last move did, so no extra distance is added at release.
        send(MotionEvent.ACTION_UP, 4)
        settle()
    }

    /** Two fingers 200 px apart, one above the other, each moved away from the other by dy in eight steps, then lifted. */
    private fun pinch(view: View, dy: Float) {
        val (x, mid, t) = Triple(view.width / 2f, view.height / 2f, SystemClock.uptimeMillis())
        // Pointer ids 0 and 1; events with a single pointer use only the first.
        val ids = Array(2) { MotionEvent.PointerProperties().apply { id = it } }
        // Pointer i sits at mid + (2i - 1) × (100 + dy × step / 8), so pointer 0 is above and
        // pointer 1 below: 200 px apart at step 0, and with dy = 60 they are 320 px apart at step
        // 8.
        fun send(action: Int, step: Int, count: Int) = view.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10L, action, count, ids,
            Array(count) { i -> MotionEvent.PointerCoords().apply { this.x = x; y = mid + (2 * i - 1) * (100 + dy * step / 8) } }, 0, 0, 1f, 1f, 0, 0, 0, 0))
        send(MotionEvent.ACTION_DOWN, 0, 1)
        // The second finger goes down, with its index 1 shifted into the action's pointer-index
        // bits.
        send(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 2)
        (1..8).forEach { send(MotionEvent.ACTION_MOVE, it, 2) }
        // The lower finger lifts first while two pointers are still reported, then the last
        // pointer goes up alone.
        send(MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 8, 2)
        send(MotionEvent.ACTION_UP, 8, 1)
        settle()
    }

    /**
     * Taken when the test instance is built, so every event below is placed around the real
     * current time in UTC.
     */
    private val now = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
    private val standup = Event("1", "Standup", now.timeInMillis, now.timeInMillis + 3600000, "#1E88E5", false)
    /**
     * Starts together with standup but lasts three days and has the last flag set, where standup
     * has it clear.
     */
    private val offsite = Event("2", "Offsite", now.timeInMillis, now.timeInMillis + 3 * 86400000L, "#43A047", true)
    /**
     * The loaded range reaches 20 days either side of now, 40 days in all.
     */
    private val around = LoadedEventList(listOf(standup, offsite), now.timeInMillis - 20 * 86400000L, now.timeInMillis + 20 * 86400000L)

    @Test
    fun monthShowsItsEventsAndATapOnOneReachesTheListener() {
        val (view, adapter) = screen()
        adapter.switchViews(CalendarView.ViewType.MONTH)
        // The month view takes the data regrouped by VTCalendarDataUtil, while the agenda and day
        // views take the LoadedEventList itself.
        adapter.setDataForMonthView(VTCalendarDataUtil.getDataForMonthView(around))
        settle()
        val month = view.monthViewRecyclerView
        // The message lists the texts on screen when the check fails.
        assertTrue(texts(month).toString(), "Offsite" in texts(month))

        tap(month, "Offsite")
        // Exactly one recorded title shows that the tap reached a listener once, and only for
        // Offsite.
        assertEquals(listOf("Offsite"), tapped)
    }

    @Test
    fun agendaShowsTheEventsItIsGiven() {
        val (view, adapter) = screen()
        adapter.switchViews(CalendarView.ViewType.AGENDA)
        adapter.setDataForAgendaView(around)
        settle()
        assertTrue(texts(view).toString(), texts(view).any { "Standup" in it } && texts(view).any { "Offsite" in it })
    }

    @Test
    fun aTapOnAMonthDateReachesTheListener() {
        val (view, adapter) = screen()
        val dates = mutableListOf<Calendar>()
        adapter.setMonthViewDateClickListener(object : MonthViewDateClickListener {
            override fun onMonthDateClick(calendar: Calendar) { dates += calendar }
        })
        adapter.switchViews(CalendarView.ViewType.MONTH)
        adapter.setDataForMonthView(VTCalendarDataUtil.getDataForMonthView(around))
        settle()
        // Takes the first month date tile that is shown; all() also returns hidden tiles, so
        // isShown is checked here.
        val tile = all(view.monthViewRecyclerView).first { it is com.zoho.vtouch.calendar.widgets.MonthDateLayout && it.isShown }
        tile.performClick()
        // The tile's event tag holds the date it stands for, and the listener must be called once
        // with a Calendar at that instant.
        assertEquals(listOf((tile.getTag(R.id.event) as Event).currentDateOfEvent), dates.map { it.timeInMillis })
    }

    @Test
    fun weekShowsItsEvents() {
        val (view, adapter) = screen()
        adapter.switchViews(CalendarView.ViewType.WEEK)
        // Settling between the switch and the data lets the week view finish setting up before the
        // events arrive; the day test does the same.
        settle()
        adapter.setDataForWeekView(VTCalendarDataUtil.getDataForWeekView(around))
        settle()
        assertTrue(texts(view).toString(), texts(view).any { "Standup" in it } && texts(view).any { "Offsite" in it })
    }

    @Test
    fun weekShowsAnEventThatBeganBeforeTheLoadedRangeAndEndsAfterIt() {
        val (view, adapter) = screen()
        adapter.switchViews(CalendarView.ViewType.WEEK)
        settle()
        // Begins 28 days before now and ends 28 days after, so it covers the whole loaded range of
        // now ± 20 days.
        val trip = Event("4", "Trip", around.startTime - 8 * 86400000L, around.endTime + 8 * 86400000L, "#F4511E", true)
        adapter.setDataForWeekView(VTCalendarDataUtil.getDataForWeekView(LoadedEventList(listOf(trip), around.startTime, around.endTime)))
        settle()
        assertTrue(texts(view).toString(), texts(view).any { "Trip" in it })
    }

    @Test
    fun dayShowsItsEvents() {
        val (view, adapter) = screen()
        adapter.switchViews(CalendarView.ViewType.DAY)
        settle()
        adapter.setDataForDayView(around)
        settle()
        assertTrue(texts(view).toString(), texts(view).any { "Standup" in it } && texts(view).any { "Offsite" in it })
    }

    @Test
    fun agendaMovesToTheDateAskedFor() {
        val (view, adapter) = screen()
        adapter.switchViews(CalendarView.ViewType.AGENDA)
        // Cloned so that now and the events built from it stay unchanged; later is 12 days ahead,
        // inside the loaded range.
        val later = (now.clone() as Calendar).apply { add(Calendar.DATE, 12) }
        val review = Event("3", "Review", later.timeInMillis, later.timeInMillis + 3600000, "#8E24AA", false)
        adapter.setDataForAgendaView(LoadedEventList(listOf(standup, review), around.startTime, around.endTime))
        settle()
        // Jumping to later must bring Review into view and leave today's Standup out of the
        // on-screen part of the list.
        adapter.clearAgendaStatesAndMoveToDate(later)
        settle()
        val list = texts(view.agendaEventListRecyclerview)
        assertTrue(list.toString(), list.any { "Review" in it } && list.none { "Standup" in it })
    }

    @Test
    fun pagingTheWeekReportsTheNextWeek() {
        val (view, adapter) = screen()
        adapter.switchViews(CalendarView.ViewType.WEEK)
        settle()
        val ranges = mutableListOf<Pair<Long, Long>>()
        // The listener ignores its arguments and records the visible range the adapter reports
        // after each change.
        adapter.setOnDateChangeListener { _, _, _ -> adapter.currentVisibleRange.let { ranges += it.first.timeInMillis to it.second.timeInMillis } }
        // A 200 px drag to the left, which pages the week forward.
        swipe(view.recyclerView, -200f, 0f)
        val weeks = WeekDisplayHelper.getInstance()
        // The expected page is the one after the week holding today.
        val next = weeks.todayPosition + 1
        // Expects exactly one report, giving the start and end of that next week.
        assertEquals(listOf(weeks.getWeekStartAt(next).timeInMillis to weeks.getWeekEndAt(next).timeInMillis), ranges)
    }

    @Test
    fun pagingTheWeekAwayFromTodayShowsTheTodayButton() {
        val (view, adapter) = screen()
        // The framework's clock, which tells today apart, set to the real time
        SystemClock.setCurrentTimeMillis(now.timeInMillis)
        // Today is the last day of its week
        view.setWeekStartDay(now.get(Calendar.DAY_OF_WEEK) % 7 + 1)
        // For the week start set above: DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and
        // % 7 + 1 gives the next day, so on a Wednesday (4) weeks start on Thursday (5), and on a
        // Saturday (7) they start on Sunday (1).
        adapter.switchViews(CalendarView.ViewType.WEEK)
        settle()
        val showToday = mutableListOf<Boolean>()
        // Collects each reported value; only the last one, after the swipe, is checked.
        adapter.setIsTodayOnScreen { showToday += it }
        swipe(view.recyclerView, -200f, 0f)
        assertEquals(true, showToday.lastOrNull())
    }

    @Test
    fun pagingTheMonthReportsTheNextMonth() {
        val (view, adapter) = screen()
        adapter.switchViews(CalendarView.ViewType.MONTH)
        settle()
        val months = mutableListOf<Pair<Int, Int>>()
        adapter.setOnMonthChangeListener { month, year -> months += month to year }
        // A short flick: a longer drag can bring the first row of the month after next into view, and the fling snaps to it
        swipe(view.monthViewRecyclerView, 0f, -40f)
        // Setting day 1 before adding a month always lands in the next month, so 31 January
        // becomes 1 January and then 1 February. Calendar.MONTH is zero-based, and the listener's
        // month is compared on that basis.
        val next = (now.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, 1); add(Calendar.MONTH, 1) }
        // Exactly one change must be reported, to that month.
        assertEquals(listOf(next.get(Calendar.MONTH) to next.get(Calendar.YEAR)), months)
    }

    @Test
    fun pinchingTheDayViewApartWidensItsHourLines() {
        val (view, adapter) = screen()
        adapter.switchViews(CalendarView.ViewType.DAY)
        settle()
        // A static value, read before the gesture and again after it.
        val before = CalendarState.ruledViewLineSpace
        // With dy = 60 the fingers move from 200 to 320 px apart.
        pinch(view.recyclerViewRootScrollView, 60f)
        assertTrue("${CalendarState.ruledViewLineSpace} after $before", CalendarState.ruledViewLineSpace > before)
    }

    @Test
    fun theHourColumnAndGridAreMeasuredAgainForANewLineSpace() {
        // setup() runs the activity through create, start, resume and visible in one call.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val (strip, grid) = TimeStripView(activity) to RuledView(activity)
        activity.setContentView(LinearLayout(activity).apply { addView(strip); addView(grid) })
        settle()
        // A spacing of 100 px per line, times 24, gives the 2400 that both measured heights must
        // reach once laid out again.
        strip.setLineSpace(100)
        grid.setLineSpace(100)
        settle()
        assertEquals(listOf(2400, 2400), listOf(strip.measuredHeight, grid.measuredHeight))
    }

    @Test
    fun aMonthWeekListsItsTimedAndAllDayEventsInDayOrder() {
        // Only sets up the calendar as the other tests do; its view and adapter are not used.
        screen()
        val (day, hour) = 86400000L to 3600000L
        val weeks = WeekDisplayHelper.getInstance()
        // Gets the week position of now and the instant that week starts.
        val week = weeks.getPosition(now.timeInMillis)
        val start = weeks.getWeekStartAt(week).timeInMillis
        val review = Event("8", "Review", start + 5 * day + 10 * hour, start + 5 * day + 11 * hour, "#8E24AA", false)
        val holiday = Event("9", "Holiday", start + 3 * day, start + 4 * day, "#43A047", true)
        val sync = Event("10", "Sync", start + day + 9 * hour, start + day + 10 * hour, "#1E88E5", false)
        // The events are given out of order, and the range covers exactly that one week, ending 1
        // ms before the next begins.
        val month = VTCalendarDataUtil.getDataForMonthView(LoadedEventList(listOf(review, holiday, sync), start, start + 7 * day - 1))
        // Sorted by day: Sync on day 1, Holiday on day 3 and Review on day 5.
        assertEquals(listOf("Sync", "Holiday", "Review"), month.weekVsEventListMap[week]!!.map { it.eventTitle })
    }

    @Test
    fun hourLabelsStayInTheCalendarsZoneUnderANewPattern() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val deviceZone = TimeZone.getDefault()
        CalendarProvider.timeZone = utc
        // The device's zone then changes, as the system sets it anew on a zone change
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
        val strip = TimeStripView(activity)
        TimeStripView.setPattern("HH:mm", false)
        // Builds the label for hour 10 under the 24-hour pattern.
        val label = strip.getFormattedTime(10)
        // The static pattern and zone are put back before the assert, so they are restored even
        // when it fails.
        TimeStripView.setPattern("hh ", true)
        CalendarProvider.timeZone = deviceZone
        assertEquals("10:00", label)
    }

    @Test
    fun aFourDayEventExpandedForTheAgendaGoesUnderEachOfItsDaysInTurn() {
        CalendarProvider.timeZone = utc
        val (day, hour) = 86400000L to 3600000L
        // Midnight UTC of a fixed day, with milliseconds cleared so day arithmetic lands on whole
        // days.
        val d0 = Calendar.getInstance(utc).apply { set(2026, Calendar.MARCH, 2, 0, 0, 0); set(Calendar.MILLISECOND, 0) }.timeInMillis
        // Runs from 10:00 on day 0 to 15:00 on day 3, touching four days.
        val trip = Event("5", "Trip", d0 + 10 * hour, d0 + 3 * day + 15 * hour, "#F4511E", false)
        val dinner = Event("6", "Dinner", d0 + 18 * hour, d0 + 19 * hour, "#8E24AA", false)
        val lunch = Event("7", "Lunch", d0 + day + 12 * hour, d0 + day + 13 * hour, "#8E24AA", false)
        // The inputs are shuffled, and the week-long window holds all of them, so each day the
        // trip touches gets its own copy.
        val list = VTCalendarDataUtil.expandMultiDayEvents(listOf(lunch, trip, dinner), d0, d0 + 7 * day)
        // Each entry becomes its title plus (currentDateOfEvent - d0) / day, so a copy dated on
        // day 1 prints 1; within a day, the trip comes before the other events of that day.
        assertEquals(listOf("Trip 0", "Dinner 0", "Trip 1", "Lunch 1", "Trip 2", "Trip 3"), list.map { "${it.eventTitle} ${(it.currentDateOfEvent - d0) / day}" })
    }

    @Test
    fun agendaShowsAnEventWithoutAColourCode() {
        val (view, adapter) = screen()
        adapter.switchViews(CalendarView.ViewType.AGENDA)
        // Unlike every other event, the colour code argument is empty; the agenda must still list
        // the title.
        val plain = Event("11", "Plain", now.timeInMillis, now.timeInMillis + 3600000, "", false)
        adapter.setDataForAgendaView(LoadedEventList(listOf(plain), around.startTime, around.endTime))
        settle()
        assertTrue(texts(view).toString(), texts(view).any { "Plain" in it })
    }

    /**
     * Native graphics mode makes drawing produce real pixels, so the bitmaps below can be
     * compared.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theEditedActivityDrawsItsText() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // An attribute set naming the corner drawable, passed to the constructor in place of
        // inflated XML attributes.
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.resizeCornerDrawable, "@drawable/bg_dotted_border").build()
        // Draws a new view holding the given text onto a fresh 300 × 100 bitmap that its rect
        // fills.
        fun drawn(text: String) = Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888).also {
            ActivityEditView(activity, attrs).apply { setRect(Rect(0, 0, 300, 100)); setText(text) }.draw(Canvas(it))
        }
        // sameAs compares size, config and every pixel, so the text must change at least one pixel
        // compared with no text.
        assertFalse(drawn("Review").sameAs(drawn("")))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theHourLabelsTakeANewTextSize() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Black text so the labels show against the bitmap's transparent pixels.
        val strip = TimeStripView(activity).apply { setTimeColor(Color.BLACK) }
        // Placing the strip in a layout gives it a measured size, which the bitmap below needs in
        // order to have non-zero sides.
        activity.setContentView(LinearLayout(activity).apply { addView(strip) })
        settle()
        fun drawn() = Bitmap.createBitmap(strip.width, strip.height, Bitmap.Config.ARGB_8888).also { strip.draw(Canvas(it)) }
        val before = drawn()
        // The new text size must change the drawn pixels.
        strip.setTextSize(40)
        assertFalse(before.sameAs(drawn()))
    }
}

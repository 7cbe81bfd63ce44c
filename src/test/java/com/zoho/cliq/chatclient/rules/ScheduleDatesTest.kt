/*
 * Calls getRescheduleDynamicText with either a time or a status. It compares the result with
 * resource strings or a formatted date.
 */
package com.zoho.cliq.chatclient.rules

import com.zoho.cliq.chatclient.R
import com.zoho.cliq.chatclient.scheduledMessage.domain.ScheduleMessageStatus
import com.zoho.cliq.chatclient.ui.scheduledMessage.ScheduledMessageDynamicOptionsHelper.getRescheduleDynamicText
import com.zoho.cliq.chatclient.ui.util.ScheduleMessageDateHelper
import android.os.SystemClock
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.text.SimpleDateFormat

/** When a scheduled message goes out, as the schedule picker words it: today, tomorrow, a date, or a status. */
@RunWith(RobolectricTestRunner::class)
class ScheduleDatesTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Status stays null for the time cases and time stays null for the status cases.
     */
    private fun text(time: Long?, status: String? = null, reschedule: Boolean = false) =
        getRescheduleDynamicText(context, status, time, reschedule)

    @Test
    fun todayAndTomorrowAreNamedWithTheTime() {
        val now = System.currentTimeMillis()
        SystemClock.setCurrentTimeMillis(now) // the framework's DateUtils reads Robolectric's clock
        // Only the label and the space after it are checked, not the time text that follows.
        assertTrue(text(now).startsWith(context.getString(R.string.chat_day_today) + " "))
        // Adding 24 hours to now always lands on the next calendar day.
        assertTrue(text(now + 24 * 3600_000L).startsWith(context.getString(R.string.chat_day_tomorrow) + " "))
    }

    @Test
    fun theLatestDateAllowedAYearAheadShowsItsDateAndYear() {
        val max = ScheduleMessageDateHelper.getMaximumDateToSelectForSchedulingMessages()
        // The full month name and year are expected, and SimpleDateFormat uses the default zone
        // and locale.
        assertEquals(SimpleDateFormat("d MMMM yyyy, hh:mm aa").format(max), text(max))
    }

    @Test
    fun aStatusIsWordedForTheOptionsOrTheMessage() {
        val checkIn = ScheduleMessageStatus.CHECK_IN.status
        assertEquals(context.getString(R.string.checks_in), text(null, checkIn))
        // The same status is worded differently when the reschedule flag is set.
        assertEquals(context.getString(R.string.when_checks_in), text(null, checkIn, reschedule = true))
    }
}

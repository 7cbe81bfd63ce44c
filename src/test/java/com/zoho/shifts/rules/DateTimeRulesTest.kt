/*
 * Checks DateTimeUtil's time, date and week rules against org-user settings. useOrgUser applies
 * settings such as clock format, week start and time zone before each check, and forgetOrgUser
 * clears them after every test so that one test's settings never reach another. The tests run with
 * a plain Application, so only DateTimeUtil and the user settings are exercised.
 */
package com.zoho.shifts.rules

import android.app.Application
import com.zoho.shifts.model.TimeOffModel
import com.zoho.shifts.util.DateTimeUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.DayOfWeek
import java.time.ZoneId
import java.time.ZonedDateTime

/** Times, dates and weeks as the schedule, time-off and timesheet screens show them, by the org's settings. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DateTimeRulesTest {
    /**
     * Adds "Z" to a local date-time, so every instant in these tests is in UTC. For example,
     * "2019-07-01T09:00:00" becomes 09:00Z.
     */
    private fun at(s: String) = ZonedDateTime.parse("${s}Z")

    @After
    fun forget() = forgetOrgUser()

    @Test
    fun shiftTimesFollowTheOrgsClock() {
        useOrgUser(timeFormat = "12_hr")
        val start = at("2019-07-01T09:00:00")
        val end = at("2019-07-01T17:30:00")
        // With the 12-hour clock, minutes appear only when they are not zero: 09:00 gives "9 am"
        // but 17:30 gives "5:30 pm".
        assertEquals("9 am - 5:30 pm", DateTimeUtil.formatShiftTime(start, end))
        assertEquals("9 a - 5:30 p", DateTimeUtil.formatShiftTime(start, end, useSingleLetterAmPm = true))
        assertEquals("9 am", DateTimeUtil.formatShiftTime(start, end, hideEndTime = true))
        useOrgUser(timeFormat = "24_hr")
        // With the 24-hour clock, hours are zero-padded and there is no am/pm: "09:00 - 17:30".
        assertEquals("09:00 - 17:30", DateTimeUtil.formatShiftTime(start, end))
    }

    @Test
    fun timeOffDatesShowTheYearOnlyWhereNeeded() {
        useOrgUser()
        // TimeOffModel takes the end time second and the start time last. This helper keeps
        // from/to order for the caller.
        fun off(type: String, from: String, to: String) = DateTimeUtil.formatTimeOffDate(TimeOffModel(type, at(to), "Pat", "e1", at(from)))
        // Only a "partial" time off shows its hours after the date.
        assertEquals("Mon, 1 Jul, 2019, 9 am - 1 pm", off("partial", "2019-07-01T09:00:00", "2019-07-01T13:00:00"))
        assertEquals("Mon, 1 Jul, 2019", off("full", "2019-07-01T00:00:00", "2019-07-01T23:59:00"))
        // Within one year the year appears once, at the end. Across a year boundary, as in the
        // next case, both dates carry their year.
        assertEquals("Mon, 1 Jul - Wed, 3 Jul, 2019", off("full", "2019-07-01T00:00:00", "2019-07-03T23:59:00"))
        assertEquals("Mon, 30 Dec, 2019 - Thu, 2 Jan, 2020", off("full", "2019-12-30T00:00:00", "2020-01-02T23:59:00"))
    }

    @Test
    fun aTimeOffOverSeveralDaysIsCutToEachScheduleDay() {
        useOrgUser()
        val start = at("2019-07-01T13:00:00")
        val end = at("2019-07-03T10:00:00")
        // Builds midnight of July day N, which the rule uses as the schedule day. It works for
        // single-digit days only.
        fun on(day: String) = DateTimeUtil.formatTimeoffForSchedule(at("2019-07-0${day}T00:00:00"), start, end)
        // A time off from 1 July 13:00 to 3 July 10:00 is split into three days. The first day
        // runs from the start to 11:59 pm, the middle day is whole, and the last day runs from 12
        // am to the end.
        assertEquals(listOf("1 pm - 11:59 pm", "All day", "12 am - 10 am"), listOf(on("1"), on("2"), on("3")))
        // an all-day time off as the time-off form saves it (to 23:59:59 of its last day)
        assertEquals("All day", DateTimeUtil.formatTimeoffForSchedule(at("2019-07-01T00:00:00"), at("2019-07-01T00:00:00"), at("2019-07-01T23:59:59")))
    }

    @Test
    fun weeksBeginOnTheOrgsFirstDay() {
        // 7 July 2019 was a Sunday.
        val sunday = at("2019-07-07T10:00:00")
        useOrgUser(weekStart = 1)
        assertEquals(DayOfWeek.MONDAY, DateTimeUtil.daysOfWeek().first())
        assertEquals(DayOfWeek.SUNDAY, DateTimeUtil.daysOfWeek().last())
        // With weekStart 1 the week runs Monday to Sunday. For this Sunday, the start is Monday 1
        // July at the same time of day, 10:00, and the end is the Sunday itself.
        assertEquals(at("2019-07-01T10:00:00"), DateTimeUtil.startOfWeek(sunday))
        assertEquals(sunday, DateTimeUtil.endOfWeek(sunday))
        useOrgUser(weekStart = 0)
        assertEquals(sunday, DateTimeUtil.startOfWeek(sunday))
        // With weekStart 0 the week runs Sunday to Saturday, so this Sunday starts its own week,
        // which ends on Saturday 13 July.
        assertEquals(at("2019-07-13T10:00:00"), DateTimeUtil.endOfWeek(sunday))
    }

    @Test
    fun timesAreReadInTheUsersZoneOrTheDevicesWhenItsZoneIsUnknown() {
        useOrgUser(timezone = "Asia/Kolkata")
        // A parsed time is moved into the user's zone while keeping the same instant. Here 22:00
        // UTC becomes 03:30 on 2 July in Asia/Kolkata.
        assertEquals(at("2019-07-01T22:00:00").withZoneSameInstant(ZoneId.of("Asia/Kolkata")), DateTimeUtil.zonedDateTime("2019-07-01T22:00:00+00:00"))
        useOrgUser(timezone = "not/a_zone")
        // A zone id that cannot be resolved falls back to the device's default zone instead of
        // failing.
        assertEquals(ZoneId.systemDefault(), DateTimeUtil.zonedDateTime("2019-07-01T22:00:00+00:00")!!.zone)
    }
}

/*
 * Checks getElapsedDuration, which turns a ClockedInTimesheet's start and breaks into zero-padded
 * hour, minute and second strings measured against now. Also checks normalizeDuration for a break
 * whose end clock time falls before its start. The helpers fill only the start and breaks, and
 * mark a break finished when it has an end.
 */
package com.zoho.shifts.rules

import com.zoho.shifts.component.getElapsedDuration
import com.zoho.shifts.model.ClockedInTimesheet
import com.zoho.shifts.model.ScheduleBreak
import com.zoho.shifts.screen.editTimeEntry.normalizeDuration
import com.zoho.shifts.util.DateTimeUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import java.time.ZonedDateTime

/** Home's running timer and the time entry's break length: which breaks count, and times past midnight. */
class TimeTrackingTest {
    private fun clockedIn(start: ZonedDateTime, vararg breaks: ScheduleBreak) =
        ClockedInTimesheet(start, null, null, null, null, null, null, breaks.toList(), null, null, null, null, null)

    private fun brk(start: ZonedDateTime, end: ZonedDateTime?, mins: Int?, paid: Boolean) =
        ScheduleBreak("b", start, mins, end != null, "Break", end, paid)

    @Test
    fun finishedUnpaidBreaksAreTakenOffAndPaidOnesAreNot() {
        val start = DateTimeUtil.now().minusMinutes(150)
        val d = getElapsedDuration(clockedIn(start,
            brk(start.plusMinutes(30), start.plusMinutes(60), 30, paid = false),
            brk(start.plusMinutes(90), start.plusMinutes(105), 15, paid = true)))
        // 150 minutes since clock-in, less the 30-minute unpaid break, is 120, shown as "02" and
        // "00"; the paid 15 minutes stay counted.
        assertEquals("02" to "00", d.hour to d.minute)
    }

    @Test
    fun anOngoingUnpaidBreakStopsTheTimerAtItsStart() {
        val start = DateTimeUtil.now().minusHours(3)
        // The unpaid break began 61 min 5 s after clock-in and has no end, so the timer reads
        // 01:01:05 although three hours have passed.
        val d = getElapsedDuration(clockedIn(start, brk(start.plusMinutes(61).plusSeconds(5), null, null, paid = false)))
        assertEquals(listOf("01", "01", "05"), listOf(d.hour, d.minute, d.second))
    }

    @Test
    fun breaksLongerThanTheTimeWorkedShowZero() {
        val start = DateTimeUtil.now().minusMinutes(20)
        val d = getElapsedDuration(clockedIn(start, brk(start, start.plusMinutes(45), 45, paid = false)))
        assertEquals(listOf("00", "00", "00"), listOf(d.hour, d.minute, d.second))
    }

    @Test
    fun aBreakEndingBeforeItsStartRunsPastMidnight() {
        val start = ZonedDateTime.parse("2026-12-14T23:30:00Z")
        // From 23:30 to 00:15 is 45 minutes once the end is taken as the next day.
        assertEquals(45, normalizeDuration(start, start.withHour(0).withMinute(15)))
    }
}

/*
 * Tests RRuleExpander by turning recurrence rules into occurrence days. Setup switches the
 * JVM-wide default zone to UTC and the locale to US, and teardown restores both. The expand helper
 * builds an expander whose transform returns each start unchanged. It wraps the rule in a one-hour
 * RecurEvent and formats every occurrence as a UTC yyyyMMdd string. The last tests use timed
 * events, a timestamp exception and RRule.isEqual.
 */
package com.zoho.cliq.chatclient.calendar.rrule

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test

class RRuleExpanderTest {
    /**
     * Both defaults are read when the instance is built, before utc() changes them, so restore()
     * can put them back for later tests in the same JVM.
     */
    private val savedZone = TimeZone.getDefault()
    private val savedLocale = Locale.getDefault()
    /**
     * Pinned to UTC itself, so "20240101" parses to midnight UTC whatever the default zone is.
     */
    private val day = SimpleDateFormat("yyyyMMdd", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }

    @Before fun utc() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        Locale.setDefault(Locale.US)
    }

    @After fun restore() {
        TimeZone.setDefault(savedZone)
        Locale.setDefault(savedLocale)
    }

    private fun expand(rule: String, start: String, from: String = "20240101", exceptions: Set<String> = emptySet()): List<String> {
        // The range runs from midnight of from to midnight of 20241231, and the same range goes to
        // both the constructor and expand.
        val range = day.parse(from)!!..day.parse("20241231")!!
        val expander = RRuleExpander(
            transform = { s: Date, _: Date, _: String? -> s },
            range = range,
            startDateForVal = { it }
        )
        val startDate = day.parse(start)!!
        val event = RecurEvent(startDate, Date(startDate.time + 3_600_000), true, null, RRule(rule))
        return expander.expand(event, range, exceptions).map { day.format(it) }
    }

    /**
     * 2024-01-01 is a Monday, so the first four Monday or Wednesday dates are 1, 3, 8 and 10
     * January.
     */
    @Test fun weeklyOnListedDaysStopsAfterCount() {
        assertEquals(
            listOf("20240101", "20240103", "20240108", "20240110"),
            expand("RRULE:FREQ=WEEKLY;BYDAY=MO,WE;COUNT=4", start = "20240101")
        )
    }

    /**
     * Every second day from 1 January gives 1, 3, 5, 7, 9 and so on. UNTIL at midnight of the 9th
     * keeps the 9th. The range start drops 1 and 3, and the exception drops 5.
     */
    @Test fun dailyWithIntervalKeepsToRangeUntilAndExceptions() {
        assertEquals(
            listOf("20240107", "20240109"),
            expand("FREQ=DAILY;INTERVAL=2;UNTIL=20240109T000000Z", start = "20240101", from = "20240104", exceptions = setOf("20240105"))
        )
    }

    /**
     * The second Tuesdays follow 2, 6 and 5 January, February and March.
     */
    @Test fun monthlyNthWeekday() {
        assertEquals(
            listOf("20240109", "20240213", "20240312"),
            expand("FREQ=MONTHLY;BYSETPOS=2;BYDAY=TU;COUNT=3", start = "20240109")
        )
    }

    /**
     * The last Fridays fall before the 31st (Wednesday), the 29th (Thursday) and the 31st
     * (Sunday).
     */
    @Test fun monthlyLastWeekday() {
        assertEquals(
            listOf("20240126", "20240223", "20240329"),
            expand("FREQ=MONTHLY;BYSETPOS=-1;BYDAY=FR;COUNT=3", start = "20240126")
        )
    }

    /**
     * The expected dates go past the range's 20241231 end.
     */
    @Test fun yearlyKeepsTheStartMonth() {
        assertEquals(
            listOf("20240315", "20250315", "20260315"),
            expand("FREQ=YEARLY;COUNT=3", start = "20240315")
        )
    }

    @Test fun monthlyLastWeekdayKeepsTheTimeOfDay() {
        val time = SimpleDateFormat("yyyyMMddHHmm", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        val range = day.parse("20240101")!!..day.parse("20241231")!!
        val expander = RRuleExpander(transform = { s: Date, _: Date, _: String? -> s }, range = range, startDateForVal = { it })
        val start = time.parse("202401261000")!!
        val event = RecurEvent(start, Date(start.time + 3_600_000), false, null, RRule("FREQ=MONTHLY;BYSETPOS=-1;BYDAY=FR;COUNT=2"))
        assertEquals(listOf("202401261000", "202402231000"), expander.expand(event, range, emptySet()).map { time.format(it) })
    }

    @Test fun timedExceptionAtMidnightIsLeftOut() {
        val range = day.parse("20240101")!!..day.parse("20241231")!!
        val expander = RRuleExpander(transform = { s: Date, _: Date, _: String? -> s }, range = range, startDateForVal = { it })
        val start = day.parse("20240101")!!
        // Flag false, with an explicit UTC zone, so the exception is given as a full UTC timestamp
        // rather than a day.
        val event = RecurEvent(start, Date(start.time + 3_600_000), false, TimeZone.getTimeZone("UTC"), RRule("FREQ=DAILY;COUNT=3"))
        assertEquals(listOf("20240101", "20240103"), expander.expand(event, range, setOf("20240102T000000Z")).map { day.format(it) })
    }

    @Test fun rulesOnDifferentOrdinalDaysAreNotEqual() {
        // 1MO picks a month's first Monday and -1MO its last.
        assertFalse(RRule("FREQ=MONTHLY;BYDAY=1MO").isEqual(RRule("FREQ=MONTHLY;BYDAY=-1MO")))
    }
}

/*
 * Parses an iCalendar RRULE string into an RRule whose fields hold FREQ, INTERVAL, WKST, the end
 * condition and the BY lists, and adds helpers around it. The secondary constructor fills the
 * fields part by part and only checks for FREQ at the end. copy builds a fresh instance with its
 * own lists, and isEqual compares two rules field by field while ignoring list order. getICalDate
 * turns an UNTIL value into a Date by parsing iCal forms in UTC through dateInFormat, falling back
 * to epoch milliseconds.
 */
package com.zoho.cliq.chatclient.calendar.rrule

import android.util.Log
import com.zoho.cliq.chatclient.calendar.model.EndRepeatEventValue
import com.zoho.cliq.chatclient.calendar.model.isEqual
import java.io.Serializable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.TimeZone

private const val iCalDateTimeFormat = "yyyyMMdd'T'kkmmss"

const val iCalDateTimeFormatUTC = "yyyyMMdd'T'kkmmss'Z'"

const val iCalDateFormat = "yyyyMMdd"

/**
 * An iCalendar recurrence rule (RFC 5545 RRULE), read from text such as
 * "FREQ=WEEKLY;INTERVAL=2;BYDAY=MO,WE;UNTIL=20240131T000000Z", with or without the "RRULE:" prefix.
 * COUNT and UNTIL become [endRepeatEventVal]; a rule with neither repeats forever.
 */
class RRule() : Serializable {
    /**
     * Set only by a FREQ part, by copy or by direct assignment. Reading it on an RRule() that
     * never had it set throws UninitializedPropertyAccessException, and copy reads it as a
     * default.
     */
    lateinit var freq: Frequency
    var wkst: Weekday? = null
    var endRepeatEventVal: EndRepeatEventValue? = null
    /**
     * Stays 1 when the rule has no INTERVAL part.
     */
    var interval: Int = 1
    /**
     * Each entry keeps an ordinal and a weekday; an entry written without an ordinal, such as
     * "MO", gets ordinal 0.
     */
    val byDay: ArrayList<WeekdayNum> = ArrayList()
    val byMonth: ArrayList<Int> = ArrayList()
    val byMonthDay: ArrayList<Int> = ArrayList()
    val byWeekNo: ArrayList<Int> = ArrayList()
    val byYearDay: ArrayList<Int> = ArrayList()
    val bySetPos: ArrayList<Int> = ArrayList()

    constructor(rule: String) : this() {
        // Empty parts from doubled or trailing semicolons are dropped, and names are matched
        // case-insensitively. Unknown names are ignored, and a repeated BY part appends to its
        // list rather than replacing it.
        rule.trim().removePrefix("RRULE:").split(";").filter { it.isNotBlank() }.forEach { part ->
            val name = part.substringBefore("=").trim().uppercase()
            // A part without "=" gets an empty value, which makes the numeric cases throw
            // NumberFormatException.
            val value = part.substringAfter("=", "").trim()
            // COUNT and UNTIL write the same field, so whichever appears later in the string wins.
            // FREQ throws NoSuchElementException when no Frequency's text matches the upper-cased
            // value.
            when (name) {
                "FREQ" -> freq = Frequency.entries.first { it.toString() == value.uppercase() }
                "INTERVAL" -> interval = value.toInt()
                "COUNT" -> endRepeatEventVal = EndRepeatEventValue.EndsAfter(value.toInt())
                "UNTIL" -> endRepeatEventVal = EndRepeatEventValue.Until(value.getICalDate()!!)
                "WKST" -> wkst = Weekday.fromString(value)
                "BYDAY" -> value.split(",").forEach {
                    val day = it.trim()
                    // The last two characters name the weekday and everything before them is the
                    // ordinal: "-1MO" gives -1 and "MO", while "2TU" gives 2 and "TU". An unknown
                    // weekday code fails the !! with NullPointerException.
                    byDay.add(WeekdayNum(day.dropLast(2).toIntOrNull() ?: 0, Weekday.fromString(day.takeLast(2))!!))
                }
                "BYMONTH" -> byMonth.addAll(value.toIntList())
                "BYMONTHDAY" -> byMonthDay.addAll(value.toIntList())
                "BYWEEKNO" -> byWeekNo.addAll(value.toIntList())
                "BYYEARDAY" -> byYearDay.addAll(value.toIntList())
                "BYSETPOS" -> bySetPos.addAll(value.toIntList())
            }
        }
        // Checked after all parts, so FREQ may appear anywhere in the string; a rule without it
        // throws IllegalArgumentException.
        require(::freq.isInitialized) { "RRULE without FREQ: $rule" }
    }

    /**
     * Only a COUNT end counts; an UNTIL end or no end gives false.
     */
    fun hasCountLimit(): Boolean = endRepeatEventVal is EndRepeatEventValue.EndsAfter

    private fun String.toIntList(): List<Int> = split(",").map { it.trim().toInt() }
}

fun RRule.isWeekdaysOnly(): Boolean {
    // Only the weekday of each entry is checked; ordinals are ignored.
    return byDay.size == 5 && byDay.none {
        it.weekday == Weekday.Saturday || it.weekday == Weekday.Sunday
    }
}

fun RRule.getRepeatDays(): List<WeekdayNum>? {
    // Returns the rule's own list, so changes made through it alter the rule.
    return if (byDay.isEmpty()) null else byDay
}

fun String.getICalDate(): Date? {
    return try {
        // Eight characters means a date-only yyyyMMdd value and a trailing Z means a UTC
        // date-time. Anything else is a floating date-time, which dateInFormat also reads as UTC.
        if (length == 8) {
            dateInFormat(iCalDateFormat)
        } else if (endsWith("Z")) {
            dateInFormat(iCalDateTimeFormatUTC)
        } else {
            dateInFormat(iCalDateTimeFormat)
        }
    } catch (e: ParseException) {
        Log.e("ZohoCliq", Log.getStackTraceString(e))
        // Not an iCal date; treat the value as epoch milliseconds
        val cal = Calendar.getInstance()
        // Reached for any unparseable text. A string that is not a number then throws
        // NumberFormatException out of toLong instead of returning null; setting the zone
        // afterwards does not change the instant.
        cal.setTimeInMillis(this.toLong())
        cal.setTimeZone(TimeZone.getTimeZone("UTC"))
        cal.time
    }
}

@Throws(ParseException::class)
fun String.dateInFormat(dateFormat: String): Date {
    val format = SimpleDateFormat(dateFormat)
    format.calendar = GregorianCalendar()
    // Parsing in UTC makes the returned Date the instant of that wall time in UTC, whatever the
    // device zone is.
    format.timeZone = TimeZone.getTimeZone("UTC")
    return format.parse(this)
}

fun RRule.copy(
    freq: Frequency = this.freq,
    wkst: Weekday? = this.wkst,
    endRepeatEventVal: EndRepeatEventValue? = this.endRepeatEventVal,
    interval: Int = this.interval,
    byDay: ArrayList<WeekdayNum> = this.byDay,
    byMonth: ArrayList<Int> = this.byMonth,
    byMonthDay: ArrayList<Int> = this.byMonthDay,
    byWeekNo: ArrayList<Int> = this.byWeekNo,
    byYearDay: ArrayList<Int> = this.byYearDay,
    bySetPos: ArrayList<Int> = this.bySetPos,
): RRule {
    // The new rule gets its own lists filled with the given elements, so later changes to either
    // rule's lists do not reach the other; the elements themselves are shared.
    return RRule().also {
        it.freq = freq
        it.wkst = wkst
        it.endRepeatEventVal = endRepeatEventVal
        it.interval = interval
        it.byDay.addAll(byDay)
        it.byMonth.addAll(byMonth)
        it.byMonthDay.addAll(byMonthDay)
        it.byWeekNo.addAll(byWeekNo)
        it.byYearDay.addAll(byYearDay)
        it.bySetPos.addAll(bySetPos)
    }
}

/**
 * Two nulls are equal; exactly one null is not.
 */
fun RRule?.isEqual(other: RRule?): Boolean {
    if (this == null && other == null) {
        return true
    }
    if (other == null || this == null) {
        return false
    }

    if (this.freq != other.freq) {
        return false
    }
    if (this.wkst != other.wkst) {
        return false
    }
    // End values are compared through the model's isEqual extension.
    if (!this.endRepeatEventVal.isEqual(other.endRepeatEventVal)) {
        return false
    }
    if (this.interval != other.interval) {
        return false
    }
    // Sorts both rules' lists in place, so a call reorders the caller's lists. After sorting,
    // equal contents in any order compare equal, while duplicate counts still matter: [1, 1, 2]
    // differs from [1, 2].
    this.byDay.sortWith(compareBy({ it.weekday }, { it.number }))
    other.byDay.sortWith(compareBy({ it.weekday }, { it.number }))

    this.byMonth.sort()
    other.byMonth.sort()

    this.byMonthDay.sort()
    other.byMonthDay.sort()

    this.byWeekNo.sort()
    other.byWeekNo.sort()

    this.byYearDay.sort()
    other.byYearDay.sort()

    this.bySetPos.sort()
    other.bySetPos.sort()
    // Day entries are matched by weekday and ordinal.
    return this.byDay == other.byDay &&
        this.byMonth == other.byMonth &&
        this.byMonthDay == other.byMonthDay &&
        this.byWeekNo == other.byWeekNo &&
        this.byYearDay == other.byYearDay &&
        this.bySetPos == other.bySetPos
}

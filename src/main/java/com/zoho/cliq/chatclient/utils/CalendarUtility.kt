/*
 * Turns epoch-millisecond timestamps and durations into localized display text and computes
 * related day boundaries, using the device's default time zone and locale through Calendar and
 * SimpleDateFormat. Event-range text is built by getEventDurationText and
 * getLiveEventDurationText. Both use getDayText, which picks relative words from a CalendarDate's
 * occurrence category or falls back to a formatted date. For recurring events, they take the first
 * day from RRuleUtil instead. The object holds no mutable state, and every call creates its own
 * Calendar and formatter instances, so callers need no call order.
 */
package com.zoho.cliq.chatclient.utils

import android.content.Context
import com.zoho.cliq.chatclient.R
import com.zoho.cliq.chatclient.getStringValue
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calendar.isSameDay
import com.zoho.cliq.chatclient.calendar.domain.entities.CalDayOccurrence
import com.zoho.cliq.chatclient.calendar.domain.entities.CalendarDate
import com.zoho.cliq.chatclient.calendar.domain.entities.getCalendarDate
import com.zoho.cliq.chatclient.calendar.rrule.RRule
import com.zoho.cliq.chatclient.calendar.rrule.RRuleUtil
import com.zoho.cliq.chatclient.ktx.TimeExtensions
import com.zoho.cliq.chatclient.ktx.capitalizeFirstLetter
import com.zoho.cliq.chatclient.ktx.lowerCaseFirstLetter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object CalendarUtility {

    const val MY_PERMISSIONS_REQUEST_CALENDAR = 755

    /**
     * Prefixes the abbreviated weekday ("EEE") to getFormattedDate's output, so the year appears
     * only when the date is outside the current year.
     */
    fun getFormattedDateWithDay(date: Long?): String {
        return SimpleDateFormat("EEE").format(date) + ", " + getFormattedDate(date)
    }

    /**
     * The three branches treat dayString differently: an empty string gives only the time, a
     * non-empty string is used as the day prefix, and null (the default) falls back to
     * getFormattedDate as the prefix.
     */
    fun getFormattedTimeWithDate(
        date: Long,
        dayString: String? = null,
        cliqUser: CliqUser?
    ): String {
        return if (dayString == "") {
            getTime(date, cliqUser)
        } else if (dayString?.isNotEmpty() == true) {
            dayString + ", " + getTime(date, cliqUser)
        } else {
            getFormattedDate(date) + ", " + getTime(date, cliqUser)
        }
    }

    /**
     * Picks "dd MMM" when the date shares the current year and "dd MMM yyyy" otherwise. Each year
     * is read back from the formatter's calendar, which the preceding format call has set to that
     * instant.
     */
    fun getFormattedDate(date: Long?): String {
        val yearNowFormat = SimpleDateFormat("yyyy")
        yearNowFormat.format(System.currentTimeMillis())
        val currentYear = yearNowFormat.calendar.get(Calendar.YEAR)

        val yearFormat = SimpleDateFormat("yyyy")
        yearFormat.format(date)
        val year = yearFormat.calendar.get(Calendar.YEAR)

        val dateFormat = if (currentYear == year) {
            SimpleDateFormat("dd MMM")
        } else {
            SimpleDateFormat("dd MMM yyyy")
        }
        return dateFormat.format(date)
    }

    fun getTime(date: Long, cliqUser: CliqUser?): String {
        return TimeExtensions.getFormattedTime(date, cliqUser)
    }

    /**
     * durationLeft is in seconds, since it is divided by 60 to get whole minutes. For example,
     * 5400 s gives 90 min, so c = 1 hour and m = 30, producing the short hours text followed by
     * the 30-minute plural. Anything under 60 s truncates to 0 minutes and returns an empty
     * string.
     */
    fun getDurationLeftText(context: Context, durationLeft: Long, includeBrackets: Boolean): String {
        val oneMinute = 60
        val totalMin = (durationLeft / oneMinute).toInt()
        val bracket1 = if (includeBrackets) "(" else ""
        val bracket2 = if (includeBrackets) ")" else ""
        val oneHour = 60
        val c = totalMin / oneHour
        // With a whole hour or more, the minutes part is added only when nonzero. For example,
        // 7200 s gives only the hour plural.
        if (c > 0) {
            val m = totalMin % oneHour
            return if (m > 0) {
                bracket1 + c + context.resources.getString(R.string.hours_left_short) + " " +
                        context.resources.getQuantityString(R.plurals.min_left, m, m) + bracket2
            } else bracket1 + context.resources.getQuantityString(R.plurals.hour_left,
                c, c) + bracket2
        } else if (totalMin > 0) {
            // Here totalMin is below 60, so the modulo leaves it unchanged.
            val m = totalMin % oneHour
            return bracket1 + context.resources.getQuantityString(R.plurals.min_left,
                m, m) + bracket2
        }
        return ""
    }

    fun isSameDayAsToday(timeStamp: Long): Boolean {
        val cal1 = Calendar.getInstance()
        val cal2 = Calendar.getInstance()

        cal1.timeInMillis = System.currentTimeMillis()
        cal2.timeInMillis = timeStamp

        return cal1[Calendar.YEAR] == cal2[Calendar.YEAR] &&
                cal1[Calendar.MONTH] == cal2[Calendar.MONTH] &&
                cal1[Calendar.DAY_OF_MONTH] == cal2[Calendar.DAY_OF_MONTH]
    }

    /**
     * Returns "<day> (<from> - <to>)" when both instants fall on the same calendar day. Otherwise
     * it returns a parenthesized "<day1>, <from> - <day2>, <to>" range with the existing padding
     * spaces. ignoreTime drops the clock times in both shapes.
     */
    fun getEventDurationText(
        context: Context, fromTime: Long, toTime: Long, breakEvent: Boolean = false, rRule: RRule? = null,
        ignoreTime: Boolean = false, isShortened: Boolean = false, cliqUser: CliqUser?
    ): String {
        val fromCal = getCalendarDate(fromTime)
        val toCal = getCalendarDate(toTime)
        val fromTimeText = TimeExtensions.getFormattedTime(fromTime, cliqUser)
        val toTimeText = TimeExtensions.getFormattedTime(toTime, cliqUser)

        val cal1 = Calendar.getInstance()
        val cal2 = Calendar.getInstance()
        cal1.timeInMillis = fromTime
        cal2.timeInMillis = toTime
        // Only this Calendar comparison decides the layout; fromCal and toCal are used just for
        // the day wording.
        val areSameDay = cal1.isSameDay(cal2)

        return if (areSameDay) {
            val timeText = if (ignoreTime) "" else "($fromTimeText - $toTimeText)"
            // A recurrence rule replaces the day name with its recurrence summary unless
            // breakEvent is set, which forces the concrete date.
            if (rRule != null && !breakEvent) {
                RRuleUtil.getRecurringDetailsContent(rRule, context, false).getStringValue(context) +
                        " $timeText"
            } else {
                getDayText(context, fromCal, isShortened) + " $timeText"
            }
        } else {
            val day1Text = if (rRule != null && !breakEvent) {
                RRuleUtil.getRecurringDetailsContent(rRule, context, false).getStringValue(context)
            } else {
                getDayText(context, fromCal, isShortened)
            }
            // The end day always uses the date text, even for recurring events.
            val day2Text = getDayText(context, toCal, isShortened)
            val from = if (ignoreTime) {
                "$day1Text  "
            } else {
                "$day1Text  , $fromTimeText"
            }
            val to = if (ignoreTime) {
                " - $day2Text "
            } else {
                " - $day2Text , $toTimeText"
            }
            "($from$to)"
        }
    }

    /**
     * Produces two-line text with "\n" breaks for a live event. The single-day layout changes
     * depending on whether the day is a relative word (today, tomorrow, yesterday) or a full date.
     */
    fun getLiveEventDurationText(
        context: Context, fromTime: Long, toTime: Long,
        breakEvent: Boolean = false, rRule: RRule? = null,
        isShortened: Boolean = false, cliqUser: CliqUser?
    ): String {
        val fromCal = getCalendarDate(fromTime)
        val toCal = getCalendarDate(toTime)
        val fromTimeText = TimeExtensions.getFormattedTime(fromTime, cliqUser)
        val toTimeText = TimeExtensions.getFormattedTime(toTime, cliqUser)
        val fromDate = Calendar.getInstance()
        val toDate = Calendar.getInstance()
        fromDate.timeInMillis = fromTime
        toDate.timeInMillis = toTime
        // Days are matched by occurrence category and calendar date, so two different OTHER_DAY
        // dates take the multi-day branch.
        return if (fromCal.calDayOccurrence == toCal.calDayOccurrence &&
            areSameCalendarDays(fromDate, toDate)) {
            val timeText = "$fromTimeText to $toTimeText"
            if (rRule != null && !breakEvent) {
                val fromDay = RRuleUtil.getRecurringDetailsContent(rRule, context, false)
                    .getStringValue(context)
                "$fromDay \n$timeText"
            } else {
                val fromDay = getDayText(context, fromCal, isShortened)
                // For a full date, both times go on the second line. For a relative day, the start
                // time stays beside the day word and only the end time wraps.
                if (fromCal.calDayOccurrence == CalDayOccurrence.OTHER_DAY) {
                    "$fromDay\n$timeText"
                } else {
                    "$fromDay $fromTimeText to\n$toTimeText"
                }
            }
        } else {
            val day1Text = if (rRule != null && !breakEvent) {
                RRuleUtil.getRecurringDetailsContent(rRule, context, false).getStringValue(context)
            } else {
                getDayText(context, fromCal, isShortened)
            }
            val day2Text = getDayText(context, toCal, isShortened)
            "$day1Text, $fromTimeText to\n$day2Text, $toTimeText"
        }
    }

    /**
     * Uses localized relative words for today, tomorrow and yesterday. Every other occurrence
     * category is formatted from the CalendarDate's timeStamp by the overload below.
     */
    fun getDayText(context: Context, calDate: CalendarDate, isShortened: Boolean = false): String {
        return when (calDate.calDayOccurrence) {
            CalDayOccurrence.TODAY -> {
                context.getString(R.string.chat_day_today)
            }
            CalDayOccurrence.TOMORROW -> {
                context.getString(R.string.chat_day_tomorrow)
            }
            CalDayOccurrence.YESTERDAY -> {
                context.getString(R.string.chat_day_yesterday)
            }
            else -> {
                getDayText(calDate.timeStamp, isShortened)
            }
        }
    }

    /**
     * The shortened pattern never shows the year. The full pattern spells out the weekday and
     * month and appends ", yyyy" only when the timestamp is outside the current year.
     */
    fun getDayText(timeStamp: Long, isShortened: Boolean = false): String {
        return SimpleDateFormat(
            if (isShortened) {
                "E, dd MMM"
            } else {
                "EEEE, dd MMMM${if (isSameYearAsCurrent(timeStamp)) "" else ", yyyy"}"
            }
        ).format(Date(timeStamp))
    }

    /**
     * All three fields must match, since the same day-of-month in another month or year is a
     * different day.
     */
    fun areSameCalendarDays(cal1: Calendar, cal2: Calendar): Boolean {
        return areSameCalendarYears(cal1, cal2) && areSameCalendarMonths(cal1, cal2) &&
                cal1[Calendar.DAY_OF_MONTH] == cal2[Calendar.DAY_OF_MONTH]
    }

    fun areSameCalendarMonths(cal1: Calendar, cal2: Calendar): Boolean {
        return cal1[Calendar.MONTH] == cal2[Calendar.MONTH]
    }

    fun areSameCalendarYears(cal1: Calendar, cal2: Calendar): Boolean {
        return cal1[Calendar.YEAR] == cal2[Calendar.YEAR]
    }

    /**
     * Compares only the YEAR field of now and the timestamp in the default time zone, so any two
     * instants between 1 January and 31 December of the same year match.
     */
    fun isSameYearAsCurrent(timeStamp: Long): Boolean {
        val cal1 = Calendar.getInstance()
        val cal2 = Calendar.getInstance()

        cal1.timeInMillis = System.currentTimeMillis()
        cal2.timeInMillis = timeStamp

        return cal1[Calendar.YEAR] == cal2[Calendar.YEAR]
    }

    /**
     * Gives the two-digit day of month, such as "07".
     */
    fun getDayOfMonthText(timeStamp: Long): String {
        return SimpleDateFormat("dd").format(Date(timeStamp))
    }

    fun getShortenedWeekDayText(timeStamp: Long): String {
        return SimpleDateFormat("E").format(Date(timeStamp))
    }

    fun getMonthDateAndYearText(date: Date): String {
        return SimpleDateFormat("MMM dd, yyyy").format(date)
    }

    /**
     * Moves forward to the next :00 or :30 mark while keeping seconds and milliseconds as they
     * were. For example, 10:17 plus 13 minutes gives 10:30, and 10:45 plus 15 minutes gives 11:00.
     * At exactly :00 it still advances 30 minutes, and at :30 it advances 30 minutes to the next
     * hour.
     */
    fun getNextHalfHourFromCurrentTime(): Long {
        val cal = Calendar.getInstance()
        cal.timeInMillis = System.currentTimeMillis()
        val m = cal[Calendar.MINUTE]
        val interval = 30
        if (m < interval) {
            cal.add(Calendar.MINUTE, interval - m)
        } else {
            cal.add(Calendar.MINUTE, 60 - m)
        }
        return cal.timeInMillis
    }

    /**
     * Uses Calendar.add on HOUR_OF_DAY, so a time late in the day rolls over into the next day.
     */
    fun get1HourGap(timeStamp: Long): Long {
        val cal = Calendar.getInstance()
        cal.timeInMillis = timeStamp
        cal.add(Calendar.HOUR_OF_DAY, 1)
        return cal.timeInMillis
    }

    /**
     * Shows one unit only, truncated down: minutes below an hour, hours below a day, and whole
     * days otherwise. For example, 5,400,000 ms becomes 5400 s, which is 1 hour, and anything
     * under 60 s becomes 0 minutes. The case flag sets the first letter of the unit word.
     */
    fun getRoundedDurationText(context: Context, durationInMillis: Long, shortened: Boolean,
                               capitalizeFirstLetter: Boolean): String {
        val durationInSec = durationInMillis / 1000
        val oneHourInSec = 60 * 60
        val oneDayInSec = 24 * 60 * 60
        return if (durationInSec < oneHourInSec) {
            val minutes = durationInSec / 60
            // The plural is chosen by quantity only, and the number is prefixed here rather than
            // formatted into the resource.
            val hrStr = context.resources.getQuantityString(if (shortened) {
                R.plurals.minutes_shortened
            } else {
                R.plurals.minute
            }, minutes.toInt())
            val casedStr = if (capitalizeFirstLetter) {
                hrStr.capitalizeFirstLetter()
            } else {
                hrStr.lowerCaseFirstLetter()
            }
            "$minutes $casedStr"
        } else if (durationInSec < oneDayInSec) {
            val hours = durationInSec / oneHourInSec
            val hrStr = context.resources.getQuantityString(if (shortened) {
                R.plurals.hour_shortened
            } else {
                R.plurals.hour
            }, hours.toInt())
            val casedStr = if (capitalizeFirstLetter) {
                hrStr.capitalizeFirstLetter()
            } else {
                hrStr.lowerCaseFirstLetter()
            }
            "$hours $casedStr"
        } else {
            val days = durationInSec / oneDayInSec
            // Days have no shortened plural, so the shortened flag does not affect this branch.
            val dayStr = context.resources.getQuantityString(R.plurals.day, days.toInt())
            val casedStr = if (capitalizeFirstLetter) {
                dayStr.capitalizeFirstLetter()
            } else {
                dayStr.lowerCaseFirstLetter()
            }
            "$days $casedStr"
        }
    }

    /**
     * Subtracts the start's time-of-day fields from the end calendar, so the hour, minute and
     * second fields left in date2 hold the gap. For example, from 10:15:20 to 11:45:50 leaves
     * 01:30:30. Only those three fields are read, so the text describes spans shorter than a day,
     * and zero-valued parts are skipped.
     */
    fun getTimeDifference(from: Long, to: Long, context: Context): String {
        var timeInString = ""
        val resources = context.resources

        val date1 = Calendar.getInstance()
        date1.timeInMillis = from

        val date2 = Calendar.getInstance()
        date2.timeInMillis = to

        val hr = date1[Calendar.HOUR_OF_DAY]
        val min = date1[Calendar.MINUTE]
        val sec = date1[Calendar.SECOND]
        val mils = date1[Calendar.MILLISECOND]

        date2.add(Calendar.HOUR_OF_DAY, -hr)
        date2.add(Calendar.MINUTE, -min)
        date2.add(Calendar.SECOND, -sec)
        date2.add(Calendar.MILLISECOND, -mils)

        // Each unit uses the singular string for 1 and the plural string for more, with a trailing
        // space so the next part is separated.
        if (date2[Calendar.HOUR_OF_DAY] != 0) {
            timeInString += if (date2[Calendar.HOUR_OF_DAY] > 1) {
                resources.getString(R.string.call_history_hours, date2[Calendar.HOUR_OF_DAY])
            } else {
                resources.getString(R.string.call_history_hour, date2[Calendar.HOUR_OF_DAY])
            }
            timeInString += " "
        }
        if (date2[Calendar.MINUTE] != 0) {
            timeInString += if (date2[Calendar.MINUTE] > 1) {
                resources.getString(R.string.call_history_minutes, date2[Calendar.MINUTE])
            } else {
                resources.getString(R.string.call_history_minute, date2[Calendar.MINUTE])
            }
            timeInString += " "
        }
        if (date2[Calendar.SECOND] != 0) {
            timeInString += if (date2[Calendar.SECOND] > 1) {
                resources.getString(R.string.call_history_seconds, date2[Calendar.SECOND])
            } else {
                resources.getString(R.string.call_history_second, date2[Calendar.SECOND])
            }
        }
        return timeInString
    }

    /**
     * HOUR_OF_DAY is set after HOUR, so the 24-hour field decides the result, which is local
     * midnight at the start of the timestamp's day.
     */
    fun getStartingTimeOfDay(time: Long): Long {
        val cal = Calendar.getInstance()
        cal.timeInMillis = time
        cal[Calendar.HOUR] = 0
        cal[Calendar.HOUR_OF_DAY] = 0
        cal[Calendar.MINUTE] = 0
        cal[Calendar.SECOND] = 0
        cal[Calendar.MILLISECOND] = 0
        return cal.timeInMillis
    }

    /**
     * Returns 23:59:59.999 local time of the same day. HOUR_OF_DAY is set after HOUR, so 23 wins
     * over the 12-hour field.
     */
    fun getEndTimeOfDay(time: Long): Long {
        val cal = Calendar.getInstance()
        cal.timeInMillis = time
        cal[Calendar.HOUR] = 11
        cal[Calendar.HOUR_OF_DAY] = 23
        cal[Calendar.MINUTE] = 59
        cal[Calendar.SECOND] = 59
        cal[Calendar.MILLISECOND] = 999
        return cal.timeInMillis
    }

    /**
     * Measures elapsed seconds since timeStamp and picks the first matching bucket: under a
     * minute, minutes, hours under 24, days under 30, then months and years. A timestamp in the
     * future gives a negative duration and so returns "just now".
     */
    fun getRelativeTimeString(context: Context, timeStamp: Long): String {
        val oneMin = 60
        // oneHour counts minutes per hour, so oneMin * oneHour is the number of seconds in an
        // hour.
        val oneHour = 60
        val durationInSeconds = (System.currentTimeMillis() - timeStamp) / 1000
        if (durationInSeconds < oneMin) {
            return context.getString(R.string.just_now)
        } else if (durationInSeconds / oneMin < oneHour) {
            return context.getString(
                R.string.placeholder_ago,
                (durationInSeconds / oneMin).toString() + context.resources.getQuantityString(
                    R.plurals.minutes_left_short, (durationInSeconds / oneMin).toInt()
                ),
            )
        } else if (durationInSeconds / (oneMin * oneHour) < 24) {
            return context.getString(
                R.string.placeholder_ago,
                (durationInSeconds / (oneMin * oneHour)).toString() + context.resources.getQuantityString(
                    R.plurals.hours_left_short, (durationInSeconds / (oneMin * oneHour)).toInt()
                ),
            )
        } else if (durationInSeconds / (oneMin * oneHour * 24) < 30) {
            return context.getString(
                R.string.placeholder_ago,
                (durationInSeconds / (oneMin * oneHour * 24)).toString() + context.resources.getQuantityString(
                    R.plurals.days_left_short, (durationInSeconds / (oneMin * oneHour * 24)).toInt()
                ),
            )
        } else if (durationInSeconds / (oneMin * oneHour * 24) < 365) {
            return context.getString(
                R.string.placeholder_ago,
                (durationInSeconds / (oneMin * oneHour * 24 * 30)).toString() + context.resources.getQuantityString(
                    R.plurals.months_left_short, (durationInSeconds / (oneMin * oneHour * 24 * 30)).toInt()
                ),
            )
        } else {
            // Years are counted as 365-day blocks and truncated.
            return context.getString(
                R.string.placeholder_ago,
                (durationInSeconds / (oneMin * oneHour * 24 * 365)).toString() + context.resources.getQuantityString(
                    R.plurals.years_left_short,
                    (durationInSeconds / (oneMin * oneHour * 24 * 365)).toInt()
                ),
            )
        }
    }

    /**
     * Maps Calendar's SUNDAY..SATURDAY constants to localized day names. Any other value returns
     * the literal "Unknown", which is not localized.
     */
    fun getDayOfWeek(context: Context, dow: Int): String {
        return when (dow) {
            Calendar.SUNDAY -> {
                context.getString(R.string.chat_day_sunday)
            }
            Calendar.MONDAY -> {
                context.getString(R.string.chat_day_monday)
            }
            Calendar.TUESDAY -> {
                context.getString(R.string.chat_day_tuesday)
            }
            Calendar.WEDNESDAY -> {
                context.getString(R.string.chat_day_wednesday)
            }
            Calendar.THURSDAY -> {
                context.getString(R.string.chat_day_thursday)
            }
            Calendar.FRIDAY -> {
                context.getString(R.string.chat_day_friday)
            }
            Calendar.SATURDAY -> {
                context.getString(R.string.chat_day_saturday)
            }
            else -> {
                "Unknown"
            }
        }
    }
}

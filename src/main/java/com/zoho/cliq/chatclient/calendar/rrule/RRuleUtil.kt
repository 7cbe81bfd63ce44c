/*
 * Turns an RRule into display text and converts UNTIL values from epoch milliseconds to the iCal
 * UTC form. getRecurringDetailsContent builds one sentence per frequency, drawing ordinal words
 * from getBySetPosResId and month names from getMonthText, then appends the end condition.
 * getEndTypeText gives that end condition alone as a string resource.
 * updateICalFormatFromTimeStamp rewrites a rule string's UNTIL value through
 * getICalDateTimeFormatUTC. The object holds no state.
 */
package com.zoho.cliq.chatclient.calendar.rrule

import android.content.Context
import com.zoho.cliq.chatclient.R
import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.calendar.model.EndRepeatEventValue
import com.zoho.cliq.chatclient.utils.CalendarUtility
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object RRuleUtil {
    /**
     * Values 1 to 4 map to their ordinal words; every other value, including -1, 0 and 5, maps to
     * the last string.
     */
    fun getBySetPosResId(bySetPosition: Int): Int {
        return when (bySetPosition) {
            1 -> R.string.first
            2 -> R.string.second
            3 -> R.string.third
            4 -> R.string.fourth
            else -> R.string.last
        }
    }

    fun getMonthText(byMonth: Int): String {
        val calendarInstance = Calendar.getInstance()
        // byMonth is 1-based (1 for the first month) while Calendar.MONTH is 0-based, hence the
        // minus one.
        calendarInstance[Calendar.MONTH] = byMonth - 1
        // Pinning the day to 1 stops lenient rollover. On the 31st, byMonth 2 without it would
        // resolve to day 31 of the second month, roll into the third month and print that month's
        // name.
        calendarInstance[Calendar.DAY_OF_MONTH] = 1
        return calendarInstance.getDisplayName(
            Calendar.MONTH,
            Calendar.LONG,
            Locale.getDefault()
        )!!
    }

    fun getEndTypeText(rRule: RRule, isShortened: Boolean = false): UiText? {
        val endRepeatEventVal = rRule.endRepeatEventVal
        if (endRepeatEventVal is EndRepeatEventValue.Until) {
            // Uses the short month name when isShortened, and adds the year only when the end date
            // is not in the current year. SimpleDateFormat formats in the device's default zone
            // and locale.
            val dateFormat = "${if (isShortened) "MMM" else "MMMM"} d ${
                if (CalendarUtility.isSameYearAsCurrent(endRepeatEventVal.date.time)) "" else ", yyyy"
            }"
            val inputFormat = SimpleDateFormat(dateFormat)
            val date = inputFormat.format(Date(endRepeatEventVal.date.time))
            return UiText.StringResource(R.string.ends_by_date, date)
        } else if (endRepeatEventVal is EndRepeatEventValue.EndsAfter) {
            return UiText.StringResource(
                R.string.ends_after_n_occurence,
                endRepeatEventVal.count
            )
        }
        // There is no end value, so there is no text.
        return null
    }

    fun getRecurringDetailsContent(
        rRule: RRule,
        context: Context,
        includeRepeatEndContent: Boolean = true
    ): UiText {
        // For WEEKLY, INTERVAL=2, BYDAY=MO,WE, COUNT=5 the pieces are: the every string, "2", the
        // weeks string, the on string, the two day names joined by ", ", then " - " and the times
        // string filled with 5.
        val result = StringBuilder()
        val freqType = rRule.freq
        if (freqType == Frequency.Daily) {
            // Any BYDAY entry on a daily rule is shown as the every-weekday text, whatever the
            // days or interval are.
            if (rRule.byDay.isNotEmpty()) {
                result.append(context.getString(R.string.every_weekday))
            } else {
                result.append(
                    if (rRule.interval > 1)
                        context.resources.getString(R.string.every_n_days, rRule.interval.toString())
                    else context.getString(R.string.every_day)
                )
            }
        } else if (freqType == Frequency.Weekly) {
            // Day names keep the list's current order.
            val weekDays = rRule.byDay.joinToString(", ") { weekday -> weekday.getStringValue() }
            result.append(context.getString(R.string.common_every)).append(" ")
            if (rRule.interval > 1) {
                result.append(rRule.interval.toString()).append(" ")
                    .append(
                        context.getString(
                            R.string.weeks,
                        )
                    )
            } else {
                result.append(
                    context.getString(
                        R.string.chat_measurement_week,
                    ).lowercase()
                )
            }
            result.append(" ").append(context.getString(R.string.common_on)).append(" ")
                .append(weekDays)
        } else if (freqType == Frequency.Monthly) {

            result.append(context.getString(R.string.common_every)).append(" ")
            if (rRule.interval > 1) {
                result.append(rRule.interval.toString()).append(" ")
                    .append(context.getString(R.string.months))
            } else {
                result.append(context.getString(R.string.month))
            }
            result.append(" ")
            if (rRule.byMonthDay.isNotEmpty()) {
                // Only the first BYMONTHDAY value is shown.
                val date = rRule.byMonthDay[0]
                result.append(context.getString(R.string.on_day)).append(" ").append(date)
            } else {
                val weekDays = rRule.byDay.joinToString(", ") { weekday -> weekday.getStringValue() }
                // This branch needs at least one BYSETPOS value, or indexing throws
                // IndexOutOfBoundsException; only the first value is used.
                val bySetPosition = rRule.bySetPos[0]
                val bySetPosAsString = context.getString(getBySetPosResId(bySetPosition))
                result.append(context.getString(R.string.common_on)).append(" ")
                    .append(bySetPosAsString).append(" ")
                    .append(weekDays)
            }
        } else if (freqType == Frequency.Yearly) {

            // A yearly rule needs a BYMONTH value here, or indexing throws; only the first month
            // is shown.
            val bySetMonth = rRule.byMonth[0]
            val monthAsString = getMonthText(bySetMonth)
            if (rRule.byMonthDay.isNotEmpty()) {
                val date = rRule.byMonthDay[0]
                result.append(context.getString(R.string.common_every)).append(" ")
                    .append(monthAsString).append(" ")
                    .append(context.getString(R.string.on_day)).append(" ").append(date)
            } else {
                val weekDays = rRule.byDay.joinToString(", ") { it.getStringValue() }
                val bySetPosition = rRule.bySetPos[0]
                val bySetPosAsString = context.getString(getBySetPosResId(bySetPosition))
                result.append(context.getString(R.string.every_year)).append(" ")
                    .append(context.getString(R.string.common_on)).append(" ")
                    .append(bySetPosAsString).append(" ").append(weekDays).append(" ")
                    .append(context.getString(R.string.common_of)).append(" ")
                    .append(monthAsString)
            }
        }
        // For a frequency other than the four handled above, the text is still empty at this
        // point, so only the end part can appear.
        if (includeRepeatEndContent) {
            val endRepeat = rRule.endRepeatEventVal
            if (endRepeat is EndRepeatEventValue.Until) {
                // Same date pattern as getEndTypeText with the full month name, formatted in the
                // device's default zone.
                val dateFormat = "MMMM d ${
                    if (CalendarUtility.isSameYearAsCurrent(endRepeat.date.time)) "" else ", yyyy"
                }"
                val dateInFormat = SimpleDateFormat(dateFormat).format(Date(endRepeat.date.time))
                result.append(" ").append(context.getString(R.string.common_until)).append(" ")
                    .append(dateInFormat)
            } else if (endRepeat is EndRepeatEventValue.EndsAfter) {
                // A daily count is shown in parentheses with the days word, and other frequencies
                // get " - " and the times string.
                if (freqType == Frequency.Daily) {
                    result.append(
                        " (" + endRepeat.count + " " + context.getString(
                            R.string.chat_measurement_days
                        ) + ")"
                    )
                } else {
                    result.append(" - ")
                        .append(context.getString(R.string.n_times, endRepeat.count.toString()))
                }
            }
        }
        return UiText.DynamicString(result.toString())
    }

    fun updateICalFormatFromTimeStamp(rule: String?): String? {
        if (rule.isNullOrEmpty()) return null
        // Only the first "UNTIL=" is located.
        val startIndex = rule.indexOf("UNTIL=")
        if (startIndex >= 0) {
            // Replace the epoch-millis UNTIL value with its iCal UTC form
            val remRule = rule.substring(startIndex)
            // Splitting the tail on ";" and "=" yields ["UNTIL", value, ...], so index 1 is the
            // UNTIL value up to the next part. It must be epoch milliseconds, because an already
            // converted or otherwise non-numeric value makes toLong throw NumberFormatException.
            val untilValue = remRule.split(";", "=")[1]
            val timestamp = untilValue.toLong()
            val iCalFormat = getICalDateTimeFormatUTC(timestamp)
            // replace swaps every occurrence of the exact "UNTIL=value" text.
            val newRule = rule.replace("UNTIL=${untilValue}", "UNTIL=$iCalFormat")
            return newRule
        } else {
            // Rules without UNTIL pass through unchanged.
            return rule
        }
    }

    fun getICalDateTimeFormatUTC(timeStamp: Long): String {
        val dateCal = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        dateCal.timeInMillis = timeStamp
        val dateFormat = SimpleDateFormat(iCalDateTimeFormatUTC)
        // The formatter's own zone decides the output, so the result is the UTC wall time followed
        // by a literal Z, whatever the device zone is.
        dateFormat.timeZone = TimeZone.getTimeZone("UTC")
        val astDate: String = dateFormat.format(dateCal.time)
        return astDate
    }
}

/*
 * Turns time spans into display strings and checks per-user cooldowns. The clock-style formatter
 * passes hours, minutes and seconds through the private helpers. Each helper pads or drops its
 * part depending on whether the larger unit was produced. It then appends a plural label for the
 * largest unit present. In formatTimeLeft, spans of a week or more go to formatTillDate and come
 * back as an absolute date.
 */
package com.zoho.cliq.chatclient.utils

import android.content.Context
import com.zoho.cliq.chatclient.R
import com.zoho.cliq.chatclient.api.CliqUser
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.ceil

object TimeUtil {
    /**
     * Durations here are in milliseconds, matching the System.currentTimeMillis arithmetic in
     * isTimerLimitRunning.
     */
    const val configureUrlSkippedDuration = 1000 * 60 * 15L // 15 mins
    const val fetchTokenAckAPiDuration = 1000 * 60 * 30L // 30 mins
    const val configureUrlSkippedKey = "configureUrlSkippedKey"
    const val fetchTokenFailedKey = "fetchTokenFailedKey"
    const val fetchTokenExceptionKey = "fetchTokenExceptionKey"

    /**
     * Input is in seconds. Example: 3725 gives hours "1", minutes "02" and seconds "05", which
     * makes "1:02:05", and the hour label uses quantity ceil(1.0347) = 2. Input 90 gives "1:30"
     * with a minute label for quantity 2, and 45 gives "45" with a second label.
     */
    @JvmStatic
    fun getDurationTextInHHMMSS(duration: Long, context: Context): String {
        val sb = StringBuilder()
        val hours = duration.toDouble() / 3600
        val minutes = duration.toDouble() / 60 % 60
        val seconds = (duration % 60).toInt()
        val hoursStr = getHours(hours.toInt())
        if (!hoursStr.isNullOrEmpty())
            sb.append(hoursStr)
        val minutesStr = getMinutes(minutes.toInt(), hoursStr)
        // Under hours, a zero minute part comes back as "00" and is dropped along with its colon,
        // so 3600 yields "1" plus the hour label.
        if (!hoursStr.isNullOrEmpty() && minutesStr != "00") {
            sb.append(":")
        }

        if (!minutesStr.isNullOrEmpty() && minutesStr != "00")
            sb.append(minutesStr)
        val secondsStr = getSeconds(seconds, minutesStr)
        if (!minutesStr.isNullOrEmpty() && secondsStr != "00")
            sb.append(":")
        // Zero seconds with no minutes is "0", not "00", so a zero duration still prints "0"
        // before its label.
        if (secondsStr != "00")
            sb.append(secondsStr)
        if (!hoursStr.isNullOrEmpty()) {
            val ceil = ceil(hours).toInt()
            val hrText = context.resources.getQuantityString(R.plurals.hour_shortened, ceil)
            sb.append(" $hrText")
        } else if (!minutesStr.isNullOrEmpty()) {
            val ceil = ceil(minutes).toInt()
            val minText = context.resources.getQuantityString(R.plurals.min, ceil)
            sb.append(" $minText")
        } else {
            val secText = context.resources.getQuantityString(R.plurals.sec, seconds)
            sb.append(" $secText")
        }
        return sb.toString()
    }

    private fun getHours(hrs: Int): String? {
        return if (hrs < 1) null else "" + hrs
    }

    private fun getMinutes(minutes: Int, hours: String?): String? {
        return if (minutes < 1) {
            if (hours.isNullOrEmpty()) null else "00"
        } else {
            if (minutes < 10 && !hours.isNullOrEmpty()) "0$minutes"
            else "" + minutes
        }
    }

    private fun getSeconds(seconds: Int, minutes: String?): String? {
        return if (seconds < 1) {
            if (minutes.isNullOrEmpty()) "0" else "00"
        } else {
            if (seconds < 10 && !minutes.isNullOrEmpty()) "0" + seconds else {
                "" + seconds
            }
        }
    }

    /**
     * Input is in milliseconds, and seconds are discarded. With the flag set, exactly 3,600,000
     * reads as "60" minutes. 5,400,000 gives 1 hour and 30 minutes, and anything under a minute
     * gives "0" minutes.
     */
    fun getDurationText(timeStamp: Long, context: Context, displayOneHrInMinutes: Boolean = true): String {
        val hours = ((timeStamp / 1000).toDouble() / 3600).toInt()
        val minutes = (((timeStamp / 1000).toDouble() / 60) % 60).toInt()
        return if (hours == 1 && minutes == 0 && displayOneHrInMinutes) {
            "60 " + context.resources.getQuantityString(R.plurals.min, 60)
        } else if (hours > 0) {
            hours.toString() + " " + context.resources.getQuantityString(R.plurals.hour_shortened, hours) + " " + (if (minutes > 0) minutes.toString() + " " + context.resources.getQuantityString(R.plurals.min, minutes) else "")
        } else {
            minutes.toString() + " " + context.resources.getQuantityString(R.plurals.min, minutes)
        }
    }

    fun isTimerLimitRunning(cliqUser: CliqUser, prefKey: String, timeLimit: Long): Boolean{
        // -1 means nothing was stored under prefKey for this user, so no timer counts as running.
        val lastDenotedTime = CommonUtil.getMySharedPreference(cliqUser.zuid).getLong(prefKey, -1)
        if (lastDenotedTime == -1L) {
            return false
        } else {
            val isRunning = System.currentTimeMillis() - lastDenotedTime < timeLimit
            return isRunning
        }
    }

    fun formatTimeLeft(millis: Long, showDateThresholdDays: Long = 7L): String {
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis)

        val days = TimeUnit.SECONDS.toDays(seconds)
        val hours = TimeUnit.SECONDS.toHours(seconds) % 24
        val minutes = TimeUnit.SECONDS.toMinutes(seconds) % 60
        val sec = seconds % 60

        // Example: 90,061,000 ms is 1 day, 1 hour, 1 minute and 1 second, and yields "(1d 1h
        // left)". At most two units are shown, and seconds appear only below one minute.
        return if (days >= showDateThresholdDays) {
            formatTillDate(millis)
        } else when {
            days > 0 && hours > 0 -> "($days" + "d $hours" + "h left)"
            days > 0 -> "($days" + "d left)"
            hours > 0 && minutes > 0 -> "($hours" + "h $minutes" + "m left)"
            hours > 0 -> "($hours" + "h left)"
            minutes > 0 -> "($minutes" + "m left)"
            else -> "($sec" + "s left)"
        }
    }

    private fun formatTillDate(millis: Long): String {
        val calendarUntil = Calendar.getInstance()
        calendarUntil.timeInMillis = System.currentTimeMillis() + millis
        val calendarNow = Calendar.getInstance()
        // A target in year 2125 or later, or more than 100 years past the current year, returns an
        // empty string instead of a date.
        if (calendarUntil.get(Calendar.YEAR) >= 2125 || calendarUntil.get(Calendar.YEAR) > calendarNow.get(Calendar.YEAR) + 100) {
            return ""
        }
        val dateFormat =
            if (calendarUntil.get(Calendar.YEAR) == calendarNow.get(Calendar.YEAR)) "d MMM"
            else "d MMM yyyy"
        val sdf = SimpleDateFormat(dateFormat, Locale.getDefault())
        return "(Till ${sdf.format(calendarUntil.time)})"
    }

}

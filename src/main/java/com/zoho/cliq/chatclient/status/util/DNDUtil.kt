/*
 * Holds do-not-disturb preference keys, quiet-hours defaults and two time helpers: one finds
 * tomorrow's 9 AM, the other snaps a duration onto a preset.
 */
package com.zoho.cliq.chatclient.status.util

import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import com.zoho.cliq.chatclient.status.data.datasources.local.entities.QuietDaysEntity
import com.zoho.cliq.chatclient.status.data.datasources.local.entities.QuietHoursEntity
import java.util.Calendar

object DNDUtil {
    //quiet hours
    const val QUICK_DND_DETAILS_PREFERENCE = "quick_dnd_details_preference"
    const val SYNC_DND_SETTINGS = "sync_dnd_settings"
    const val DEFAULT_QUIET_HOURS = "06:00-09:00"
    const val DEFAULT_QUIET_DAYS = "1,7"

    /**
     * Builds a fresh JSON string from a default QuietHoursEntity on every read.
     */
    val defaultQuietHoursEntity: String
        get() = RetrofitBuilder.gson.toJson(QuietHoursEntity())

    val defaultQuietDaysEntity: String
        get() = RetrofitBuilder.gson.toJson(QuietDaysEntity())

    /**
     * Works in the device's default time zone: it moves forward one day, then resets the time to
     * 09:00:00.000, so Monday 23:30 gives Tuesday 09:00.
     */
    fun getNextDay9AMTimeStamp(currentUTCTimeStamp : Long) : Long{
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = currentUTCTimeStamp
        calendar.add(Calendar.DAY_OF_YEAR, 1)
        calendar.set(Calendar.MILLISECOND, 0)
        calendar.set(Calendar.SECOND,0)
        calendar.set(Calendar.MINUTE,0)
        calendar.set(Calendar.HOUR_OF_DAY,9)
        return calendar.timeInMillis
    }

    /**
     * Rounds values just under a preset up to that preset, so 1700 gives 1800; values such as 900,
     * 1801 or 30000 come back unchanged.
     */
    fun getQuickDNDSelectionForDuration(duration: Long) : Long{
        return when (duration) {
            in 901..1800 -> 1800
            in 2701..3600 -> 3600
            in 25201..28800 -> 28800
            else -> duration
        }
    }
}

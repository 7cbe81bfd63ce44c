/*
 * Parses an "HH:mm" string into hour and minute parts, formats it with the user's time pattern,
 * and converts it to seconds since midnight. StartTime and EndTime differ only in their default
 * times.
 */
package com.zoho.cliq.chatclient.status.domain.entities

import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ktx.TimeExtensions
import java.text.SimpleDateFormat

sealed class QuietHours(var time: String) {
    /**
     * Splitting happens once at construction, so a time without a colon throws here, and later
     * assignments to time change getFormattedTime output but not getHours or getMinutes.
     */
    private val hoursPart = time.split(":")[0]
    private val minutesPart = time.split(":")[1]

    class StartTime(time: String = "06:00") : QuietHours(time)
    class EndTime(time: String = "09:00") : QuietHours(time)

    fun getMinutes() = minutesPart.toInt()
    fun getHours() = hoursPart.toInt()

    fun getFormattedTime(cliqUser: CliqUser): String {
        /**
         * Any parse or format failure is logged and the raw time string is returned unchanged.
         */
        return try {
            val timePattern = TimeExtensions.getTimePattern(CliqSdk.getAppContext(), cliqUser)
            val date =
                SimpleDateFormat("HH:mm").parse(time)
            if (date != null) {
                SimpleDateFormat(timePattern).format(date)
            } else {
                time
            }
        } catch (e: Exception) {
            Log.e(
                "ZohoCliq",
                Log.getStackTraceString(e)
            )
            time
        }
    }

    fun getDurationInSeconds(): Long {
        // For "07:30", this gives 30 * 60 + 7 * 3600 = 27000 seconds.
        return (getMinutes() * 60L) + (getHours() * 60L * 60L)
    }
}

/*
 * Helpers for the auto-response settings. They list the duration choices, turn a chosen duration
 * into from and to display strings, and convert those strings to and from epoch milliseconds. They
 * also keep per-user auto-response values as one JSON object in shared preferences and describe
 * how much of a window remains. Date-time strings share the pattern d MMM yyyy, h:mm a in the
 * default locale, so formatting and parsing agree.
 */
package com.zoho.cliq.chatclient.mobilesettings

import android.util.Log
import android.util.Pair
import androidx.core.content.edit
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.utils.CommonUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

object MobileSettingsUtil {

    /**
     * getAutoResponseDurationFromType searches this list by type, so an option missing here can
     * never be resolved.
     */
    fun getAutoResponseDurationOptions(): List<AutoResponseDurationOption>{
        return listOf(
            AutoResponseDurationOptionItems.forever,
            AutoResponseDurationOptionItems.oneHour,
            AutoResponseDurationOptionItems.eightHours,
            AutoResponseDurationOptionItems.oneWeek,
            AutoResponseDurationOptionItems.twoWeeks,
            AutoResponseDurationOptionItems.custom
        )
    }

    /**
     * A null or unmatched type falls back to forever, so callers always get an option.
     */
    fun getAutoResponseDurationFromType(type: String?):AutoResponseDurationOption{
        val selected = getAutoResponseDurationOptions().find { (it.type == type) }
        return selected ?: AutoResponseDurationOptionItems.forever
    }

    /**
     * Empty input skips parsing and returns an empty string; otherwise the result is epoch millis
     * as text, at minute precision because the pattern has no seconds.
     */
    fun dateStringToMillis(dateStr: String): String{
        var millis = ""
        if (dateStr != ""){
            val formatter = SimpleDateFormat("d MMM yyyy, h:mm a", Locale.getDefault())
            millis = formatter.parse(dateStr)?.time?.toString() ?: ""
        }

        return millis
    }

    fun millisToDateString(millis: Long): String{
        val formatter = SimpleDateFormat("d MMM yyyy, h:mm a", Locale.getDefault())
        return formatter.format(Date(millis))
    }

    /**
     * Both strings come from one Calendar set to now, and fromDate is read before the add calls
     * shift it. Example: eightHours chosen at 10:15 AM gives a from ending 10:15 AM and a to
     * ending 6:15 PM; forever gives two empty strings.
     */
    fun getFromToDateCompat(selectedOption: AutoResponseDurationOption): Pair<String, String>{
        val formatter = SimpleDateFormat("d MMM yyyy, h:mm a", Locale.getDefault())
        val calendar = Calendar.getInstance()

        val fromDate = when(selectedOption.type == AutoResponseDurationOptionItems.forever.type){
            true -> ""
            else -> formatter.format(calendar.time)
        }

        val toDate = when(selectedOption.type){
            AutoResponseDurationOptionItems.oneHour.type -> {
                calendar.add(Calendar.HOUR, 1)
                formatter.format(calendar.time)
            }
            // custom starts with the same one-hour end as oneHour.
            AutoResponseDurationOptionItems.custom.type -> {
                calendar.add(Calendar.HOUR, 1)
                formatter.format(calendar.time)
            }
            AutoResponseDurationOptionItems.eightHours.type -> {
                calendar.add(Calendar.HOUR, 8)
                formatter.format(calendar.time)
            }
            AutoResponseDurationOptionItems.oneWeek.type -> {
                calendar.add(Calendar.DAY_OF_MONTH, 7)
                formatter.format(calendar.time)
            }
            AutoResponseDurationOptionItems.twoWeeks.type -> {
                calendar.add(Calendar.DAY_OF_MONTH, 14)
                formatter.format(calendar.time)
            }
            AutoResponseDurationOptionItems.forever.type -> ""
            else -> ""
        }

        return Pair(fromDate, toDate)
    }

    fun getDurationConfig(selectedDuration: AutoResponseDurationOption): String{
        return when(selectedDuration.type == AutoResponseDurationOptionItems.forever.type){
            true -> "2"
            else -> "1"
        }
    }

    /**
     * Values are fields of one JSON object stored under auto_response in the preferences for the
     * user's zuid. A missing preference, a missing key or malformed JSON gives null, and malformed
     * JSON is also logged.
     */
    fun getAutoResponseKey(cliqUser: CliqUser?, key: String): String?{
        val sharedPref = CommonUtil.getMySharedPreference(cliqUser?.zuid)
        val json = sharedPref.getString("auto_response", null)

        json?.let {
            try{
                val obj = JSONObject(it)
                if (obj.has(key)){
                    return obj.getString(key)
                }
            }catch (e: JSONException){
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }

        return null
    }

    /**
     * Stored JSON gets the key merged in, with other keys kept. A new object holding only this key
     * is saved when nothing is stored yet.
     */
    fun updateAutoResponseKey(cliqUser: CliqUser?, key: String, value: Any){
        val sharedPref = CommonUtil.getMySharedPreference(cliqUser?.zuid)
        val json = sharedPref.getString("auto_response", null)

        json?.let {
            try{
                val obj = JSONObject(it)
                obj.put(key, value)
                sharedPref.edit {
                    putString("auto_response", obj.toString())
                }
            }catch (e: JSONException){
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }

            // Returning here keeps the new-object path below from replacing the stored JSON.
            return
        }

        val obj = JSONObject()
        obj.put(key, value)
        sharedPref.edit {
            putString("auto_response", obj.toString())
        }
    }

    /**
     * The dates are epoch millis strings. Forever returns its display text before the dates are
     * checked, and a missing date gives an empty string.
     */
    fun getAutoResponseRemainingDuration(fromDateString: String?, toDateString: String?, timeRange: AutoResponseDurationOption): String{
        val currentTime = System.currentTimeMillis()
        if (timeRange == AutoResponseDurationOptionItems.forever){
            return timeRange.displayText
        }

        if (fromDateString.isNullOrEmpty() || toDateString.isNullOrEmpty()){
            return ""
        }

        val startDate = fromDateString.toLong()
        val endDate = toDateString.toLong()

        // Once started, this gives the time left, or an empty string after the end. Before the
        // start, it gives both days joined by a dash.
        if (startDate <= currentTime){
            val timeLeft = endDate - currentTime
            if(timeLeft <= 0){
                return ""
            }else{
                return formatDurationLeft(timeLeft)
            }
        }else{
            return "${formatDate(startDate)} - ${formatDate(endDate)}"
        }
    }

    /**
     * Units are truncated. For example, 90,061,000 ms gives 1 day, 25 % 24 = 1 hour and 1501 % 60
     * = 1 minute, so the result is 1d 1h left. Anything under a minute shows as 1m left.
     */
    fun formatDurationLeft(durationMillis: Long): String {
        val days = durationMillis / (1000 * 60 * 60 * 24)
        val hours = (durationMillis / (1000 * 60 * 60)) % 24
        val minutes = (durationMillis / (1000 * 60)) % 60

        return when {
            days > 0 -> "${days}d ${hours}h left"
            hours > 0 -> "${hours}h ${minutes}m left"
            minutes > 0 -> "${minutes}m left"
            else -> "1m left"
        }
    }

    fun formatDate(millis: Long): String {
        val formatter = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
        return formatter.format(Date(millis))
    }
}

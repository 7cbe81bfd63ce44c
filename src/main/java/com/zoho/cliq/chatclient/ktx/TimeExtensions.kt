/*
 * Turns epoch-millisecond timestamps into clock or date-time text, and also returns the matching
 * pattern strings for callers that format text themselves. Every method picks the 24-hour form
 * only when three things hold: a user is given, that user's synced client configuration enables
 * 24-hour format, and the device clock setting is 24-hour. With no user, the 12-hour form is used.
 * 12-hour output is uppercased with Locale.ROOT, so the AM/PM marker comes out in capitals.
 * Formatters are built on each call with the default locale and, except in the zone-aware
 * overload, the default time zone.
 */
package com.zoho.cliq.chatclient.ktx

import android.content.Context
import android.text.format.DateFormat
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

object TimeExtensions {
    /**
     * h is unpadded and HH is padded, so 21:05 renders as "9:05 PM" with CLOCK_12 after
     * uppercasing (English locale) and as "21:05" with CLOCK_24.
     */
    const val CLOCK_12 = "h:mm a"
    const val CLOCK_24 = "HH:mm"
    const val DATE = "d MMM yyyy"
    private const val DATE_TIME_12_HOUR = "d MMM yyyy, h:mm a"
    private const val DATE_TIME_24_HOUR = "d MMM yyyy, HH:mm"
    private const val DATE_TIME_WITHOUT_YEAR_12_HOUR = "d MMM, h:mm a"
    private const val DATE_TIME_24_WITHOUT_YEAR_HOUR = "d MMM, HH:mm"

    /**
     * The device setting is read from the SDK's application context, not from a passed-in context.
     * For 13:05 local time this returns "13:05" when both switches are on, and "1:05 PM"
     * otherwise.
     */
    fun getFormattedTime(time: Long, cliqUser: CliqUser?): String {
        return if (cliqUser == null) {
            SimpleDateFormat(CLOCK_12).format(time).uppercase(Locale.ROOT)
        } else if (ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.is24HourFormatEnabled() && CliqSdk.getAppContext().is24HourFormat()) {
            SimpleDateFormat(CLOCK_24).format(time)
        } else {
            SimpleDateFormat(CLOCK_12).format(time).uppercase(Locale.ROOT)
        }
    }

    /**
     * Wraps the platform check of the device's 24-hour clock setting. Because of the && chains, it
     * is evaluated only after the per-user flag is true.
     */
    private fun Context.is24HourFormat(): Boolean {
        return DateFormat.is24HourFormat(this)
    }


    /**
     * Makes the same choice as getFormattedTime but adds the date. Uppercasing capitalises the
     * month abbreviation too, so the 12-hour text shows the month in capitals while the 24-hour
     * text keeps its original case.
     */
    fun getFormattedDateTime(time: Long, cliqUser: CliqUser?): String {
        return if (cliqUser == null) {
            SimpleDateFormat(DATE_TIME_12_HOUR).format(time).uppercase(Locale.ROOT)
        } else if (ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.is24HourFormatEnabled() && CliqSdk.getAppContext().is24HourFormat()) {
            SimpleDateFormat(DATE_TIME_24_HOUR).format(time)
        } else {
            SimpleDateFormat(DATE_TIME_12_HOUR).format(time).uppercase(Locale.ROOT)
        }
    }

    /**
     * Returns only the pattern. Text formatted with it is not uppercased the way
     * getFormattedTime's output is, and the device check uses the caller's context instead of the
     * SDK application context.
     */
    fun getTimePattern(context: Context, cliqUser: CliqUser?): String {
            return if (cliqUser == null) {
                CLOCK_12
            } else if (ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.is24HourFormatEnabled() && context.is24HourFormat()) {
                CLOCK_24
            } else {
                CLOCK_12
            }
    }
    fun getDateTimePatternWithYear(context: Context, cliqUser: CliqUser?): String {
        return if (cliqUser == null) {
            DATE_TIME_12_HOUR
        } else if (ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.is24HourFormatEnabled() && context.is24HourFormat()) {
            DATE_TIME_24_HOUR
        } else {
            DATE_TIME_12_HOUR
        }
    }
    /**
     * Makes the same choice for a date-time pattern that drops the year.
     */
    fun getDateTimePatternWithoutYear(context: Context, cliqUser: CliqUser?): String {
        return if (cliqUser == null) {
            DATE_TIME_WITHOUT_YEAR_12_HOUR
        } else if (ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.is24HourFormatEnabled() && context.is24HourFormat()) {
            DATE_TIME_24_WITHOUT_YEAR_HOUR
        } else {
            DATE_TIME_WITHOUT_YEAR_12_HOUR
        }
    }

    /**
     * Returns true only when the user's synced flag and the device setting are both on, and false
     * for a null user, which is the same condition the format methods use.
     */
    fun isDevice24HourFormat(context: Context, cliqUser: CliqUser?): Boolean {
        return if (cliqUser == null) {
            false
        } else ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.is24HourFormatEnabled() && context.is24HourFormat()
    }

    /**
     * A null time returns null at once. A null zone id falls back to the default zone's id, and an
     * unrecognised id makes TimeZone.getTimeZone use GMT.
     */
    fun getFormattedTime(time: Long?, cliqUser: CliqUser?, timeZoneId: String?): String? {
        if(time == null) return null
        val timezone = timeZoneId ?: TimeZone.getDefault().id
        return if (cliqUser == null) {
            SimpleDateFormat(CLOCK_12).apply {
                timeZone = TimeZone.getTimeZone(timezone)
            }.format(time).uppercase(Locale.ROOT)
        } else if (ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.is24HourFormatEnabled() && CliqSdk.getAppContext().is24HourFormat()) {
            SimpleDateFormat(CLOCK_24).apply {
                timeZone = TimeZone.getTimeZone(timezone)
            }.format(time)
        } else {
            SimpleDateFormat(CLOCK_12).apply {
                timeZone = TimeZone.getTimeZone(timezone)
            }.format(time).uppercase(Locale.ROOT)
        }
    }

}

/** Receiver form of [TimeExtensions.getFormattedTime]. */
fun Long.getFormattedTime(cliqUser: CliqUser?): String = TimeExtensions.getFormattedTime(this, cliqUser)

/** Receiver form of [TimeExtensions.getFormattedTime] in a time zone; null time gives null. */
fun Long?.getFormattedTime(cliqUser: CliqUser?, timeZoneId: String?): String? =
    TimeExtensions.getFormattedTime(this, cliqUser, timeZoneId)

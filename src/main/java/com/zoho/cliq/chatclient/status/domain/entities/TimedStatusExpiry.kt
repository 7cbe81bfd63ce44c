/*
 * Defines the fixed expiry choices for a timed status, each held in seconds, and turns them into
 * milliseconds or a localized short duration label.
 */
package com.zoho.cliq.chatclient.status.domain.entities

import android.content.Context
import com.zoho.cliq.chatclient.R

sealed class TimedStatusExpiry(val expiryDuration:Int) {
    class FifteenMinutes : TimedStatusExpiry(15 * 60)
    class ThirtyMinutes : TimedStatusExpiry(30 * 60)
    class FortyFiveMinutes : TimedStatusExpiry(45 * 60)
    class SixtyMinutes : TimedStatusExpiry(60 * 60)
    class EightHours : TimedStatusExpiry(8 * 60 * 60)
    class OneDay : TimedStatusExpiry(24 * 60 * 60)

    /**
     * Returns the expiry time in milliseconds.
     */
    fun getExpiryDurationInMillis(): Long {
        /**
         * Converting to Long before multiplying keeps the product in Long arithmetic, so OneDay
         * gives 86400000.
         */
        return expiryDuration.toLong() * 1000
    }


    /**
     * Returns the duration text (in minutes, or in hours above one hour) of the status.
     */
    fun getDurationText(context: Context): String {
        val durationInMin = expiryDuration / 60
        val durationInHour = durationInMin / 60

        // Sixty minutes is excluded from the hour branch so that it shows as 60 minutes, while
        // EightHours gives 480 minutes and 8 hours and is shown as 8 with the hour plural.
        return if(durationInHour > 0 && expiryDuration != 3600) {
            durationInHour.toString() + " " + context.resources.getQuantityString(
                R.plurals.hour_shortened,
                durationInHour
            )
        } else {
            durationInMin.toString() + " " + context.resources.getQuantityString(R.plurals.min, durationInMin)
        }
    }
}

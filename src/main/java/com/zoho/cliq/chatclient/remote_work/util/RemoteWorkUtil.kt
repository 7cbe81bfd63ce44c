/*
 * Formats second counts as "HH:MM:SS" and picks a status-expiry menu entry that best matches the
 * time left.
 */
package com.zoho.cliq.chatclient.remote_work.util

object RemoteWorkUtil {

    /**
     * For 3725, hour is 1, minutes is 62 % 60 = 2 and seconds is 5, giving "01:02:05". At 100
     * hours or more, the hour part has three digits.
     */
    fun getDurationAsString(duration: Long): String {
        val hour = duration.toDouble() / (60 * 60)
        val minutes = duration.toDouble() / 60 % 60
        val seconds = (duration % 60).toInt()

        return getTwoDigitNumber(hour.toInt(), ":") +
                getTwoDigitNumber(minutes.toInt(), ":") +
                getTwoDigitNumber(seconds, "")
    }

    // Picks the smallest menu entry that still covers the remaining time; otherwise the largest entry (or -1).
    fun getNearestDurationForExpiryTime(
        currentTime: Long,
        expiryTimeInMillis: Long,
        expiryMenu: List<Long>?
    ): Long {
        val remainingTime = expiryTimeInMillis - currentTime
        // Entries of zero or less are skipped. On ties the earlier entry wins because the
        // comparison is strict. Menu values are compared directly with remainingTime, so they must
        // share its unit. For remaining 500 and [300, 900, 1800], the result is 900.
        val nearestStatusInSec = expiryMenu?.fold(Pair(Long.MAX_VALUE, Long.MAX_VALUE)) { p, v ->
            if (v > 0 && remainingTime <= v) {
                val diff = v - remainingTime
                if (diff < p.second) {
                    Pair(v, diff)
                } else {
                    p
                }
            } else {
                p
            }
        }?.first
        var time = nearestStatusInSec ?: Long.MAX_VALUE
        if (time == Long.MAX_VALUE) {
            // For remaining 2000 with that menu, nothing covers it and 1800 is returned. A null or
            // empty menu yields -1.
            time = expiryMenu?.fold(-1L) { max, v ->
                if (max != -1L && v <= max) max else v
            } ?: -1L
        }
        return time
    }

    /**
     * The result is padded to at least two digits, and the trail is appended after it.
     */
    private fun getTwoDigitNumber(number: Int, trail: String): String {
        return when {
            number == 0 -> "00$trail"
            number < 10 -> "0$number$trail"
            else -> "$number$trail"
        }
    }
}

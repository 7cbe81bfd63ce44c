/*
 * Zero-pads hours and minutes to build "HH:mm" strings, for example (9, 5) to "09:05", and defines
 * durations in seconds.
 */
package com.zoho.cliq.chatclient.status.domain.entities

fun getTime(hours: Int, minutes: Int): String {
    return "${if (hours < 10) {
        "0$hours"
    } else {
        hours
    }}:${if (minutes < 10) {
        "0$minutes"
    } else {
        minutes
    }}"
}

const val TWENTY_FOUR_HOURS: Long = 86400
const val TWENTY_THREE_HOURS: Long = 82800
/**
 * 82800 seconds equals 23 hours.
 */
const val MAX_DND_HOURS_LIMIT: Long = 82800

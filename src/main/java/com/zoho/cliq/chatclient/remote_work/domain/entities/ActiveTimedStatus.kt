/*
 * Holds a timed status code and message with its remaining duration, and formats that remainder as
 * display text through CalendarUtility.
 */
package com.zoho.cliq.chatclient.remote_work.domain.entities

import android.content.Context

import com.zoho.cliq.chatclient.utils.CalendarUtility

data class ActiveTimedStatus(
    val statusCode: Int,
    val message: String,
    val durationLeft: Long = 0
) {
    fun getDurationLeftText(context: Context): String {
        return CalendarUtility.getDurationLeftText(context, durationLeft, false)
    }
}

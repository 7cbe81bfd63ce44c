package com.zoho.cliq.chatclient.status.domain.entities

import android.content.Context
import com.zoho.cliq.chatclient.utils.CalendarUtility

/**
 * durationLeft is passed unchanged to CalendarUtility, which decides its unit and text.
 */
data class TimedStatusDuration(val durationLeft: Long = 0) {

    /**
     * Returns the remaining duration text of the status.
     */
    fun getDurationLeftText(context: Context, includeBrackets: Boolean) =
        CalendarUtility.getDurationLeftText(context, durationLeft, includeBrackets)
}

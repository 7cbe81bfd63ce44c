/*
 * Exposes read-only scheduling details; every value except the message count may be null.
 */
package com.zoho.cliq.chatclient.ui.interfaces

import android.text.Editable

interface ScheduleMessageDelegate {
    val captions: Editable?

    val scheduleStatus: String?

    val numberOfMessagesScheduled: Int

    val scheduleTime: Long?

    val scheduleTimeZone: String?
}

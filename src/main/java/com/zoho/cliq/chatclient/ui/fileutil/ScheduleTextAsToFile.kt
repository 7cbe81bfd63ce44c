/*
 * Extends TextToFile with scheduling data. scheduleTime reports -1 when no schedule time was
 * given, so callers always get a non-null Long.
 */
package com.zoho.cliq.chatclient.ui.fileutil

import android.content.Context
import com.zoho.cliq.chatclient.api.CliqUser

class ScheduleTextAsToFile(
    chatID: String,
    textMessage: String,
    cliqUser: CliqUser,
    context: Context,
    private val scheduleTimeValue: Long?,
    val scheduleStatus : String?,
    val scheduleTimeZone : String?,
) : TextToFile(chatID, textMessage, cliqUser, context) {

    val scheduleTime : Long
        get() = scheduleTimeValue ?: -1L
}

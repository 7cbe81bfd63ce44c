/*
 * Date-time picker callback that schedules the message for the picked time, using the label of the
 * timezone given at construction; cancelling does nothing.
 */
package com.zoho.cliq.chatclient.ui.forward

import com.zoho.cliq.chatclient.timezone.data.Timezone
import com.zoho.cliq.chatclient.ui.util.DateTimeDialogUtils

internal class ForwardActivityTimezoneScheduleListener(private val activity: ForwardActivity, private val timeZone: Timezone): DateTimeDialogUtils.OnDateTimeSelectedListener {
    override fun onDateTimeSelected(dateTimeInMillis: Long) {
        activity.sendScheduleMessage(null, dateTimeInMillis, timeZone.label)
    }

    override fun onCancelled() {
    }
}

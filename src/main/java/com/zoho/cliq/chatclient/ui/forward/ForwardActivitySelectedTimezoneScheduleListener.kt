/*
 * Date-time picker callback that sends a scheduled message for the picked time, labelled with the
 * view model's selected timezone; cancelling does nothing.
 */
package com.zoho.cliq.chatclient.ui.forward

import com.zoho.cliq.chatclient.ui.util.DateTimeDialogUtils

internal class ForwardActivitySelectedTimezoneScheduleListener(private val activity: ForwardActivity): DateTimeDialogUtils.OnDateTimeSelectedListener {
    override fun onDateTimeSelected(dateTimeInMillis: Long) {
        activity.sendScheduleMessage(
            null, dateTimeInMillis, activity.scheduledMessageViewModel.selectedTimeZone.value?.label
        )
    }

    override fun onCancelled() {
    }
}

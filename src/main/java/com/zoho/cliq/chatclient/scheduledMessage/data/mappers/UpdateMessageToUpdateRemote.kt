/*
 * Maps a local scheduled-message edit to its remote update form, passing text, status and time
 * zone through and formatting the optional schedule time in the default zone as yyyyMMdd'T'HHmmss,
 * or null.
 */
package com.zoho.cliq.chatclient.scheduledMessage.data.mappers

import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local.entities.UpdateScheduleMessage
import com.zoho.cliq.chatclient.scheduledMessage.domain.UpdateScheduleMessageRemote
import java.text.SimpleDateFormat

fun UpdateScheduleMessage.toUpdateRemote(
): UpdateScheduleMessageRemote{
    return UpdateScheduleMessageRemote(
        text = text,
        scheduleStatus = scheduleStatus,
        scheduleTime = scheduleTime?.let {
            SimpleDateFormat("yyyyMMdd'T'HHmmss").format(
                it
            )
        },
        scheduledTimezone = scheduledTimezone
    )
}

/*
 * Maps a local reschedule record to its remote request form, copying time zone and both status
 * fields, and formatting each optional timestamp in the device's default time zone as
 * yyyyMMdd'T'HHmmss; a null timestamp stays null.
 */
package com.zoho.cliq.chatclient.scheduledMessage.data.mappers

import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local.entities.RescheduleMessage
import com.zoho.cliq.chatclient.scheduledMessage.domain.ReScheduleMessageRemote
import java.text.SimpleDateFormat

fun RescheduleMessage.toReScheduleRemote(): ReScheduleMessageRemote {
    return ReScheduleMessageRemote(
        scheduleTime = scheduleTime?.let {
            SimpleDateFormat("yyyyMMdd'T'HHmmss").format(it)
        },
        time = time?.let {
            SimpleDateFormat("yyyyMMdd'T'HHmmss").format(it)
        },
        timeZone = timeZone,
        scheduleStatus = scheduleStatus,
        status = status
    )
}

/*
 * Parses a scheduling response and, if it carries data with a message, writes the server's
 * schedule id, text, times and status onto the local attachment row for messageID.
 */
package com.zoho.cliq.chatclient.scheduledMessage.domain

import com.zoho.wms.common.HttpDataWraper

internal suspend fun updateGifCoroutine(
    response: Any?,
    messageID: String
) {
    val json: Map<String?, Any?> = HttpDataWraper.getMap(response as? String) as Map<String?, Any?>
    // A response without data, or data without message, leaves the row untouched.
    if (!json.containsKey("data")) return
    val data: Map<String?, Any?> = json["data"] as Map<String?, Any?>
    if (!data.containsKey("message")) return
    // created_time and id are required, so a missing or differently typed value throws here, while
    // time, schedule_status and timezone become null when absent.
    val createdTime: Long = data["created_time"] as Long
    val id: String = data["id"] as String
    val time: Long? = if (data.containsKey("time")) data["time"] as Long else null
    val scheduleStatus: String? = if (data.containsKey("schedule_status")) data["schedule_status"] as String else null
    val timeZone: String? = if (data.containsKey("timezone")) data["timezone"] as String else null

    val message: Map<String?, Any?> = data["message"] as Map<String?, Any?>

    // cmsg is what getString gives for the whole message map; it is stored as messageString beside
    // msg.
    val cmsg = HttpDataWraper.getString(message)

    // "msg" is either plain text or a structured object that is stored as JSON
    val msg: String =
        ((message["msg"] as? String) ?: ScheduleMessageDataHelper.gson.toJson(message["msg"] as Map<String?, Any?>))

    // profileImageUrl and chatDetails are always passed as null.
    ScheduleMessageDataHelper.scheduledMessageRepository.updateScheduleMessageAttachments(
        messageID = messageID, profileImageUrl = null, scheduleMessageID = id, message = msg, messageString = cmsg, scheduleTime = time,
        scheduleStatus = scheduleStatus, timeZone = timeZone, chatDetails = null, createdTime = createdTime
    )

}

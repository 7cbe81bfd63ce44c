/*
 * Reads the "msguid" field from a JSON payload and deletes the matching scheduled message through
 * the shared repository.
 */
package com.zoho.cliq.chatclient.scheduledMessage.domain

import java.util.HashMap

suspend fun deleteScheduleMessageFromJson(scheduleMessageIDString:String){
    val dataMap = ScheduleMessageDataHelper.gson.fromJson(
        scheduleMessageIDString,
        HashMap<String,Any>()::class.java
    )
    val messageID = if (dataMap.containsKey("msguid")){
        dataMap["msguid"]!! as String
    }else{
        null
    }
    // A payload lacking "msguid" returns here and deletes nothing.
    val scheduleMessageID = messageID ?: return
    ScheduleMessageDataHelper.scheduledMessageRepository.deleteScheduleMessage(scheduleMessageID)
}

/*
 * Handles a deletion event table. When its DATA lists more than one schedule ID, every locally
 * stored scheduled message of the event's chat is cleared. A single ID deletes just that message.
 */
package com.zoho.cliq.chatclient.scheduledMessage.domain

import java.util.ArrayList
import java.util.Hashtable

suspend fun deleteScheduleMessagesFromTable(scheduleMessageHashTable: Hashtable<*, *>){
    if (scheduleMessageHashTable.containsKey("DATA")){
        val dataMap = scheduleMessageHashTable["DATA"] as Hashtable<*,*>
        if (dataMap.containsKey("schedule_message_ids")){
            val scheduleMessageIDList = dataMap["schedule_message_ids"] as ArrayList<*>
            // Two or more IDs take the chat-wide path; without CHATID nothing is deleted at all.
            if (scheduleMessageIDList.size > 1){
                if (scheduleMessageHashTable.containsKey("CHATID")){
                   val chatID = scheduleMessageHashTable["CHATID"] as String
                   ScheduleMessageDataHelper.scheduledMessageRepository.deleteAllScheduleMessagesLocally(chatID)
                }
                return
            }
            if (scheduleMessageIDList.isNotEmpty()){
                val scheduleID = scheduleMessageIDList[0] as String
                ScheduleMessageDataHelper.scheduledMessageRepository.deleteScheduleMessage(scheduleID)
            }
        }
    }
}

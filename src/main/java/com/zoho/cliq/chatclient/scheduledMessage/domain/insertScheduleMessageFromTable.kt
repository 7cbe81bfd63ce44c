/*
 * Turns a scheduled-message event table into a ScheduledMessageEntity and stores it through the
 * shared repository. Top-level fields of the DATA table are read first. The nested "message" table
 * then fills the chat ID, a fallback chat type, the message type, the schedule ID and the
 * serialized body. When the nested msg is a table marked "mod", the chat ID comes from the outer
 * CHATID, and type and content come from that msg table. Records missing a chat, creator, ID or
 * message type are dropped.
 */
package com.zoho.cliq.chatclient.scheduledMessage.domain

import com.google.gson.Gson
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local.entities.MessageStatus
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local.entities.ScheduledMessageEntity
import com.zoho.cliq.chatclient.utils.ZCUtil
import java.util.Hashtable

suspend fun insertScheduleMessageFromTable(scheduleMessageHashTable: Hashtable<*, *>,gson: Gson){
    // Precondition: DATA must hold a Hashtable, otherwise this cast throws.
    val hashTable = scheduleMessageHashTable["DATA"] as Hashtable<*, *>
    var chatID: String? = null
    var messageID: String? = null
    var creator: String? = null
    var content: String? = null
    var type: Int? = null
    var createdTime: Long? = null
    var data: String? = null
    var scheduledOrder: Long? = null
    var scheduledStatus: String? = null
    var scheduleID: String? = null
    var meta: String? = null
    var messageType: Int? = null

    if (hashTable.containsKey("id")) {
        messageID = ZCUtil.getString(hashTable["id"])
    }

    if (hashTable.containsKey("creator")) {
        creator = ZCUtil.getString(hashTable["creator"])
    }

    // A non-string msg, such as a nested table, is stored as its JSON text.
    if (hashTable.containsKey("msg")) {
        content = if (hashTable["msg"] is String){
            hashTable["msg"] as String
        }else{
            gson.toJson(hashTable["msg"])
        }
    }

    if (hashTable.containsKey("created_time")) {
        createdTime = ZCUtil.getLong(hashTable["created_time"])
    }

    if (hashTable.containsKey("schedule_status")) {
        scheduledStatus = ZCUtil.getString(hashTable["schedule_status"])
    }
    if (hashTable.containsKey("time")) {
        scheduledOrder = ZCUtil.getLong(hashTable["time"])
    }

    if (hashTable.containsKey("ctype")) {
        type = ZCUtil.getInteger(hashTable["ctype"])
    }

    if (hashTable.containsKey("message")) {
        val dataTable = hashTable["message"] as? Hashtable<*,*>
        if (dataTable?.containsKey("chid") == true) {
            chatID = dataTable["chid"] as String
        }

        // The top-level ctype wins; the nested one only fills a type still unset.
        if (type == null && dataTable?.containsKey("ctype") == true) {
            type = ZCUtil.getInteger(dataTable["ctype"])
        }

        if (dataTable?.containsKey("mtype") == true) {
            messageType = ScheduleMessageDataHelper.getMessageType(ZCUtil.getInteger(dataTable["mtype"]),null)
        }

        if (dataTable?.containsKey("msgid") == true) {
            scheduleID = dataTable["msgid"] as String
        }

        if (dataTable?.containsKey("msg") == true) {
            if (dataTable["msg"] is String)
                data = dataTable["msg"] as String
            if (dataTable["msg"] is Hashtable<*, *>){
                val msgHashTable = dataTable["msg"] as? Hashtable<*, *>
                // A table msg without "mod" on either level keeps the whole "message" table as
                // JSON, not just msg.
                if (!dataTable.containsKey("mod") && msgHashTable?.containsKey("mod") != true){
                    data = gson.toJson(hashTable["message"])
                }else{
                    // Entries marked "mod" take chat, type and content from the nested msg table
                    if (msgHashTable != null) {
                        if (scheduleMessageHashTable.containsKey("CHATID")){
                            chatID = scheduleMessageHashTable.get("CHATID") as String
                        }
                        if (type == null){
                            type = if (msgHashTable.containsKey("ctype")){
                                ZCUtil.getInteger(msgHashTable["ctype"])
                            }else{
                                null
                            }
                        }
                        // The message type is recomputed from mtype and content, replacing any
                        // earlier value; with no content it becomes null, so the entity is skipped
                        // below.
                        messageType = if (msgHashTable.containsKey("content")){
                            ScheduleMessageDataHelper.getMessageType(ZCUtil.getInteger(msgHashTable["mtype"]),msgHashTable["content"] as String)
                        }else{
                            null
                        }
                        content = if (msgHashTable.containsKey("comment")){
                            msgHashTable["comment"] as String
                        }else{
                            null
                        }
                        // Here the stored data is only the nested msg table as JSON.
                        data = gson.toJson(msgHashTable)
                    }
                }
            }
        }

    }

    // The nested msgid is preferred as the entity's message ID; the top-level id is the fallback
    // and also becomes the row id.
    val entityMessageID = scheduleID ?: messageID
    // If any of these four is missing, nothing is inserted; chat type, content and times may stay
    // null.
    if (chatID == null || creator == null || entityMessageID == null || messageType == null)
        return

    // Each row inserted here is marked DELIVERED, whatever the event's schedule status.
    val insertData = ScheduledMessageEntity(
        id = messageID,
        messageID = entityMessageID,
        messageStatus = MessageStatus.DELIVERED.value,
        chatID = chatID,
        chatType = type,
        creatorZuid = creator,
        messageType = messageType,
        message = content,
        messageString = data,
        scheduledTime = scheduledOrder,
        createdTime = createdTime,
        scheduleStatus = scheduledStatus
    )
   ScheduleMessageDataHelper.scheduledMessageRepository.insertScheduleMessage(insertData)
}

/*
 * Converts scheduled-message records from the server into local entities. The message and chat
 * details arrive as untyped maps, with numbers read as Double. The mapper pulls the chat id, chat
 * type, message id and text from these maps and stores both maps again as JSON strings. It derives
 * a message type from the media type and the MIME content, and an image value from the chat
 * details. Every entity gets status DELIVERED. The casts are unchecked, so a required key that is
 * missing or has the wrong type throws.
 */
package com.zoho.cliq.chatclient.scheduledMessage.data.mappers

import com.google.gson.Gson
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.image.CliqImageUrls
import com.zoho.cliq.chatclient.message.domain.Message
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local.entities.ChatType
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local.entities.MessageStatus
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local.entities.ScheduledMessageEntity
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.remote.responses.ScheduledMessageData
import com.zoho.wms.common.HttpDataWraper
import java.util.Hashtable

fun ScheduledMessageData.toScheduledMessageEntity(
    gson: Gson,
    cliqUser: CliqUser,
    shouldSyncOnLaunch: Boolean
): ScheduledMessageEntity {
    val messageMap = this.message as Map<*, *>
    val mString = gson.toJson(message)
    val cString = gson.toJson(chatDetails)
    // The message's own chid wins; otherwise chatid from chat details is used, and if neither is
    // present the String cast throws.
    val chatID = if (messageMap.containsKey("chid")) messageMap["chid"] as String
                            else (chatDetails as Map<*, *>)["chatid"] as String
    // ctype is stored as a Double, so 1.0 becomes 1.
    val chatType = (messageMap["ctype"] as Double).toInt()
    val id = this.id
    val msgId = messageMap["msgid"] as String?
    val messageId = msgId ?: this.id
    val creatorZUID = this.creator
    val chatScheduledTime = this.time
    val createdTime = this.createdTime
    val status = MessageStatus.DELIVERED
    val scheduledTimeZone = this.timeZone
    val messageType = getMessageType(messageMap)

    val messageText = if (messageMap.containsKey("msg")) {
        // A msg that is not a string, such as an attachment map, is kept as JSON text.
        if (messageMap["msg"] is String) messageMap["msg"] as String else gson.toJson(messageMap["msg"])

    }else null
    val creatorZUID1 = this.creator
    val imageUrl = getProfileImageURL(creatorZUID1,chatType,chatDetails as? Map<*, *>,cliqUser, chatID )
    val scheduleStatus = this.scheduleStatus

    return ScheduledMessageEntity(
        id,
        messageId,
        status.value,
        chatID,
        chatType,
        creatorZUID,
        messageType,
        messageText,
        imageUrl,
        mString,
        chatScheduledTime,
        cString,
        createdTime,
        scheduledTimeZone,
        scheduleStatus,
        shouldSyncOnLaunch
    )
}

fun List<ScheduledMessageData>.toListOfScheduleMessageEntity(
    gson: Gson,
    cliqUser: CliqUser,
    shouldSyncOnLaunch: Boolean
): List<ScheduledMessageEntity> {
    // Records map one by one, in order, so a single malformed record throws for the whole list.
    return this.map {
        it.toScheduledMessageEntity(gson,cliqUser, shouldSyncOnLaunch)
    }.toMutableList()
}

private fun getProfileImageURL(
    senderID: String?,
    chatType: Int,
    chatDetails: Map<*,*>?,
    user: CliqUser,
    chatId: String
): String? {
    // Gives null only when chat details are absent; an unmatched chat type, a thread or a bot gets
    // an empty string.
    if (chatDetails == null) return null
    if (chatType == ChatType.ONE_TO_ONE.type) {
        val recipientString = chatDetails["recipants"] as String
        // recipants is a serialized list. If the first entry is the sender, the code reads a
        // second entry, so at least two entries are needed.
        val recipientDetails = HttpDataWraper.getObject(recipientString) as List<*>
        // Use the recipient that is not the creator of the message
        val recipientZuid: String = if ((recipientDetails[0] as Hashtable<*, *>)["zuid"] as String != senderID) {
            (recipientDetails[0] as Hashtable<*, *>)["zuid"] as String
        } else {
            (recipientDetails[1] as Hashtable<*, *>)["zuid"] as String
        }
        return CliqImageUrls.get(1, recipientZuid)
    }
    if (chatType == ChatType.CHANNEL.type) {
        var isPhotoID = false
        val addInfo: String = chatDetails["addinfo"] as String
        // The photo id is the token right after "PHOTO_ID"
        for(id in addInfo.split(":")) {
            if(isPhotoID) return id
            if (id == "PHOTO_ID") {
                isPhotoID = true
            }
        }
        return ""
    }
    if (chatType == ChatType.THREAD_CHAT.type) {
        return ""
    }
    if (chatType == ChatType.BOT.type) {
        return ""
    }
    return ""
}

private fun getMessageType(
    messageJson: Map<*, *>
): Int? {
    // mtype must be present. Text media returns TEXT without reading msg.
    val mediaTypeDouble = messageJson["mtype"] as Double
    val mediaType = mediaTypeDouble.toInt()

    if (mediaType == Message.MediaType.TEXT.value) {
        return Message.Type.TEXT.value
    }
    val msgJson = messageJson["msg"] as Map<*, *>
    // Non-text messages need msg to be a map. A missing content type gives null rather than FILE.
    val fileType = msgJson["content"] as String? ?: return null
    // application/x-matroska is also treated as video. Any other type that is not image, video or
    // audio becomes FILE.
    if (fileType.startsWith("image/")) {
        return Message.Type.IMAGE.value
    } else if (fileType.startsWith("video/")
        || fileType.equals("application/x-matroska")
        || fileType.equals("video/x-matroska")
        || fileType.equals("video/webm")
    ) {
        return Message.Type.VIDEO.value
    }
    if (fileType.startsWith("audio/")) {
        return Message.Type.AUDIO.value
    } else {
        return Message.Type.FILE.value
    }
}

/*
 * Takes a server response for a scheduled message, moves any attachment staged on the device into
 * the chat file cache, and then updates the stored scheduled message from the response. The
 * response string is parsed into a map, and only the first entry of data.scheduledMessages is
 * used. The msgid of that entry's message looks up the local entity to find its staged attachment
 * path, and the same msgid keys the final repository update. Errors while copying the attachment
 * are logged and swallowed, so the update still runs. The call returns early with no change when
 * "data" or "scheduledMessages" is missing.
 */
package com.zoho.cliq.chatclient.scheduledMessage.domain

import android.util.Log
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.core.EncryptionHelper
import com.zoho.cliq.chatclient.message.domain.Message
import com.zoho.cliq.chatclient.utils.ImageUtils
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.wms.common.HttpDataWraper
import java.io.File
import java.io.FileInputStream

internal suspend fun updateScheduleMessageByMessageID(responseString: String, cliqUser: CliqUser, chid: String) {
    val responseMap = HttpDataWraper.getMap(responseString) as Map<*, *>
    // If the response has no "data" key, nothing is stored.
    if (!responseMap.containsKey("data")) return

    val objectMap = responseMap["data"] as Map<*, *>
    if (!objectMap.containsKey("scheduledMessages")) return

    val scheduledMessagesList = objectMap["scheduledMessages"] as List<Map<*, *>>
    // Only the first scheduled entry in the list is processed.
    val scheduleMessageData = scheduledMessagesList[0]

    val creatorId = scheduleMessageData["creator"] as String
    val createdTime = scheduleMessageData["created_time"] as Long
    val msgId = scheduleMessageData["id"] as String
    // Optional schedule fields become null when their keys are absent, and they are passed to the
    // update as null.
    val scheduleTime = if (scheduleMessageData.containsKey("time")) scheduleMessageData["time"] as Long else null
    val scheduleStatus = if (scheduleMessageData.containsKey("schedule_status")) scheduleMessageData["schedule_status"] as String else null
    val scheduleTimeZone = if (scheduleMessageData.containsKey("timezone")) scheduleMessageData["timezone"] as String else null
    val messageData = scheduleMessageData["message"] as Map<*, *>

    // This msgid keys the local lookup and the update, while msgId above is the scheduled entry's
    // own id and is stored as a separate value.
    val id = messageData["msgid"] as String
    val message = HttpDataWraper.getString(messageData)
    val messageMap = messageData["msg"] as Map<*, *>
    // The "msg" map is serialized back to JSON with Gson. It is stored, and for videos it is also
    // passed to getMimeType.
    val messageJson = ScheduleMessageDataHelper.gson.toJson(messageMap)

    try {
        val scheduleMessageEntity = ScheduleMessageDataHelper.scheduledMessageRepository.getScheduleMessage(id)
        val attachmentFilePath = scheduleMessageEntity.attachmentFilePath
        // Move the locally staged attachment into the chat file cache
        if (attachmentFilePath != null) {
            val cUser = cliqUser
            val tempMsgFile = File(attachmentFilePath)
            val url = ZCUtil.getString(messageMap["url"])
            val fName = ZCUtil.getString(messageMap["fName"])
            // When file encryption is supported, the file is written through an encrypted output
            // stream. Otherwise it is copied as plain bytes.
            if (EncryptionHelper.isFileEncryptionSupported(cUser)) {
                val chatFile = ImageUtils.fileCache.getEncryptedAttachmentsFile(cUser, chid, url!!, fName!!)
                // The copy is skipped when the cache file already exists.
                if (!chatFile.exists()) {
                    val encryptedFile =
                        com.zoho.cliq.chatclient.encryption.EncryptionHelper.getEncryptionFileInstance(chatFile)
                    val outputStream = encryptedFile.openFileOutput()
                    val inputStream = FileInputStream(tempMsgFile)
                    ImageUtils.copyFile(inputStream, outputStream)
                    try {
                        outputStream.close()
                        inputStream.close()
                    } catch (e: java.lang.Exception) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                    }
                    // Only videos get an encrypted thumbnail, built from the staged file.
                    if (scheduleMessageEntity.messageType != null && scheduleMessageEntity.messageType == Message.Type.VIDEO.value) {
                        val videoThumbNail = ChatServiceUtil.getMimeType(messageJson)
                        com.zoho.cliq.chatclient.encryption.EncryptionHelper.encryptAndStoreVideoThumbNail(tempMsgFile, videoThumbNail!!, cUser, chid, url, fName)
                    }
                    ImageUtils.copyPaliFile(cUser, chid, url, fName)
                    tempMsgFile.delete()
                }
            } else {
                val chatFile = ImageUtils.fileCache.getChatFile(cUser, chid, url!!, fName!!)
                if (!chatFile.exists()) {
                    ImageUtils.copyFile(tempMsgFile, chatFile)
                }
            }
            // This runs after both the encrypted branch and the plain branch.
            ImageUtils.copyPaliFile(cUser, chid, url, fName)
        }
    } catch (e: Exception) {
        // Failures are only logged, so the repository update below still happens.
        Log.e("ZohoCliq", Log.getStackTraceString(e))
    }

    // The update is keyed by msgid and writes the response's ids, JSON, text, schedule time,
    // status, timezone and created time.
    ScheduleMessageDataHelper.scheduledMessageRepository.updateScheduleMessageAttachments(id,
        null, msgId, messageJson, message, scheduleTime, scheduleStatus,
        scheduleTimeZone, null, createdTime)
}

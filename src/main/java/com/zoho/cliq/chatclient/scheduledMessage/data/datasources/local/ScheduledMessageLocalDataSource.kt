/*
 * Keeps scheduled messages for one user in that user's database and keeps a sync token in a
 * preferences file tied to that user's zuid. Most methods pass straight through to
 * ScheduledMessageDAO. The text, attachment and GIF insert methods build a ScheduledMessageEntity
 * in SENDING status and put the extra fields into its messageString as JSON, using the caller's
 * Gson. Later calls set the row's status: updateScheduleMessageAttachments stores the returned
 * fields as DELIVERED, and the failure and sending helpers reset it. Query methods either return
 * the DAO's Flow as is or suspend for a single result.
 */
package com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local

import android.content.SharedPreferences
import androidx.core.content.edit

import com.google.gson.Gson
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.CliqDataBase
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local.entities.MessageStatus
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local.entities.ReScheduleAll
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local.entities.ReScheduleEntityClass
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local.entities.RescheduleMessage
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local.entities.ScheduledMessageEntity
import com.zoho.cliq.chatclient.scheduledMessage.domain.CreateAttachmentScheduleMessage
import com.zoho.cliq.chatclient.scheduledMessage.domain.CreateGifScheduleMessage
import com.zoho.cliq.chatclient.scheduledMessage.domain.CreateTextScheduleMessage
import com.zoho.cliq.chatclient.utils.CommonUtil

import java.util.Hashtable

import kotlinx.coroutines.flow.Flow

/**
 * Each instance is bound to one CliqUser, and that user picks both the database and the
 * preferences file.
 */
class ScheduledMessageLocalDataSource(private val cliqUser: CliqUser) {

    /**
     * Nothing opens the database until the first DAO call, so building this class does no I/O.
     */
    private val database: CliqDataBase by lazy {
        CliqDataBase.getDatabase(CliqSdk.getAppContext(), cliqUser)
    }
    private val scheduledMessageDAO: ScheduledMessageDAO by lazy {
        database.scheduledMessageDAO()
    }

    /**
     * The file is chosen by zuid, so each account keeps its own sync token.
     */
    private val sharedPreference: SharedPreferences by lazy {
        CommonUtil.getMySharedPreference(cliqUser.zuid)
    }

    suspend fun insertScheduleMessage(scheduledMessageEntity: ScheduledMessageEntity) {
        // The DAO's first argument is fixed at false here, while insertScheduleMessageList takes
        // its sync flag from the caller.
        scheduledMessageDAO.insertScheduleMessage(false, scheduledMessageEntity)
    }

    suspend fun insertScheduleMessageList(
        chatID: String,
        scheduleMessageEntityList: List<ScheduledMessageEntity>,
        sync: Boolean
    ) {
        // The caller's sync flag is forwarded unchanged.
        scheduledMessageDAO.insertScheduleMessages(
            chatID = chatID,
            scheduleMessageEntityList = scheduleMessageEntityList,
            sync = sync
        )
    }

    /**
     * The DAO's Flow is returned without mapping, so callers get entities exactly as stored.
     */
    fun getAllScheduledMessageInChat(chatID: String): Flow<List<ScheduledMessageEntity>> {
        return scheduledMessageDAO.getAllScheduledMessageInChat(chatID)
    }

    suspend fun deleteScheduledMessage(scheduledMessageID: String) {
        return scheduledMessageDAO.deleteScheduledMessage(scheduledMessageID)
    }

    fun checkScheduledMessageExists(chatID: String): Flow<Int> {
        return scheduledMessageDAO.checkScheduledMessageExists(chatID)
    }

    suspend fun updateMessage(
        scheduledMessageID: String,
        updatedText: String,
        meta: Hashtable<*, *>,
        gson: Gson
    ) {
        // The DAO takes Gson first and the ID before the text, which is a different order from
        // this method's parameters.
        scheduledMessageDAO.updateMessage(gson, scheduledMessageID, updatedText, meta)
    }

    suspend fun reSchedule(
        scheduledMessageID: String,
        messageID: String,
        scheduleStatus: String?,
        scheduleTime: Long?,
        timeZone: String?
    ) {
        // Null status, time or zone values go into ReScheduleEntityClass as they are. Note that
        // the scheduleTime parameter fills the scheduledTime field.
        scheduledMessageDAO.reSchedule(
            ReScheduleEntityClass(
                id = scheduledMessageID,
                messageID = messageID,
                scheduleStatus = scheduleStatus,
                scheduledTime = scheduleTime,
                timeZone = timeZone
            )
        )
    }

    suspend fun getUploadConfig(
        chatId: String,
        clientMessageId: String
    ): String? {
        return scheduledMessageDAO.getUploadConfig(chatId, clientMessageId)
    }

    suspend fun rescheduleMessages(
        chatID: String,
        rescheduleMessage: RescheduleMessage
    ) {
        // This works on a whole chat with a RescheduleMessage payload, while reScheduleAll below
        // passes a ReScheduleAll payload to a different DAO method.
        scheduledMessageDAO.rescheduleAllMessageInChat(
            chatID,
            rescheduleMessage
        )
    }

    suspend fun reScheduleAll(chatID: String, reScheduleAll: ReScheduleAll) {
        scheduledMessageDAO.rescheduleAll(chatID, reScheduleAll)
    }

    fun getAllScheduledMessages (): Flow<List<ScheduledMessageEntity>>{
        return scheduledMessageDAO.getAllScheduledMessage()
    }

    suspend fun deleteAllScheduleMessages (chatID: String) {
        scheduledMessageDAO.deleteAllScheduleMessages(chatID)
    }

    companion object{
        /**
         * getSyncToken and updateSyncToken both use this key in the per-user preferences.
         */
        private const val SYNC_TOKEN = "schedule_message_sync_token"
    }

    fun getSyncToken(): String? {
        // Returns null until a token has been stored.
        return sharedPreference.getString(SYNC_TOKEN, null)
    }

    fun updateSyncToken(syncToken: String?) {
        // With the default commit = false, edit applies the change asynchronously. Passing a null
        // token to putString removes the key, so getSyncToken then returns null.
        sharedPreference.edit {
            putString(SYNC_TOKEN, syncToken)
        }
    }

    suspend fun insertTextScheduleMessage(
        scheduledText: String,
        meta: Hashtable<Any, Any>,
        createTextScheduleMessage: CreateTextScheduleMessage,
        gson: Gson
    ) {
        // The caller's meta table is changed in place: opr_replydetails is added only when
        // replyMeta is non-null, so the caller sees the extra key too.
        val data = Hashtable<String, Any>()
        if (createTextScheduleMessage.replyMeta != null) {
            meta.put("opr_replydetails", createTextScheduleMessage.replyMeta)
        }
        data["meta"] = meta
        // Hashtable rejects null values, so postInParent must be non-null, or this put throws.
        data["post_in_parent"] = createTextScheduleMessage.postInParent

        // The JSON has the form {"meta":{...},"post_in_parent":...}, while the visible text goes
        // separately into message.
        val messageData = gson.toJson(data)
        // Every new text row starts as SENDING and is owned by this user's zuid. No time zone is
        // set here.
        val scheduledMessageEntity = ScheduledMessageEntity(
                messageID = createTextScheduleMessage.id,
                messageStatus = MessageStatus.SENDING.value,
                chatID = createTextScheduleMessage.chatID,
                creatorZuid = cliqUser.zuid,
                chatType = createTextScheduleMessage.chatType,
                messageType = createTextScheduleMessage.messageType,
                message = scheduledText,
                messageString = messageData,
                scheduledTime = createTextScheduleMessage.scheduleTime,
                scheduleStatus = createTextScheduleMessage.scheduleStatus,
            )

            scheduledMessageDAO.insertScheduledMessage(scheduledMessageEntity)
    }

    suspend fun insertAttachmentScheduleMessage(
        createAttachmentScheduleMessage: CreateAttachmentScheduleMessage,
        gson: Gson
    ) {
        // When meta is null, messageString stays null and post_in_parent is dropped too. For
        // example, meta = {k=v} with postInParent = true gives
        // {"meta":{"k":"v"},"post_in_parent":true}.
        val data = createAttachmentScheduleMessage.meta?.let {
            val value = Hashtable<String, Any>().apply {
                put("meta", createAttachmentScheduleMessage.meta)
                put("post_in_parent", createAttachmentScheduleMessage.postInParent)
            }
            gson.toJson(
                value
            )
        }
        // The caption is stored as message and the local file path as attachmentFilePath. Both can
        // later be changed through updateMessageAndFilePath.
        val scheduledMessageEntity = ScheduledMessageEntity(
            messageID = createAttachmentScheduleMessage.id,
            messageStatus = MessageStatus.SENDING.value,
            chatID = createAttachmentScheduleMessage.chatID,
            creatorZuid = cliqUser.zuid,
            chatType = createAttachmentScheduleMessage.chatType,
            messageType = createAttachmentScheduleMessage.messageType,
            message = createAttachmentScheduleMessage.caption,
            messageString = data,
            scheduledTime = createAttachmentScheduleMessage.scheduleTime,
            scheduleStatus = createAttachmentScheduleMessage.scheduleStatus,
            attachmentFilePath = createAttachmentScheduleMessage.filePath
        )

        scheduledMessageDAO.insertScheduledMessage(scheduledMessageEntity)
    }

    suspend fun insertGifScheduledMessage(
        createGifScheduleMessage: CreateGifScheduleMessage,
        gson: Gson
    ) {
        // Only meta is wrapped here, with no post_in_parent key, and a null meta leaves
        // messageString null.
        val data = createGifScheduleMessage.meta?.let {
            val value = Hashtable<String, Any>().apply {
                put("meta", createGifScheduleMessage.meta)
            }
            gson.toJson(
                value
            )
        }
        // chatType is not passed, so the entity's default applies. The GIF URL goes into message.
        val scheduledMessageEntity = ScheduledMessageEntity(
            messageID = createGifScheduleMessage.id,
            messageStatus = MessageStatus.SENDING.value,
            chatID = createGifScheduleMessage.chatID,
            creatorZuid = cliqUser.zuid,
            messageType = createGifScheduleMessage.messageType,
            message = createGifScheduleMessage.gifUrl,
            messageString = data,
            scheduledTime = createGifScheduleMessage.scheduleTime,
            scheduleStatus = createGifScheduleMessage.scheduleStatus,
        )

        scheduledMessageDAO.insertScheduledMessage(scheduledMessageEntity)
    }

    suspend fun updateScheduleMessageAttachments(
        messageID: String,
        profileImageUrl: String?,
        scheduleMessageID: String,
        message: String?,
        messageString: String?,
        scheduleTime: Long?,
        scheduleStatus: String?,
        timeZone: String?,
        chatDetails: String?,
        createdTime: Long?
    ) {
        // The status is always set to DELIVERED, whatever the caller holds. The other values
        // replace the stored fields for messageID.
        scheduledMessageDAO.updateScheduleMessageAttachments(
            messageID,
            messageStatus = MessageStatus.DELIVERED.value,
            profileImageUrl,
            scheduleMessageID,
            message,
            messageString,
            scheduleTime,
            scheduleStatus,
            timeZone,
            chatDetails,
            createdTime
        )
    }

    /**
     * This and updateScheduleMessageAsSending call the same DAO method and differ only in their
     * default status, so a caller can pass any status to either one.
     */
    suspend fun updateScheduleMessageAsFailure(
        messageID: String,
        messageStatus: Int = MessageStatus.FAILED.value
    ) {
        scheduledMessageDAO.updateScheduleMessageStatus(messageID, messageStatus)
    }

    suspend fun updateScheduleMessageAsSending(
        messageID: String,
        messageStatus: Int = MessageStatus.SENDING.value
    ) {
        scheduledMessageDAO.updateScheduleMessageStatus(messageID, messageStatus)
    }

    /**
     * The return type is non-null, so what happens when no row matches is decided inside the DAO.
     */
    suspend fun getScheduleMessage(messageID: String): ScheduledMessageEntity {
        return scheduledMessageDAO.getScheduleMessageByMessageID(messageID)
    }

    suspend fun removeScheduleMessageBYMessageID(messageID: String) {
        scheduledMessageDAO.deleteScheduledMessageByMessageID(messageID)
    }

    /**
     * Deletes the chat's failed rows. getAllFailedMessages reads the same set, so calling it first
     * gets the rows before they are removed.
     */
    suspend fun removeAllFailedScheduledMessages(chatID: String) {
        scheduledMessageDAO.removeAllFailedMessagesInChat(chatID)
    }

    suspend fun getAllFailedMessages(chatID: String): List<ScheduledMessageEntity> {
        return scheduledMessageDAO.getAllMessageIDForFailedMessages(chatID)
    }

    /**
     * This uses a different DAO method from deleteAllScheduleMessages, even though both take only
     * a chat ID.
     */
    suspend fun deleteScheduledMessagesForChatID(chatID: String) {
        scheduledMessageDAO.deleteMessagesForChatID(chatID)
    }

    /**
     * This is the observable form. getScheduledMessageCountForChat gives a one-time value from a
     * different DAO query.
     */
    fun getNumberOfMessagesScheduled(chatID: String): Flow<Int> {
        return scheduledMessageDAO.getNumberOfMessagesScheduled(chatID)
    }

    suspend fun updateMessageAndFilePath(
        messageID: String,
        chatId: String,
        message: String,
        filePath: String
    ): Int {
        // chatId and messageID are passed in the opposite order to this method's parameters. The
        // DAO's Int result is returned unchanged.
        return scheduledMessageDAO.updateMessageAndFilePath(
            chatId,
            messageID,
            message,
            filePath
        )
    }

    suspend fun getScheduledMessageCountForChat(chatID: String): Int {
        // Only chatID is passed, so any status filter comes from the DAO query itself.
        return scheduledMessageDAO.getMessageCountByStatus(chatID)
    }
}

/*
 * Keeps scheduled messages in step between a remote data source and a local store. Writes call the
 * server first and change local rows only on success; the bulk and delete calls also require a 204
 * response code. Text creation and resend are the exception: they insert or flag the local row
 * before the network call and mark it failed on any error. Reads return Flows of local rows,
 * mapped into ScheduledMessage objects with rows lacking a messageID dropped. The local source is
 * built lazily on first use, and the sync token used by fetchAllScheduledMessages lives in that
 * store.
 */
package com.zoho.cliq.chatclient.scheduledMessage.data.datasources

import android.text.SpannableStringBuilder
import android.util.Log
import com.google.gson.Gson
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.attachments.domain.entities.UploadConfig
import com.zoho.cliq.chatclient.channel.domain.Result
import com.zoho.cliq.chatclient.message.domain.ScheduledMessage
import com.zoho.cliq.chatclient.parser.MentionsParser
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local.ScheduledMessageLocalDataSource
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local.entities.ReScheduleAll
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local.entities.ScheduledMessageEntity
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.remote.CreateScheduleMessageRemote
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.remote.ReScheduleAllToStatusRemote
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.remote.ReScheduleAllToTimeRemote
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.remote.ReScheduleRemote
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.remote.ScheduledMessageRemoteDataSource
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.remote.UpdateMessageRemote
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.remote.responses.CheckINDetails
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local.mappers.toScheduledMessage
import com.zoho.cliq.chatclient.scheduledMessage.data.mappers.toListOfScheduleMessageEntity
import com.zoho.cliq.chatclient.scheduledMessage.data.mappers.toScheduledMessageEntity
import com.zoho.cliq.chatclient.scheduledMessage.domain.CreateAttachmentScheduleMessage
import com.zoho.cliq.chatclient.scheduledMessage.domain.CreateGifScheduleMessage
import com.zoho.cliq.chatclient.scheduledMessage.domain.CreateTextScheduleMessage
import com.zoho.cliq.chatclient.scheduledMessage.domain.ScheduleMessageDataHelper
import com.zoho.cliq.chatclient.utils.AttachmentUtil
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.wms.common.HttpDataWraper
import java.io.File
import java.util.Hashtable
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal class ScheduledMessageRepository @Inject constructor(
) {

    private var nextToken: String? = null

    private val scheduledMessageRemoteDataSource: ScheduledMessageRemoteDataSource by lazy { ScheduledMessageRemoteDataSource() }

    /**
     * Built on first access with CommonUtil.getCurrentUser(), so the user is fixed for this
     * repository instance even though most methods also take a cliqUser argument.
     */
    private val scheduledMessageLocalDataSource: ScheduledMessageLocalDataSource by lazy {
        ScheduledMessageLocalDataSource(CommonUtil.getCurrentUser())
    }

    /**
     * One shared Gson is handed to the entity mappers and to the local inserts and updates that
     * serialize message metadata.
     */
    internal val gson: Gson by lazy { Gson() }

    /**
     * Returns true only when the server accepts the message and its response is converted and
     * stored locally. Every other path marks the locally inserted row as failed and returns false.
     */
    suspend fun createTextScheduleMessage(
        message: CreateTextScheduleMessage,
        cliqUser: CliqUser
    ): Boolean {

        // Filled by processStringtoInsert with mention metadata and stored with the local row.
        // Being a Hashtable, it rejects null keys or values.
        val map = Hashtable<Any, Any>()

        // The text is processed twice. The insert form plus the map goes to the local row, while
        // the send form goes in the request body.
        val processedMessage =
            MentionsParser.processStringtoInsert(cliqUser, message.text, map)

        val processedMessageForMG =
            MentionsParser.processStringtoSend(cliqUser, message.text)

        // The row is written before the network call, so updateScheduleMessageAsFailure below
        // always has a row with message.id to mark.
        scheduledMessageLocalDataSource.insertTextScheduleMessage(processedMessage, map, message, gson)

        val time = ScheduleMessageDataHelper.getScheduledTimeString(message.scheduleTime)

        val result = scheduledMessageRemoteDataSource.createTextScheduleMessage(
            cliqUser = cliqUser,
            chatID = message.chatID,
            remote = CreateScheduleMessageRemote(
                id = message.id,
                text = processedMessageForMG,
                scheduleTime = time,
                scheduleStatus = message.scheduleStatus,
                scheduledTimeZone = message.scheduledTimeZone,
                replyToMessageUID = message.replyTo,
                replyFromChatID = message.replyFrom,
                shouldPostInParent = message.postInParent
            )
        )

        if (result.isSuccessFul) {
            return try {
                val list = result.data?.data?.toScheduledMessageEntity(
                    gson,
                    cliqUser,
                    false
                )
                // If the response carries no data, list is null and the !! throws. The catch then
                // marks the row failed and returns false instead of crashing.
                scheduledMessageLocalDataSource.insertScheduleMessage(list!!)
                true
            } catch (e: java.lang.Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
                scheduledMessageLocalDataSource.updateScheduleMessageAsFailure(messageID = message.id)
                false
            }
        } else {
            scheduledMessageLocalDataSource.updateScheduleMessageAsFailure(messageID = message.id)
        }
        return false
    }

    suspend fun insertAttachmentScheduleMessage(createAttachmentScheduleMessage: CreateAttachmentScheduleMessage) {
        scheduledMessageLocalDataSource.insertAttachmentScheduleMessage(
            createAttachmentScheduleMessage,
            gson
        )
    }

    suspend fun insertScheduledGifScheduledMessage(createGifScheduleMessage: CreateGifScheduleMessage) {
        scheduledMessageLocalDataSource.insertGifScheduledMessage(
            createGifScheduleMessage = createGifScheduleMessage,
            gson = gson
        )
    }

    /**
     * Syncs with the server using the stored token, then always returns a Flow over all local
     * rows. Whether the sync succeeded, failed or threw, the caller receives the same local view.
     */
    suspend fun fetchAllScheduledMessages(cliqUser: CliqUser): Flow<Result<List<ScheduledMessage>>> {

        val syncToken = scheduledMessageLocalDataSource.getSyncToken()

        val result = scheduledMessageRemoteDataSource.fetchAllScheduledMessages(
            syncToken = syncToken,
            cliqUser = cliqUser
        )

        return try {
            if (result.isSuccessFul) {

                val scheduledMessageList = result.data?.data

                // An empty or missing server list writes nothing: the sync token stays as it was, and
                // the stored local rows are served below.
                if (!scheduledMessageList.isNullOrEmpty()) {
                    // shouldSyncOnLaunch is true here and false in the per-chat
                    // fetchScheduledMessages. This is the only difference in how the two map
                    // server lists.
                    val messageEntityList = scheduledMessageList.toListOfScheduleMessageEntity(
                        gson = gson,
                        cliqUser = cliqUser,
                        shouldSyncOnLaunch = true
                    )

                    // result.data cannot be null here, because scheduledMessageList was read from
                    // it and is non-empty. The new token is stored before the list is inserted.
                    scheduledMessageLocalDataSource.updateSyncToken(syncToken = result.data!!.syncToken)

                    // An empty chatID with sync = true marks this as the cross-chat sync insert
                    // rather than a single-chat one.
                    scheduledMessageLocalDataSource.insertScheduleMessageList(
                        chatID = "",
                        scheduleMessageEntityList = messageEntityList,
                        sync = true
                    )
                }

                val localMessageList =
                    scheduledMessageLocalDataSource.getAllScheduledMessages()

                localMessageList.map { list ->

                    if (list.isEmpty())
                        return@map Result.success(listOf<ScheduledMessage>())

                    // Only a null messageID is dropped here, so a row with an empty-string ID
                    // still passes. getAllScheduleMessages drops both cases.
                    val updatedMessages = list.map { message ->
                        message.toScheduledMessage(gson, cliqUser)
                    }.filterNot { message ->
                        message.messageID == null
                    }

                    Result.success(updatedMessages)
                }

            } else {

                // If the server reports failure, nothing is written and the stored rows are served
                // unchanged.
                val localMessageList =
                    scheduledMessageLocalDataSource.getAllScheduledMessages()

                localMessageList.map { list ->

                    if (list.isEmpty()) {
                        return@map Result.success(listOf<ScheduledMessage>())
                    }

                    val updatedMessages = list.map { message ->
                        message.toScheduledMessage(gson, cliqUser)
                    }.filterNot { message ->
                        message.messageID == null
                    }

                    Result.success(updatedMessages)
                }

            }
        } catch (e: Exception) {
            // Any exception thrown after the remote call returns, such as a mapping or insert
            // error, is logged, and the local rows are served as a fallback.
            Log.e("ZohoCliq", Log.getStackTraceString(e))

            val localMessageList =
                scheduledMessageLocalDataSource.getAllScheduledMessages()

            localMessageList.map { list ->
                if (list.isEmpty())
                    return@map Result.success(listOf<ScheduledMessage>())

                val updatedMessages = list.map { message ->
                    message.toScheduledMessage(gson, cliqUser)
                }.filterNot { message ->
                    message.messageID == null
                }

                Result.success(updatedMessages)
            }
        }

    }

    /**
     * Reads only the local store, with no network call. The flow re-emits whenever the stored rows
     * change, and rows whose messageID is null or empty are removed.
     */
    suspend fun getAllScheduleMessages(
        cliqUser: CliqUser,
    ): Flow<Result<List<ScheduledMessage>>> {

        return scheduledMessageLocalDataSource
            .getAllScheduledMessages()
            .map { messages ->

                if (messages.isNullOrEmpty())
                    return@map Result.success(listOf<ScheduledMessage>())

                val updatedMessages = messages.map { message ->
                    message.toScheduledMessage(gson, cliqUser)
                }.filterNot { it.messageID.isNullOrEmpty() }

                Result.success(updatedMessages)
            }

    }

    /**
     * Same mapping as getAllScheduleMessages, limited to one chat's rows.
     */
    suspend fun getAllScheduledMessagesInAChat(
        chatID: String,
        cliqUser: CliqUser,
    ): Flow<Result<List<ScheduledMessage>>> {

        return scheduledMessageLocalDataSource
            .getAllScheduledMessageInChat(chatID)
            .map { messages ->

                if (messages.isEmpty()) {
                    return@map Result.success(listOf<ScheduledMessage>())
                }

                val updatedMessages = messages.map { message ->
                    message.toScheduledMessage(gson, cliqUser)
                }.filterNot { it.messageID.isNullOrEmpty() }

                Result.success(updatedMessages)
            }

    }

    /**
     * Both conditions are required. For example, a success with responseCode 200 returns false and
     * leaves the local row in place.
     */
    suspend fun sendScheduledMessageNow(
        chatID: String,
        scheduledMessageID: String,
        cliqUser: CliqUser,
    ): Boolean {

        val result = scheduledMessageRemoteDataSource.sendNowScheduledMessage(
            chatID = chatID,
            scheduleMessageID = scheduledMessageID,
            cliqUser = cliqUser
        )

        return if (result.isSuccessFul && result.responseCode == 204) {
            scheduledMessageLocalDataSource.deleteScheduledMessage(scheduledMessageID)
            true
        } else
            false
    }

    suspend fun deleteScheduledMessage(
        chatID: String,
        scheduledMessageID: String,
        cliqUser: CliqUser
    ): Boolean {

        val result = scheduledMessageRemoteDataSource.deleteScheduledMessage(
            chatID = chatID,
            scheduleMessageID = scheduledMessageID,
            cliqUser = cliqUser
        )

        return if (result.isSuccessFul && result.responseCode == 204) {
            scheduledMessageLocalDataSource.deleteScheduledMessage(scheduledMessageID)
            true
        } else
            false

    }

    /**
     * Not a suspend function; it returns whatever the local check returns for this chat.
     */
    fun fetchScheduledMessagesExists(chatID: String) =
        scheduledMessageLocalDataSource.checkScheduledMessageExists(chatID)

    /**
     * Per-chat fetch with no sync token. A failed call, or an empty or missing list, returns
     * without touching local rows, and nothing reports the outcome to the caller.
     */
    suspend fun fetchScheduledMessages(
        chatID: String,
        cliqUser: CliqUser
    ) {
        val result = scheduledMessageRemoteDataSource.getScheduledMessage(
            chatID = chatID,
            cliqUser = cliqUser
        )

        if (result.isSuccessFul) {

            val scheduledMessageList = result.data?.data

            if (scheduledMessageList.isNullOrEmpty()) {
                return
            }

            val messageEntityList = scheduledMessageList.toListOfScheduleMessageEntity(
                gson = gson,
                cliqUser = cliqUser,
                shouldSyncOnLaunch = false
            )

            scheduledMessageLocalDataSource.insertScheduleMessageList(
                chatID = chatID,
                scheduleMessageEntityList = messageEntityList,
                sync = false
            )

        }
    }

    /**
     * The local rows for the chat are removed only after the server confirms with 204, so a failed
     * call keeps them visible.
     */
    suspend fun deleteAllScheduledMessage(chatID: String, cliqUser: CliqUser): Boolean {

        val result = scheduledMessageRemoteDataSource.deleteScheduledMessageInChat(
            chatID = chatID,
            cliqUser = cliqUser
        )

        return if (result.isSuccessFul && result.responseCode == 204) {
            scheduledMessageLocalDataSource.deleteAllScheduleMessages(chatID = chatID)
            true
        } else
            false

    }

    /**
     * On a 204, the messages have been sent by the server, so the chat's scheduled rows are
     * deleted locally.
     */
    suspend fun sendAllScheduledMessage(chatID: String, cliqUser: CliqUser): Boolean {

        val result = scheduledMessageRemoteDataSource.sendAllScheduledMessages(
            chatID = chatID,
            cliqUser = cliqUser
        )

        return if (result.isSuccessFul && result.responseCode == 204) {
            scheduledMessageLocalDataSource.deleteScheduledMessagesForChatID(chatID = chatID)
            true
        } else
            false

    }

    /**
     * A null scheduleStatus in ReScheduleAll selects a move to a new time; otherwise it selects a
     * change of status. For example, scheduleStatus = null with scheduleTime set builds a time
     * body with the formatted new time, the time zone and the old time and status. Both bodies
     * carry oldTime and oldStatus.
     */
    suspend fun reScheduleAll(
        chatID: String,
        all: ReScheduleAll,
        cliqUser: CliqUser
    ): Boolean {

        val reScheduleEntity = if (all.scheduleStatus == null) {

            ReScheduleAllToTimeRemote(
                scheduleTime = ScheduleMessageDataHelper.getScheduledTimeString(all.scheduleTime),
                timeZone = all.timeZone,
                time = all.oldTime,
                status = all.oldStatus
            )

        } else {

            ReScheduleAllToStatusRemote(
                time = all.oldTime,
                scheduleStatus = all.scheduleStatus,
                status = all.oldStatus
            )
        }

        val result = scheduledMessageRemoteDataSource.reScheduleAllScheduledMessage(
            chatID = chatID,
            reScheduleAllStatusRemote = reScheduleEntity,
            cliqUser = cliqUser
        )

        result.apply {
            return if (isSuccessFul && responseCode == 204) {
                // The local store applies the same ReScheduleAll after the server confirms with
                // 204.
                scheduledMessageLocalDataSource.reScheduleAll(chatID, all)
                true
            } else
                false
        }

    }

    /**
     * Local-only update, passed straight through to the local store with no server call.
     */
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
        scheduledMessageLocalDataSource.updateScheduleMessageAttachments(
            messageID = messageID,
            profileImageUrl = profileImageUrl,
            scheduleMessageID = scheduleMessageID,
            message = message,
            messageString = messageString,
            scheduleTime = scheduleTime,
            scheduleStatus = scheduleStatus,
            timeZone = timeZone,
            chatDetails = chatDetails,
            createdTime = createdTime
        )
    }

    /**
     * The server gets only the send form of the new text. The local row gets the insert form plus
     * its mention map, and only if the server call succeeds. Returns false, leaving the row
     * untouched, on failure.
     */
    suspend fun editScheduleMessage(
        chatID: String,
        scheduleMessageID: String,
        updatedMessage: SpannableStringBuilder,
        cliqUser: CliqUser
    ): Boolean {

        val map = Hashtable<Any, Any>()

        val processedMessage =
            MentionsParser.processStringtoInsert(cliqUser, updatedMessage, map)

        val processedMessageForMG =
            MentionsParser.processStringtoSend(cliqUser, updatedMessage)

        val updateMessage = UpdateMessageRemote(
            text = processedMessageForMG
        )

        val result = scheduledMessageRemoteDataSource.updateScheduledMessage(
            chatID = chatID,
            scheduleMessageID = scheduleMessageID,
            updateScheduleMessage = updateMessage,
            cliqUser = cliqUser
        )

        result.apply {
            return if (isSuccessFul) {
                scheduledMessageLocalDataSource.updateMessage(
                    scheduledMessageID = scheduleMessageID,
                    updatedText = processedMessage,
                    meta = map,
                    gson = gson
                )
                return true
            } else
                false
        }
    }

    /**
     * The stored upload config is a JSON string parsed with Moshi. No stored entity gives null;
     * Moshi's fromJson may also return null.
     */
    suspend fun getUploadConfig(chatId: String, clientMessageId: String): UploadConfig? {

        val attachmentEntity = scheduledMessageLocalDataSource.getUploadConfig(
            chatId = chatId,
            clientMessageId = clientMessageId
        )

        return attachmentEntity?.let {
            RetrofitBuilder.moshi.adapter(UploadConfig::class.java).fromJson(it)
        }
    }

    /**
     * Uses the same updateScheduledMessage call as editScheduleMessage, with a body holding the
     * new status, formatted time and time zone. Returns true on server success even when no local
     * row is updated.
     */
    suspend fun reSchedule(
        chatID: String,
        scheduleMessageID: String,
        messageID: String?,
        cliqUser: CliqUser,
        scheduleTime: Long?,
        scheduleStatus: String?,
        timeZone: String?
    ): Boolean {

        val time = ScheduleMessageDataHelper.getScheduledTimeString(scheduleTime)

        val reSchedule = ReScheduleRemote(
            scheduleStatus = scheduleStatus,
            scheduleTime = time,
            scheduledTimezone = timeZone
        )

        val result = scheduledMessageRemoteDataSource.updateScheduledMessage(
            chatID = chatID,
            scheduleMessageID = scheduleMessageID,
            updateScheduleMessage = reSchedule,
            cliqUser = cliqUser
        )

        result.apply {
            return if (isSuccessFul) {
                // Local time, status and time zone change only after the server accepts the
                // update. Without a messageID no local row can match, so none is updated.
                messageID?.let {
                    scheduledMessageLocalDataSource.reSchedule(
                        scheduledMessageID = scheduleMessageID,
                        messageID = it,
                        scheduleStatus = scheduleStatus,
                        scheduleTime = scheduleTime,
                        timeZone = timeZone
                    )
                }
                return true
            } else
                false
        }
    }

    /**
     * Returns the check-in details from the response body on success. It returns null on failure
     * or when the body has no data.
     */
    suspend fun getUserCheckInStatus(zuid: String, cliqUser: CliqUser): CheckINDetails? {

        val result = scheduledMessageRemoteDataSource.getUserCheckINStatus(zuid, cliqUser)

        result.apply {
            return if (isSuccessFul) {
                return data?.data
            } else
                null
        }
    }

    /**
     * Removes only the local row; the server is not contacted.
     */
    suspend fun deleteScheduleMessage(scheduleMessageID: String) {
        scheduledMessageLocalDataSource.deleteScheduledMessage(scheduleMessageID)
    }

    /**
     * Runs in the background and returns at once. The row is first marked as sending, then the
     * request is rebuilt from the stored entity and its outcome recorded like
     * createTextScheduleMessage.
     */
    fun reSendScheduleMessage(messageID: String, cliqUser: CliqUser) {

        CliqSdk.globalScope.launch(Dispatchers.IO) {
            updateScheduleMessageSending(messageID)
            val scheduledMessageEntity = scheduledMessageLocalDataSource.getScheduleMessage(messageID)
            // The stored messageString is parsed by HttpDataWraper.getObject and cast to a Map. A
            // null messageString leaves map null, so no reply target is sent and postInParent
            // stays false.
            val map: Map<*, *>? = scheduledMessageEntity.messageString?.let {
                HttpDataWraper.getObject(it) as Map<*, *>
            }
            // Reply target and thread flag are recovered from the stored message metadata
            var msgUid: String? = null
            var postInParent = false
            if (map != null && map.containsKey("meta")) {
                // These casts are unchecked. A value of another type, or a null msguid, throws
                // inside the coroutine before any request is sent, and the row keeps its sending
                // state.
                val meta = map["meta"] as Map<*, *>
                if (meta.containsKey("opr_replydetails")) {
                    val replyLog = meta["opr_replydetails"] as Map<*, *>
                    msgUid = (replyLog["msguid"]) as String
                }
            }
            // post_in_parent is read from the top level of the stored map, not from meta.
            if (map != null && map.containsKey("post_in_parent")) {
                postInParent = map["post_in_parent"] as Boolean
            }
            val time = ScheduleMessageDataHelper.getScheduledTimeString(scheduledMessageEntity.scheduledTime)
            val result = scheduledMessageRemoteDataSource.createTextScheduleMessage(
                cliqUser = cliqUser,
                chatID = scheduledMessageEntity.chatID,
                remote = CreateScheduleMessageRemote(
                    id = scheduledMessageEntity.messageID,
                    text = scheduledMessageEntity.message,
                    scheduleTime = time,
                    scheduleStatus = scheduledMessageEntity.scheduleStatus,
                    scheduledTimeZone = scheduledMessageEntity.timeZone,
                    replyToMessageUID = msgUid,
                    shouldPostInParent = postInParent
                )
            )
            // Same outcome handling as createTextScheduleMessage: the response entity is stored on
            // success, and any failure, including a null response body, marks the row failed.
            if (result.isSuccessFul) {
                try {
                    val list = result.data?.data?.toScheduledMessageEntity(
                        gson,
                        cliqUser,
                        false
                    )
                    scheduledMessageLocalDataSource.insertScheduleMessage(list!!)
                } catch (e: java.lang.Exception) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                    scheduledMessageLocalDataSource.updateScheduleMessageAsFailure(messageID = scheduledMessageEntity.messageID)
                }
            } else {
                scheduledMessageLocalDataSource.updateScheduleMessageAsFailure(messageID = scheduledMessageEntity.messageID)
            }
        }
    }

    suspend fun getScheduleMessage(messageID: String) =
        scheduledMessageLocalDataSource.getScheduleMessage(messageID)

    suspend fun updateScheduleMessageSending(messageID: String) {
        scheduledMessageLocalDataSource.updateScheduleMessageAsSending(messageID)
    }

    suspend fun updateScheduleMessageFailure(messageID: String) {
        scheduledMessageLocalDataSource.updateScheduleMessageAsFailure(messageID)
    }

    /**
     * Fire-and-forget on the IO dispatcher; the row may still exist when this returns.
     */
    fun deleteScheduledMessageByMessageID(messageID: String) {
        CliqSdk.globalScope.launch(context = Dispatchers.IO) {
            scheduledMessageLocalDataSource.removeScheduleMessageBYMessageID(messageID)
        }
    }

    /**
     * Fire-and-forget on the IO dispatcher; only the local failed rows of this chat are removed.
     */
    fun deleteAllFailedScheduledMessages(chatID: String) {
        CliqSdk.globalScope.launch(context = Dispatchers.IO) {
            scheduledMessageLocalDataSource.removeAllFailedScheduledMessages(chatID)
        }
    }

    suspend fun getAllFailedMessages(chatID: String) =
        scheduledMessageLocalDataSource.getAllFailedMessages(chatID)

    /**
     * Not a suspend function; the result type is whatever the local source returns.
     */
    fun getNumberOfMessagesScheduled(chatID: String) =
        scheduledMessageLocalDataSource.getNumberOfMessagesScheduled(chatID)

    suspend fun insertScheduleMessage(scheduleMessageEntity: ScheduledMessageEntity) {
        scheduledMessageLocalDataSource.insertScheduleMessage(scheduleMessageEntity)
    }

    /**
     * The count is read first so that a chat with zero scheduled rows skips the delete call
     * entirely.
     */
    suspend fun deleteAllScheduleMessagesLocally(chatID: String) {
        val scheduledMessageCount = scheduledMessageLocalDataSource.getScheduledMessageCountForChat(chatID)
        if (scheduledMessageCount <= 0) return
        scheduledMessageLocalDataSource.deleteScheduledMessagesForChatID(chatID)
    }

    /**
     * Rewrites the stored message with details of the processed file and records its absolute
     * path. An empty file is skipped, as is a missing one, since File.length() returns 0 for it. A
     * null stored message is treated as an empty string.
     */
    suspend fun updateMessageAfterFileProcessing(
        file: File,
        chatId: String,
        clientMessageId: String
    ) {
        if (file.length() <= 0) return
        val messageEntity = scheduledMessageLocalDataSource.getScheduleMessage(clientMessageId)
        val updatedMessage = AttachmentUtil.updateFileDetailsInMessage(messageEntity.message ?: "", file)
        val rowsUpdated = scheduledMessageLocalDataSource.updateMessageAndFilePath(messageID = clientMessageId, chatId = chatId, message = updatedMessage, filePath = file.absolutePath)
        // A count of 0 means no row matched both clientMessageId and chatId.
        Log.d("CompressDebug", "updateMessageAfterFileProcessing: $rowsUpdated rows updated for $clientMessageId in chat $chatId")
    }
}

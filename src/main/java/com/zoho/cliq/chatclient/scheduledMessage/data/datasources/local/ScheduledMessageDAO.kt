/*
 * Stores scheduled chat messages in a Room table and reads them back, with Flow queries for
 * watching a chat's list and counts, and suspend calls for lookups, deletes and updates. The
 * default-method helpers combine these queries. insertScheduleMessages clears a chat's
 * FAILED/SENDING rows, then upserts each incoming entity with a conditional UPDATE, falling back
 * to a REPLACE insert. The rescheduling helpers first select rows by status or exact time, then
 * write a partial update for each row. One query also reads upload config from the separate
 * uploadentity table.
 */
package com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.google.gson.Gson
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local.entities.MessageStatus
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local.entities.ReScheduleAll
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local.entities.ReScheduleEntityClass
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local.entities.RescheduleEntity
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local.entities.RescheduleMessage
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local.entities.ScheduledMessageEntity
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local.entities.UpdateMessageEntity
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local.mappers.toUpdateMessageEntity
import java.util.Hashtable
import kotlinx.coroutines.flow.Flow

@Dao
interface ScheduledMessageDAO {

    /**
     * Room re-runs this Flow query whenever the table changes, and rows come out earliest
     * scheduled time first.
     */
    @Transaction
    @Query("select * from scheduleMessageEntity where chatID = :chatID ORDER BY scheduleDateTimeStamp ASC")
    fun getAllScheduledMessageInChat(chatID: String): Flow<List<ScheduledMessageEntity>>

    @Query("select * from scheduleMessageEntity ORDER BY scheduleDateTimeStamp ASC")
    fun getAllScheduledMessage(): Flow<List<ScheduledMessageEntity>>

    /**
     * Non-suspend and non-null, and it is called from the suspend updateMessage helper to load the
     * row before it is rewritten.
     */
    @Query("select * from scheduleMessageEntity where scheduledMessageID=:scheduleMessageID")
    fun getScheduleMessageByID(scheduleMessageID: String): ScheduledMessageEntity

    @Query("select * from scheduleMessageEntity where messageID=:messageID")
    suspend fun getScheduleMessageByMessageID(messageID: String): ScheduledMessageEntity

    /**
     * Status is compared as an exact string, and both rescheduling helpers use this query to pick
     * their target rows.
     */
    @Query("select * from scheduleMessageEntity where chatID = :chatID AND scheduleStatus =:scheduleStatus")
    suspend fun getScheduleMessageByStatus(
        chatID: String,
        scheduleStatus: String
    ): List<ScheduledMessageEntity>

    /**
     * Only rows whose stored timestamp equals scheduleTime exactly are returned, so nearby times
     * do not match.
     */
    @Query("select * from scheduleMessageEntity where chatID = :chatID AND scheduleDateTimeStamp =:scheduleTime")
    suspend fun getScheduleMessageByTime(
        chatID: String,
        scheduleTime: Long
    ): List<ScheduledMessageEntity>

    /**
     * REPLACE deletes any conflicting row and writes this one in its place, so the whole row is
     * overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertScheduledMessage(scheduledMessage: ScheduledMessageEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertScheduledMessageList(scheduledMessageList: List<ScheduledMessageEntity>)

    @Query("DELETE FROM scheduleMessageEntity WHERE scheduledMessageID = :scheduledMessageID")
    suspend fun deleteScheduledMessage(scheduledMessageID: String)

    @Query("DELETE FROM scheduleMessageEntity WHERE messageID = :messageID")
    suspend fun deleteScheduledMessageByMessageID(messageID: String)

    @Query("DELETE FROM scheduleMessageEntity WHERE chatID = :chatID")
    suspend fun deleteAllScheduleMessages(chatID: String)

    /**
     * Room expands the list into the IN clause, and the chatID filter leaves rows in other chats
     * untouched even if IDs coincide.
     */
    @Query("DELETE FROM scheduleMessageEntity WHERE chatID = :chatID AND scheduledMessageID IN (:scheduleIDList)")
    suspend fun syncDeleteScheduledMessages(chatID: String, scheduleIDList: List<String>)

    @Query("DELETE FROM scheduleMessageEntity")
    suspend fun deleteAllEntries()

    /**
     * Emits 0 when the chat has no rows and re-emits on every table change.
     */
    @Query("SELECT count(*) FROM scheduleMessageEntity WHERE chatID = :chatID")
    fun checkScheduledMessageExists(chatID: String): Flow<Int>

    @Query(
        "SELECT count(*) FROM scheduleMessageEntity WHERE chatID = :chatID AND messageStatus IN (:messageStatus)"
    )
    /**
     * By default only FAILED and SENDING rows are counted.
     */
    suspend fun getMessageCountByStatus(
        chatID: String,
        messageStatus: List<Int> = listOf(
            MessageStatus.FAILED.value, MessageStatus.SENDING.value
        )
    ): Int

    /**
     * Runs the delete and all the per-entity upserts in one transaction, so Flow observers see a
     * single change.
     */
    @Transaction
    suspend fun insertScheduleMessages(
        chatID: String,
        scheduleMessageEntityList: List<ScheduledMessageEntity>,
        sync: Boolean
    ) {
        // Only FAILED/SENDING rows go, through the default argument. Example: a chat holds one
        // FAILED and two DELIVERED rows, and the list brings those two plus a new one; two updates
        // and one insert follow.
        deleteMessagesForChatID(chatID)
        scheduleMessageEntityList.forEach { scheduledMessageEntity ->
            insertScheduleMessage(sync, scheduledMessageEntity)
        }
    }

    // Updates the matching row and inserts the entity only when no row was updated
    suspend fun insertScheduleMessage(
        sync: Boolean,
        scheduledMessageEntity: ScheduledMessageEntity
    ) {
        // The WHERE clause needs id, chatDetails, messageStatus, messageID and createdTime all to
        // match. A changed status, or a null chatDetails or createdTime (SQL = never matches
        // NULL), gives 0 rows, so the REPLACE insert writes the row instead.
        val updatedRows = updateScheduleMessage(
            scheduledMessageEntity.message,
            scheduledMessageEntity.messageString,
            scheduledMessageEntity.scheduledTime,
            scheduledMessageEntity.scheduleStatus,
            scheduledMessageEntity.timeZone,
            sync,
            scheduledMessageEntity.id,
            scheduledMessageEntity.chatDetails,
            scheduledMessageEntity.messageStatus,
            scheduledMessageEntity.messageID,
            scheduledMessageEntity.createdTime
        )
        if (updatedRows == 0) {
            insertScheduledMessage(scheduledMessageEntity)
        }
    }

    /**
     * Partial update: Room matches the row by the entity's primary key taken from
     * UpdateMessageEntity and returns how many rows changed.
     */
    @Update(entity = ScheduledMessageEntity::class)
    suspend fun updateMessage(updateMessageEntity: UpdateMessageEntity): Int

    suspend fun updateMessage(
        gson: Gson,
        scheduleMessageID: String,
        updatedText: String,
        meta: Hashtable<*, *>
    ) {
        val scheduledMessageEntity = getScheduleMessageByID(scheduleMessageID)
        updateMessage(scheduledMessageEntity.toUpdateMessageEntity(updatedText, gson, meta))
    }

    @Update(entity = ScheduledMessageEntity::class)
    suspend fun reSchedule(reScheduleEntity: ReScheduleEntityClass): Int

    /**
     * Sets schedule fields and message bodies but leaves messageStatus, which acts only as a match
     * condition.
     */
    @Query(
        "UPDATE scheduleMessageEntity SET scheduleDateTimeStamp = :scheduleTime,"
                + " scheduleStatus = :scheduleStatus,"
                + " timeZone = :timeZone,"
                + " sync = :sync,"
                + " messageString = :messageString,"
                + " message =:message "
                + " WHERE scheduledMessageID = :scheduledMessageID AND chatDetails=:chatDetails AND messageStatus =:messageStatus AND messageID = :messageID AND createDateTimestamp =:createdTime"
    )
    suspend fun updateScheduleMessage(
        message: String?,
        messageString: String?,
        scheduleTime: Long?,
        scheduleStatus: String?,
        timeZone: String?,
        sync: Boolean,
        scheduledMessageID: String?,
        chatDetails: String?,
        messageStatus: Int,
        messageID: String,
        createdTime: Long?
    ): Int

    /**
     * Matches on messageID alone, across all chats, and returns the number of rows changed.
     */
    @Query("UPDATE scheduleMessageEntity SET messageStatus = :messageStatus WHERE messageID =:messageID")
    suspend fun updateScheduleMessageStatus(
        messageID: String,
        messageStatus: Int
    ): Int

    /**
     * By default counts DELIVERED rows in the chat, re-emitting as the table changes.
     */
    @Query("SELECT count(*) FROM scheduleMessageEntity WHERE chatID = :chatID AND messageStatus = :messageStatus")
    fun getNumberOfMessagesScheduled(
        chatID: String,
        messageStatus: Int = MessageStatus.DELIVERED.value
    ): Flow<Int>

    /**
     * Unlike updateScheduleMessage, this writes messageStatus and profilePic and does not filter
     * on the current status.
     */
    @Query(
        "UPDATE scheduleMessageEntity SET scheduleDateTimeStamp = :scheduleTime," +
                " scheduleStatus = :scheduleStatus," +
                " timeZone = :timeZone," +
                " sync = :sync," +
                " messageString = :messageString," +
                " message =:message," +
                " profilePic =:profileImageUrl," +
                " messageStatus = :messageStatus" +
                " WHERE scheduledMessageID = :scheduleMessageID AND chatDetails=:chatDetails AND messageID = :messageID AND createDateTimestamp =:createdTime"
    )
    suspend fun updateScheduleMessageAttachments(
        messageID: String,
        messageStatus: Int,
        profileImageUrl: String?,
        scheduleMessageID: String,
        message: String?,
        messageString: String?,
        scheduleTime: Long?,
        scheduleStatus: String?,
        timeZone: String?,
        chatDetails: String?,
        createdTime: Long?
    )

    /**
     * With the default argument this removes the chat's FAILED and SENDING rows, as
     * insertScheduleMessages relies on.
     */
    @Query("DELETE FROM scheduleMessageEntity WHERE chatID=:chatID AND messageStatus IN (:messageStatus)")
    suspend fun deleteMessagesForChatID(
        chatID: String,
        messageStatus: List<Int> = listOf(
            MessageStatus.FAILED.value, MessageStatus.SENDING.value
        )
    )

    /**
     * Partial update keyed by the primary key fields carried in RescheduleEntity.
     */
    @Update(entity = ScheduledMessageEntity::class)
    suspend fun rescheduleMessage(rescheduleEntity: RescheduleEntity)

    /**
     * Time and status always come from the message. The time zone falls back to the row's own when
     * the message's is null.
     */
    private suspend fun updateScheduleMessage(
        entity: ScheduledMessageEntity,
        message: RescheduleMessage
    ) {
        rescheduleMessage(
            RescheduleEntity(
                id = entity.id,
                messageID = entity.messageID,
                scheduledTime = message.scheduleTime,
                timeZone = message.timeZone ?: entity.timeZone,
                scheduleStatus = message.scheduleStatus,
            )
        )
    }

    /**
     * Returns whole rows, not just IDs, and defaults to FAILED status.
     */
    @Query("select * from scheduleMessageEntity where chatID = :chatID AND messageStatus =:messageStatus")
    suspend fun getAllMessageIDForFailedMessages(
        chatID: String,
        messageStatus: Int = MessageStatus.FAILED.value
    ): List<ScheduledMessageEntity>

    /**
     * A non-null status takes precedence and time is then ignored. An empty status result does not
     * fall through to the time query, since the list is not null. With a null status, time must be
     * non-null or !! throws NullPointerException.
     */
    suspend fun rescheduleAllMessageInChat(
        chatID: String,
        rescheduleMessage: RescheduleMessage
    ) {
        val getAllChatScheduleMessage =
            rescheduleMessage.status?.let { getScheduleMessageByStatus(chatID, it) }
                ?: getScheduleMessageByTime(chatID, rescheduleMessage.time!!)
        getAllChatScheduleMessage.forEach { scheduledMessageEntity ->
            updateScheduleMessage(scheduledMessageEntity, rescheduleMessage)
        }
    }

    /**
     * Both branches can run. The time query runs after the status branch's writes, so rows it
     * moved are matched by their new timestamp.
     */
    suspend fun rescheduleAll(
        chatID: String,
        reScheduleAll: ReScheduleAll
    ) {
        // Each matched row gets status, time and time zone from reScheduleAll, with no fallback to
        // the row's own zone.
        reScheduleAll.oldStatus?.let { oldStatus ->
            val getAllChatScheduleMessage = getScheduleMessageByStatus(chatID, oldStatus)
            getAllChatScheduleMessage.forEach { scheduledMessageEntity ->
                reSchedule(this.getReScheduleEntityClass(reScheduleAll, scheduledMessageEntity))
            }
        }
        reScheduleAll.oldTime?.let { oldTime ->
            val getAllChatScheduleMessage = getScheduleMessageByTime(chatID, oldTime)
            getAllChatScheduleMessage.forEach { scheduledMessageEntity ->
                reSchedule(this.getReScheduleEntityClass(reScheduleAll, scheduledMessageEntity))
            }
        }
    }

    /**
     * Builds a partial update keyed by the row's id and messageID, carrying only the new schedule
     * values.
     */
    private fun getReScheduleEntityClass(
        reScheduleAll: ReScheduleAll,
        scheduledMessageEntity: ScheduledMessageEntity
    ): ReScheduleEntityClass {
        return ReScheduleEntityClass(
            id = scheduledMessageEntity.id,
            messageID = scheduledMessageEntity.messageID,
            scheduleStatus = reScheduleAll.scheduleStatus,
            scheduledTime = reScheduleAll.scheduleTime,
            timeZone = reScheduleAll.timeZone
        )
    }

    /**
     * The single status Int is bound into the IN list, so it matches that one status.
     */
    @Query(
        "DELETE FROM scheduleMessageEntity WHERE chatID = :chatID AND messageStatus IN (:messageStatus) "
    )
    suspend fun removeAllFailedMessagesInChat(
        chatID: String,
        messageStatus: Int = MessageStatus.FAILED.value
    )

    /**
     * Reads from uploadentity, not the scheduled message table, and returns null when no row
     * matches.
     */
    @Query("SELECT upload_config FROM uploadentity WHERE chat_id=:chatId AND msg_id=:msgId")
    suspend fun getUploadConfig(chatId: String, msgId: String): String?


    @Query("UPDATE scheduleMessageEntity SET messageAttachments =:message, messageAttachmentString =:messageString, filePath =:filePath WHERE chatID = :chatId  AND messageID = :msgId ")
    suspend fun updateMessageAndFilePath(
        chatId: String,
        msgId: String,
        message: String?,
        filePath: String?
    ) : Int


}

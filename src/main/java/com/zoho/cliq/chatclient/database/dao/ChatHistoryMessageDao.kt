/*
 * Room DAO over zohomessage and the zohomessageinfo side table. Messages are found either by MUID
 * or by the pair RMSGID plus originalChatId; the transcript, meta and message-object columns live
 * in zohomessageinfo under that same pair. Send state is kept in STATUS and SENTAPISTATUS, which
 * the reset, update and failed-message queries read and change. Several queries come as both a
 * blocking and a suspend version.
 */
package com.zoho.cliq.chatclient.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.MapColumn
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.RewriteQueriesToDropUnusedColumns
import androidx.sqlite.db.SupportSQLiteQuery
import com.zoho.cliq.chatclient.database.entities.MessageEntity
import com.zoho.cliq.chatclient.database.entities.MessageEntityWithMsgVersionEntity
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract.MSGSTATUS

/**
 * The UPDATE methods that return Int report how many rows changed; they never insert a missing
 * row.
 */
@Dao
interface ChatHistoryMessageDao {

    /**
     * Looks a message up by MUID, its client-side id, rather than by the RMSGID and chat pair.
     */
    @Query("SELECT * FROM zohomessage where MUID = :clientMessageId")
    fun getMessage(clientMessageId: String): MessageEntity?

    @Query("SELECT *  FROM zohomessage where RMSGID = :msgId AND originalChatId = :chatId")
    @RewriteQueriesToDropUnusedColumns
    suspend fun getMessage(msgId: String, chatId: String): MessageEntity?


    @Query("SELECT COMETA FROM zohomessageinfo where RMSGID = :msgId AND originalChatId = :chatId")
    fun fetchMeta(msgId: String, chatId: String): String?

    @Query("UPDATE zohomessageinfo SET COMETA = :meta WHERE RMSGID = :msgId AND originalChatId = :chatId")
    fun updateMeta(meta : String?, msgId: String, chatId: String) : Int

    /**
     * Returns 0 when no zohomessageinfo row has this RMSGID and originalChatId, and in that case
     * no transcript is stored.
     */
    @Query("UPDATE zohomessageinfo SET LOCALTRANSCRIPT = :localTranscript WHERE RMSGID = :msgId AND originalChatId = :chatId")
    fun updateLocalTranscript(localTranscript : String?, msgId: String, chatId: String) : Int

    /**
     * Suspend counterpart to updateLocalTranscript. It writes REMOTETRANSCRIPT, and returns 0 when
     * no zohomessageinfo row matches.
     */
    @Query("UPDATE zohomessageinfo SET REMOTETRANSCRIPT = :remoteTranscript WHERE RMSGID = :msgId AND originalChatId = :chatId")
    suspend fun updateRemoteTranscript(remoteTranscript : String?, msgId: String, chatId: String) : Int

    /**
     * The parameter clientMessageId is compared with RMSGID. chatId comes first here, while the
     * update methods above take msgId first, so callers must watch the argument order.
     */
    @Query("SELECT LOCALTRANSCRIPT FROM zohomessageinfo WHERE RMSGID = :clientMessageId AND originalChatId = :chatId")
    suspend fun getLocalTranscript(chatId: String, clientMessageId: String ) : String?

    @Query("SELECT REMOTETRANSCRIPT FROM zohomessageinfo WHERE RMSGID = :clientMessageId AND originalChatId = :chatId")
    suspend fun getRemoteTranscript(chatId: String, clientMessageId: String ) : String?

    @Query("SELECT MOBJECT FROM zohomessageinfo WHERE RMSGID = :clientMessageId AND originalChatId = :chatId")
    suspend fun getMessageObject(chatId: String, clientMessageId: String ) : String?

    @Query("SELECT COUNT(*) FROM zohomessage  WHERE CHATID = :chId")
    fun getMessageCount(chId: String): Int

    /**
     * Only the MUID row changes, and STATUS is left as it is.
     */
    @Query("UPDATE zohomessage SET SENTAPISTATUS = :status WHERE MUID = :clientMsgId")
    suspend fun updateTempMessageSentApiStatus(clientMsgId: String, status: Int)

    /**
     * One-shot raw query with no observed entities, so nothing re-runs it. The caller's SQL must
     * return columns that map to MessageEntityWithMsgVersionEntity.
     */
    @RawQuery
    fun getChatHistoryWithMsgVersion(query: SupportSQLiteQuery): List<MessageEntityWithMsgVersionEntity>?

    @Query("SELECT * FROM zohomessage  WHERE CHATID = :chatId AND STATUS = :status")
    suspend fun getMessages(chatId: String, status: Int): List<MessageEntity>

    /**
     * The result is a map keyed by STIME as a String, so if several matching rows share an STIME,
     * only one META is kept for it.
     */
    @Query("SELECT STIME, META FROM zohomessage WHERE STIME IN (:lmTimes) AND STATUS = :status")
    fun getMessageMeta(lmTimes: List<Long>, status: Int): Map<@MapColumn(columnName = "STIME") String, @MapColumn(columnName = "META") String?>

    /**
     * Suspend counterpart to getMessageMeta, with the same query and the same map keyed by STIME.
     */
    @Query("SELECT STIME, META FROM zohomessage WHERE STIME IN (:lmTimes) AND STATUS = :status")
    suspend fun getMessageMetaInSus(lmTimes: List<Long>, status: Int): Map<@MapColumn(columnName = "STIME") String, @MapColumn(columnName = "META") String?>

    /**
     * Blocking version of the suspend getMessage(msgId, chatId), without
     * RewriteQueriesToDropUnusedColumns.
     */
    @Query("SELECT * FROM zohomessage where RMSGID = :msgId AND originalChatId = :chatId")
    fun getMessageOld(msgId: String, chatId: String): MessageEntity?

    @Query("SELECT STIME, STAR FROM zohomessage WHERE STIME IN (:serverTime)")
    fun getStarValues(serverTime: List<Long>): Map<@MapColumn(columnName = "STIME") Long, @MapColumn(columnName = "STAR") Int?>

    /**
     * Keeps attachment rows of the four given types whose STATUS is strictly below status and
     * whose FILEUPLOADSTATUS is at most 1. For example, with status 5, a row with STATUS 4 is
     * included and a row with STATUS 5 is not.
     */
    @Query("SELECT  * FROM zohomessage WHERE CHATID = :chatId AND  HASATT = 1 AND (TYPE = :attImageType OR TYPE = :attAudioType OR TYPE = :attOtherType OR TYPE = :attVideoType) AND STATUS < :status AND FILEUPLOADSTATUS <=1  AND FTYPE <= 4")
    fun getRemainingAttachments(chatId: String, attImageType: Int, attAudioType: Int, attOtherType: Int, attVideoType: Int, status: Int): List<MessageEntity>?

    @Query("SELECT  * FROM zohomessage WHERE CHATID = :chatId AND  HASATT = 1 AND (TYPE = :attImageType OR TYPE = :attAudioType OR TYPE = :attOtherType OR TYPE = :attVideoType) AND STATUS < :status AND MUID IN (:sTimeList) AND FTYPE <= 4")
    fun getRemainingAttachments(chatId: String, attImageType: Int, attAudioType: Int, attOtherType: Int, attVideoType: Int, status: Int, sTimeList: List<String>): List<MessageEntity>?

    @Query("SELECT * FROM zohomessage WHERE SENTAPISTATUS = :status AND STATUS != :notSentStatus AND STATUS != :apiSuccessStatus")
    suspend fun getResendingMessages(status: Int = MSGSTATUS.RESENDING.value(), notSentStatus: Int = MSGSTATUS.NOTSENT.value(), apiSuccessStatus: Int = MSGSTATUS.SENT.value()): List<MessageEntity>

    /**
     * Matches rows where either SENTAPISTATUS or STATUS equals oldStatus. The CASE reads the row's
     * STATUS from before this UPDATE, so for example with oldStatus 6 and newStatus 0, a row at
     * STATUS 6 gets DDTA 0 and STATUS 0, while a row matched only by SENTAPISTATUS keeps its DDTA.
     */
    @Query("UPDATE zohomessage SET DDTA = (CASE WHEN STATUS = 6  THEN 0 ELSE DDTA END),STATUS = :newStatus where ( SENTAPISTATUS = :oldStatus OR STATUS = :oldStatus ) AND FTYPE <= 4")
    suspend fun resetMessageSendingState(newStatus: Int, oldStatus: Int)

    /**
     * With IGNORE, a message that conflicts is skipped, and its slot in the returned list holds -1
     * instead of a row id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    @JvmSuppressWildcards
    suspend fun insertChatHistoryMessage(message: Array<MessageEntity>): List<Long>

    /**
     * Clears DDTA to NULL, whereas resetMessageSendingState sets it to 0 and only on rows at
     * STATUS 6.
     */
    @Query("UPDATE zohomessage SET DDTA = null,STATUS = :status where MUID = :clientMessageId AND FTYPE <= 4")
    suspend fun updateMessageStatus(clientMessageId: String, status: Int)

    /**
     * Matches on CHATID, unlike the lookups that pair RMSGID with originalChatId.
     */
    @Query("UPDATE zohomessage SET MESSAGE = :message, FNAME = :filePath where RMSGID = :msgId and CHATID = :chatId")
    suspend fun updateMessageAndFilePath(chatId: String, msgId: String, message: String, filePath: String?)

    /**
     * Changes nothing unless SENTAPISTATUS is 2 or 3, and the call does not report whether a row
     * changed.
     */
    @Query("UPDATE zohomessage SET TEMPINFO = :tempInfo WHERE (SENTAPISTATUS = 2 OR SENTAPISTATUS = 3) AND MUID = :msguid")
    fun updateTempInfo(tempInfo: String, msguid: String)

    /**
     * STATUS 6 is the same value that resetMessageSendingState tests before clearing DDTA.
     */
    @Query("SELECT MUID FROM zohomessage WHERE STATUS = 6 AND FTYPE <= 4")
    fun getFailedMsgIds(): List<String>

    /**
     * Suspend twin of getFailedMsgIds.
     */
    @Query("SELECT MUID FROM zohomessage WHERE STATUS = 6 AND FTYPE <= 4")
    suspend fun getFailedMsgIdsInSus(): List<String>

    /**
     * Ignores messages whose ZUID equals zuid. MAX over no rows yields NULL, so the result is
     * null.
     */
    @Query("SELECT MAX(STIME) FROM zohomessage WHERE CHATID = :chid AND ZUID != :zuid")
    fun getLatestMessageTime(chid: String, zuid: String): Long?

    @Query("SELECT * FROM zohomessage WHERE CHATID = :chatId AND TYPE = 4")
    fun getVideoAttachments(chatId: String): List<MessageEntity>?

    @Query("SELECT exists(SELECT * FROM zohomessage WHERE CHATID = :chatId AND ( STATUS != 6 AND STATUS != 10) AND (FTYPE == '' OR FTYPE == 'W'))")
    fun hasPreviousDeliveredMessages(chatId: String?): Boolean


    /**
     * Looks up by CHATID, not originalChatId, and returns null when no message matches or
     * UPLOADCONFIG is NULL.
     */
    @Query("SELECT UPLOADCONFIG FROM zohomessage WHERE CHATID = :chatId AND RMSGID = :msgId")
    suspend fun getUploadConfig(chatId: String, msgId: String): String?

    @Query("SELECT * FROM zohomessage WHERE CHATID IN (SELECT CHATID FROM zohochannel)")
    suspend fun getChatHistoryMsgChannels():List<MessageEntity>
}

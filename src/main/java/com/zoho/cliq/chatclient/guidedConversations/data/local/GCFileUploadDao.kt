/*
 * Declares the Room operations on gc_file_upload_info: an insert that overwrites any row with the
 * same message UID, and deletes that clear every row, the rows of one chat, or one message within
 * one chat.
 */
package com.zoho.cliq.chatclient.guidedConversations.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface GCFileUploadDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTempFileUploadInfo(fileInfo: GCFileUploadInfoData)

    @Query("DELETE FROM gc_file_upload_info")
    suspend fun deleteAllTempFileUploadInfos()

    @Query("DELETE FROM gc_file_upload_info WHERE BOT_CHATID = :chatId")
    suspend fun clearGCFileUpdateInfoByChatId(chatId: String)

    @Query("DELETE FROM gc_file_upload_info WHERE BOT_CHATID = :chatId AND MSGUID = :msgUid")
    suspend fun deleteTempFileUploadInfo(msgUid: String, chatId: String)
}

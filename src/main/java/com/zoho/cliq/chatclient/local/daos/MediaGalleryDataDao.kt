/*
 * Declares the Room queries that store and read a chat's media gallery entries, along with the
 * per-chat, per-category sync rows in media_data_sync. Reads come either as LiveData that re-emits
 * when the table changes or as plain blocking calls. insertBunch refreshes one page of entries for
 * a time window in a single transaction by marking old rows, inserting the new ones and deleting
 * the marked rows still left. clearChatMedia removes a chat's rows from both tables together.
 */
package com.zoho.cliq.chatclient.local.daos

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.zoho.cliq.chatclient.local.entities.MediaDataSync
import com.zoho.cliq.chatclient.local.entities.MediaGalleryData

@Dao
interface MediaGalleryDataDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMediaGalleryData(mediaData: MediaGalleryData)

    /**
     * A null messageId matches no row, because comparing with NULL in SQL is never true.
     */
    @Query("DELETE FROM media_gallery_data WHERE message_uid = :messageId ")
    fun deleteMediaGalleryData(messageId: String?)

    @Update
    fun updateMediaGalleryData(mediaData: MediaGalleryData)

    /**
     * Results are newest first by s_time, and observers get a fresh list whenever
     * media_gallery_data changes.
     */
    @Query("SELECT * FROM media_gallery_data WHERE chat_id = :chatId and category_type = :mediaCategoryType order by s_time desc")
    fun getMediaGalleryDataForType(
        chatId: String?,
        mediaCategoryType: Int?,
    ): LiveData<List<MediaGalleryData>>

    @Query("SELECT * FROM media_gallery_data WHERE chat_id = :chatId order by s_time desc")
    fun getAllMediaGalleryData(chatId: String?): LiveData<List<MediaGalleryData>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllMediaGalleryData(list: List<MediaGalleryData>)

    @Query("SELECT * FROM media_gallery_data WHERE chat_id = :chatId and category_type=:mediaCategoryType  order by s_time desc")
    fun getImagesList(
        chatId: String?,
        mediaCategoryType: Int,
    ): List<MediaGalleryData>

    // Marks the stored rows of the time range as pending by prefixing their chat id
    @Query(
        "UPDATE OR IGNORE media_gallery_data SET chat_id = '~' || chat_id WHERE chat_id = :chatId and category_type = :messageType and s_time BETWEEN :fromTime AND :toTime",
    )
    /**
     * BETWEEN includes both ends, so rows stamped exactly fromTime or toTime are marked too.
     */
    fun changeSync(
        fromTime: Long,
        toTime: Long,
        chatId: String?,
        messageType: Int,
    )

    // Removes the rows of the time range that were still pending after the fresh insert
    @Query(
        "DELETE FROM media_gallery_data WHERE chat_id = '~' || :chatId and category_type = :messageType and s_time BETWEEN :fromTime AND :toTime",
    )
    fun deleteUnsynced(
        fromTime: Long,
        toTime: Long,
        chatId: String?,
        messageType: Int,
    )

    @Query("SELECT * from media_data_sync WHERE ch_id=:chatId and media_category_type=:mediaCategoryType")
    fun getMediaGalleryDataSync(
        chatId: String,
        mediaCategoryType: Int,
    ): MediaDataSync?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMediaDataSync(mediaData: MediaDataSync)

    @Update
    fun updateMediaGalleryDataSync(mediaDataSync: MediaDataSync)

    /**
     * The list must be non-empty and ordered by sTime descending; for sTimes 500, 300 and 100 the
     * window is 100 to 500, and an empty list throws on index -1. A marked row keeps its '~'
     * prefix only if the insert does not replace it, so deleteUnsynced drops entries the new page
     * no longer holds.
     */
    @Transaction
    fun insertBunch(
        list: List<MediaGalleryData>,
        chatId: String?,
        type: Int,
    ) {
        val fromTime = list[list.size - 1].sTime
        val toTime = list[0].sTime
        changeSync(fromTime, toTime, chatId, type)
        insertAllMediaGalleryData(list)
        deleteUnsynced(fromTime, toTime, chatId, type)
    }

    @Query("SELECT *  FROM media_gallery_data WHERE message_uid = :msgUid and chat_id=:chatId ")
    fun getMediaGalleryData(
        msgUid: String,
        chatId: String,
    ): MediaGalleryData?

    @Query("DELETE FROM media_gallery_data where chat_id=:chatId")
    fun deleteMediaGalleryDataForChat(chatId: String?)

    @Query("DELETE FROM media_data_sync where ch_id=:chatId")
    fun deleteMediaSyncForChat(chatId: String?)

    /**
     * Runs both deletes in one transaction, so either both apply or neither does.
     */
    @Transaction
    fun clearChatMedia(chatId: String?) {
        deleteMediaSyncForChat(chatId)
        deleteMediaGalleryDataForChat(chatId)
    }
}

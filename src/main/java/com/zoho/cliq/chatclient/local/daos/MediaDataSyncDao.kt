/*
 * Reads media sync records from media_category_data for a chat: the one for a given category type
 * (null if none), or all of them as a list.
 */
package com.zoho.cliq.chatclient.local.daos

import androidx.room.Dao
import androidx.room.Query
import com.zoho.cliq.chatclient.local.entities.MediaDataSync

@Dao
interface MediaDataSyncDao {
    @Query("Select * from media_category_data where chat_id=:chatId and category_type=:categoryType")
    fun getMediaSync(chatId: String, categoryType: Int): MediaDataSync?

    @Query("Select * from media_category_data where chat_id=:chatId")
    fun getMediaSyncDetails(chatId: String): List<MediaDataSync>

}

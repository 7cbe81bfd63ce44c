/*
 * Reads and writes chatlet rows in entity_chat_data, looked up by entity chat id or by chat id,
 * along with their actions in chatlets_actions. The ChatletWithAction queries pair the first
 * matching row with the action whose chatletId equals its entity_chat_id. If no such action
 * exists, the action is null.
 */
package com.zoho.cliq.chatclient.local.daos

import android.annotation.SuppressLint
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.zoho.cliq.chatclient.chatlets.data.db.ChatletActionEntity
import com.zoho.cliq.chatclient.chatlets.data.db.ChatletWithAction
import com.zoho.cliq.chatclient.local.entities.EntityChatData

@Dao
@SuppressLint("RestrictedApi")
interface EntityChatDataDao {
    /**
     * Returns an empty list when no row has this id.
     */
    @Query("SELECT * FROM entity_chat_data WHERE entity_chat_id=:entityId")
    fun getEntityDataFromEntityId(entityId : String) : List<EntityChatData>

    /**
     * Yields the first matching row's id, or null when no row has this chat id.
     */
    @Query("SELECT entity_chat_id FROM entity_chat_data WHERE chat_id=:chatId")
    fun getEntityIdFromChatId(chatId: String) : String?

    @Transaction
    @Query("SELECT * FROM entity_chat_data WHERE entity_chat_id = :chatletId")
    suspend fun getChatletWithActionFromChatletId(chatletId: String): ChatletWithAction?

    @Transaction
    @Query("SELECT * FROM entity_chat_data WHERE chat_id=:chatId")
    fun getChatletWithActionFromChatId(chatId: String): ChatletWithAction?

    @Query("SELECT * FROM entity_chat_data WHERE chat_id=:chatId")
    fun getEntityChatDataFromChatId(chatId: String) : EntityChatData?

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertEntityChatData(entityChatData: EntityChatData)

    /**
     * Overwrites a conflicting row, and an actionId of 0 is stored as NULL.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAction(action: ChatletActionEntity)

    /**
     * Null arguments clear these columns, and every row with this chat id is changed.
     */
    @Query("UPDATE entity_chat_data SET linkdetails=:linkDetails, tags=:chatletTags WHERE chat_id=:chatId")
    fun updateLinkDetailsAndTags(chatId: String, linkDetails: String?, chatletTags: String?)

}

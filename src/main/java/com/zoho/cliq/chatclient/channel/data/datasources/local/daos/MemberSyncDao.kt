/*
 * Room contract for the member_sync_entity table, which holds one row per chatId. Rows can be
 * upserted, read once or watched as a stream, cleared of their sync flag for one chat or all
 * chats, and deleted.
 */
package com.zoho.cliq.chatclient.channel.data.datasources.local.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.zoho.cliq.chatclient.channel.data.datasources.local.entities.MemberSyncEntity

import kotlinx.coroutines.flow.Flow

@Dao
interface MemberSyncDao {

    /**
     * REPLACE overwrites the whole row for an existing chatId, so callers must pass the full
     * entity.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdateMemberSync(memberSyncEntity: MemberSyncEntity)

    @Query("SELECT * FROM member_sync_entity WHERE chatId=:chatId LIMIT 1")
    suspend fun getMemberSync(chatId: String): MemberSyncEntity?

    @Query("SELECT * FROM member_sync_entity WHERE chatId=:chatId LIMIT 1")
    fun getChannelMemberSyncStream(chatId: String): Flow<MemberSyncEntity?>

    /**
     * Clears the flag on every row but keeps the rows and their nextToken values.
     */
    @Query("UPDATE member_sync_entity SET sync=0")
    fun invalidateSync()

    @Query("UPDATE member_sync_entity SET sync=0 WHERE chatId =:chatId")
    fun invalidateSync(chatId:String)

    @Query("DELETE FROM member_sync_entity WHERE chatId=:chatId")
    fun deleteMemberSync(chatId: String)

}

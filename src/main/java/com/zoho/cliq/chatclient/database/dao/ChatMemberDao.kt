/*
 * Declares a suspending Room query that loads every row of the zohochatmembers table as a
 * ChatMemberEntity.
 */
package com.zoho.cliq.chatclient.database.dao

import androidx.room.Dao
import androidx.room.Query

import com.zoho.cliq.chatclient.database.entities.ChatMemberEntity

@Dao
interface ChatMemberDao {
    @Query("""
        SELECT * FROM zohochatmembers
    """)
    suspend fun getAllChatMembers(): List<ChatMemberEntity>
}

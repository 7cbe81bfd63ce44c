/*
 * Room DAO for chat search history. It offers a raw query, a chat's 'M' records, a lookup for a
 * deleted row, and a chat's type.
 */
package com.zoho.cliq.chatclient.chatsearchhistory.data.daos

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery
import com.zoho.cliq.chatclient.chatsearchhistory.domain.entities.ChatSearchHistoryEntity

@Dao
interface ChatSearchHistoryDao {

    /**
     * Room maps the result columns onto ChatSearchHistoryEntity, so the query must select columns
     * that match it.
     */
    @RawQuery
    suspend fun getChatSearchHistories(query: SupportSQLiteQuery): List<ChatSearchHistoryEntity>

    /**
     * An unknown chat id gives an empty list.
     */
    @Query("SELECT * FROM chat_search_history WHERE chid = :chatId and record_type = 'M' order by time desc")
    suspend fun getChatSearchHistoryByChId(chatId: String): List<ChatSearchHistoryEntity>

    /**
     * Null unless the row for this chat id is marked deleted. isChatCleared depends on that.
     */
    @Query("SELECT * from zohochatsearchhistory where CHATID = :chId and DELETED = 1 limit 1")
    fun getClearedChat(chId: String): ChatSearchHistoryEntity?

    @Query("SELECT type from chats where id = :chId limit 1")
    fun getChatType(chId: String): Int?

    fun isChatCleared(chId: String): Boolean = getClearedChat(chId) != null

}

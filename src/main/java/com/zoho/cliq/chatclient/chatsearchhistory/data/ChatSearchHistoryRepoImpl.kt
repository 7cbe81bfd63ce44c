/*
 * Reads chat search history by getting the user's Room DAO from the local data source on each call
 * and passing the work to it. Both reads are suspend functions that return entity lists.
 */
package com.zoho.cliq.chatclient.chatsearchhistory.data

import androidx.sqlite.db.SimpleSQLiteQuery
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chatsearchhistory.data.datasource.ChatSearchHistoryLocalDataSource
import com.zoho.cliq.chatclient.chatsearchhistory.domain.ChatSearchHistoryRepo
import com.zoho.cliq.chatclient.chatsearchhistory.domain.entities.ChatSearchHistoryEntity
import javax.inject.Inject

class ChatSearchHistoryRepoImpl @Inject constructor(
    private val localDataSource: ChatSearchHistoryLocalDataSource
): ChatSearchHistoryRepo {
    override suspend fun getChatSearchHistory(
        cliqUser: CliqUser,
        chId: String
    ): List<ChatSearchHistoryEntity> {
        // Only record type 'M' rows for this chat are returned, newest first.
        return localDataSource.getChatSearchHistoryDao(cliqUser).getChatSearchHistoryByChId(
            chId)
    }

    override suspend fun getChatSearchHistoryByRaw(
        cliqUser: CliqUser,
        rawQuery: String
    ): List<ChatSearchHistoryEntity> {
        // The string runs as SQL exactly as given, with no bound arguments, so it must be valid
        // against that user's database.
        return localDataSource.getChatSearchHistoryDao(cliqUser).getChatSearchHistories(
            query = SimpleSQLiteQuery(rawQuery)
        )
    }

}

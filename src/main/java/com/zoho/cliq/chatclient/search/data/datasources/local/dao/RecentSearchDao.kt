/*
 * Room DAO for recent tag searches, recent chat searches and search relevance rows. Tag history is
 * written with insertTagSearch and then trimmed to a size with clearOldSearchHistory. The Flow
 * reads re-emit whenever their tables change. Chat history is read through a caller-built raw
 * query.
 */
package com.zoho.cliq.chatclient.search.data.datasources.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery
import com.zoho.cliq.chatclient.chatsearchhistory.domain.entities.SearchRelevanceEntity
import com.zoho.cliq.chatclient.search.data.datasources.local.entities.RecentChatSearchEntity
import com.zoho.cliq.chatclient.search.data.datasources.local.entities.RecentTagEntity
import com.zoho.cliq.chatclient.search.data.datasources.local.entities.RecentTagSearchEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface RecentSearchDao {

    /**
     * REPLACE means an insert whose primary key already exists overwrites that row instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTagSearch(tagSearch: RecentTagSearchEntity)

    /**
     * Newest first, at most limit rows. The Flow emits again after any change to RecentTagSearch.
     */
    @Query("SELECT * FROM RecentTagSearch ORDER BY timestamp DESC LIMIT :limit")
     fun getRecentTags(limit: Int): Flow<List<RecentTagSearchEntity>>

    // Keeps only the most recent [limit] tag searches
    @Query("DELETE FROM RecentTagSearch WHERE tagId NOT IN (SELECT tagId FROM RecentTagSearch ORDER BY timestamp DESC LIMIT :limit)")
     suspend fun clearOldSearchHistory(limit: Int)


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertChatSearch(chatSearch: RecentChatSearchEntity)

    /**
     * Room cannot tell which tables a raw query reads, so observedEntities is what makes this Flow
     * re-emit on RecentChatSearch changes. The caller's SQL must return columns that match
     * RecentChatSearchEntity.
     */
    @RawQuery(observedEntities = [RecentChatSearchEntity::class])
     fun getRecentChatSearches(query: SupportSQLiteQuery): Flow<List<RecentChatSearchEntity>>

    @Delete
    suspend fun deleteTagSearch(entity: RecentTagEntity)

    @Query("DELETE FROM RecentTagSearch")
     suspend fun deleteAllTagSearch()

    @Query("DELETE FROM RecentChatSearch WHERE id = :id")
     suspend fun deleteChatSearch(id: String)

    @Query("DELETE FROM RecentChatSearch")
     suspend fun deleteAllChatSearch()

    /**
     * Tag history is cleared first, then chat history, as two separate statements.
     */
    suspend fun clearAll(){
        deleteAllTagSearch()
        deleteAllChatSearch()
    }

        /**
         * Returns the row ID of the inserted or replaced row.
         */
        @Insert(onConflict = OnConflictStrategy.Companion.REPLACE)
        suspend fun insertRelevanceSearch(relevanceSearch: SearchRelevanceEntity): Long

        /**
         * Returns null when no row has this searchKey. As a non-suspend query it blocks the
         * calling thread.
         */
        @Query("SELECT * FROM search_relevance WHERE searchKey = :searchKey LIMIT 1")
         fun getSearchRelevance(searchKey: String): SearchRelevanceEntity?


    // Removes chat searches older than 30 days (timestamps are in milliseconds)
    @Query("DELETE FROM RecentChatSearch WHERE timestamp < strftime('%s', 'now', '-30 days') * 1000")
    fun deleteOldSearches()

}

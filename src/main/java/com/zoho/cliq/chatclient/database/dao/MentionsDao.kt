/*
 * Gives two ways to read zohoMessageMentions rows: a blocking raw query whose SQL the caller
 * builds, and a suspending load of the whole table.
 */
package com.zoho.cliq.chatclient.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery

import com.zoho.cliq.chatclient.database.entities.MentionsEntity

@Dao
interface MentionsDao {
    @RawQuery
    fun getMentions(query: SupportSQLiteQuery): List<MentionsEntity>

    @Query("""
        SELECT * FROM zohoMessageMentions
    """)
    suspend fun getAllMentions(): List<MentionsEntity>
}

/*
 * Declares one suspend query that loads every row of the messageversion table.
 */
package com.zoho.cliq.chatclient.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.zoho.cliq.chatclient.database.entities.MessageVersionEntity

@Dao
interface MessageVersionDao {

    @Query("SELECT * FROM messageversion")
    suspend fun getAllMessageVersions(): List<MessageVersionEntity>
}

/*
 * Declares one suspend query returning every row of the Stars table as StarsEntity objects.
 */
package com.zoho.cliq.chatclient.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.zoho.cliq.chatclient.database.entities.StarsEntity

@Dao
interface StarsDao {

    @Query("SELECT * FROM Stars")
    suspend fun getAllRoomStars(): List<StarsEntity>
}

/*
 * Room DAO for the read_receipts table. It offers a batch insert and an observable query of one
 * message's rows, newest first.
 */
package com.zoho.cliq.chatclient.readreceipt.datasources.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zoho.cliq.chatclient.readreceipt.datasources.data.local.entities.ReadReceiptEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ReadReceiptDetailsDao {
    /**
     * A row that clashes with an existing key replaces it, so fetching again updates rows instead
     * of adding duplicates.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertReadReceiptDetailsList(readReceiptDetails: List<ReadReceiptEntity>)

    /**
     * Rows come newest first, so rows saved with time 0 come last.
     */
    @Query("SELECT chatId, msgUid, zuid, dName, isRead, emailId,time from read_receipts WHERE chatId=:chatId and msgUid=:msgUid order by time DESC")
    fun getReadReceiptDetails(chatId: String, msgUid: String): Flow<List<ReadReceiptEntity>>
}

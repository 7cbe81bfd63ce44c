/*
 * Room access to stored feedback entries. It offers row-level insert (returning the new row id),
 * update, delete and lookup by rowid, plus bulk lookup and delete by device row id.
 */
package com.zoho.apptics.core.feedback

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface FeedbackDao {
    @Delete
    fun delete(feedbackEntity: FeedbackEntity)

    @Insert
    fun insert(feedbackEntity: FeedbackEntity): Long

    @Update
    fun update(feedbackEntity: FeedbackEntity)

    @Query("SELECT * FROM FeedbackEntity WHERE rowid = :rowId")
    fun getFeedback(rowId: Int): FeedbackEntity

    @Query("Select * from FeedbackEntity")
    fun getAll(): List<FeedbackEntity>

    @Query("DELETE FROM FeedbackEntity WHERE deviceRowId IN (:deviceRowIds)")
    suspend fun deleteByDeviceRowIds(deviceRowIds: List<Int>)
    /**
     * Despite its name it deletes nothing; it only resets dataSent to FALSE for one row.
     */
    @Query("UPDATE FeedbackEntity SET dataSent = FALSE WHERE rowid = :rowId")
    fun clearTable(rowId: Int)

    @Query("SELECT rowid FROM FeedbackEntity WHERE deviceRowId IN (:deviceRowIds)")
    suspend fun getFeedbackRowIdsForDeviceRowIds(deviceRowIds: List<Int>): List<Int>
}

/*
 * Room data access for apptics_user_table. It offers lookups by each kind of key, a full reset,
 * and one transaction that changes which row is current. Callers are expected to keep a single row
 * flagged is_current.
 */
package com.zoho.apptics.core.user

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

@Dao
internal interface UserDao {

    /**
     * On a primary-key conflict the existing row is replaced, and the returned Long is the
     * inserted rowId.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(userInfo: AppticsUserInfo): Long

    /**
     * All three columns must match exactly, so callers must pass non-null orgId and dc values.
     */
    @Query("Select * from apptics_user_table where user_id = :id and org_id = :orgId and dc = :dc")
    suspend fun getUserWithId(
        id: String,
        orgId: String,
        dc: String
    ): AppticsUserInfo?

    @Query("Select * from apptics_user_table where rowId = :id")
    suspend fun getUserWithRowId(id: Int): AppticsUserInfo?

    @Query("Select * from apptics_user_table where apptics_user_id = :appticsId LIMIT 1")
    suspend fun getUserWithAppticsId(appticsId: String): AppticsUserInfo?

    @Query("Select * from apptics_user_table where is_current = 1")
    suspend fun getCurrentUser(): AppticsUserInfo?

    @Update
    suspend fun update(userInfo: AppticsUserInfo)

    /**
     * Deletes every user row, including the current one.
     */
    @Query("DELETE FROM apptics_user_table")
    suspend fun resetUsers()

    @Query("UPDATE apptics_user_table set is_current = 0 WHERE is_current = 1")
    suspend fun updateIsCurrentToFalse()


    /**
     * Both steps commit together or not at all. The flag is cleared first, so the row written next
     * keeps its own isCurrent value; in the reverse order the new flag would be wiped.
     */
    @Transaction
    suspend fun updateUserAndUpdateIsCurrent(userInfo: AppticsUserInfo) {
        updateIsCurrentToFalse()
        update(userInfo)
    }

}

/*
 * Keeps the local external_users table, split into three groups by contactStatus: 2 (connected), 1
 * (invited), and 3 or 9 (pending). Each group has a search read, a full read, a count, a delete
 * and a transactional clear-and-insert that swaps in a fresh list. Single users go through
 * updateOrInsertUser or the REPLACE insert.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.ExternalUserEntity

@Dao
internal interface ExternalUsersDao {

    /**
     * Matches searchKey anywhere in dName or email; a row with both columns NULL never matches.
     */
    @Query("""
        SELECT * FROM external_users 
        WHERE contactStatus = 2 
        AND (dName LIKE '%' || :searchKey || '%' OR email LIKE '%' || :searchKey || '%')
    """)
    suspend fun getConnectedUsers(searchKey: String): List<ExternalUserEntity>

    @Query("SELECT * FROM external_users WHERE contactStatus = 2")
    suspend fun getConnectedUsers(): List<ExternalUserEntity>

    @Query("""
        SELECT * FROM external_users 
        WHERE contactStatus = 1 
        AND (dName LIKE '%' || :searchKey || '%' OR email LIKE '%' || :searchKey || '%')
    """)
    suspend fun getInvitedUsers(searchKey: String): List<ExternalUserEntity>

    @Query("SELECT * FROM external_users WHERE contactStatus = 1")
    suspend fun getInvitedUsers(): List<ExternalUserEntity>

    /**
     * Pending spans two codes, so this read, deletePendingUsers and getPendingUsersCount must all
     * keep the same IN (3, 9) set or counts and lists disagree.
     */
    @Query("""
        SELECT * FROM external_users 
        WHERE contactStatus IN (3, 9) 
        AND (dName LIKE '%' || :searchKey || '%' OR email LIKE '%' || :searchKey || '%')
    """)
    suspend fun getPendingUsers(searchKey: String): List<ExternalUserEntity>

    @Query("SELECT * FROM external_users WHERE contactStatus IN (3, 9)")
    suspend fun getPendingUsers(): List<ExternalUserEntity>

    // Returns a negative row id when the user already exists
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(entity: ExternalUserEntity): Long

    /**
     * Rows are matched by zuid only; NULL arguments clear stored values, while columns not named
     * here, such as mailId, keep theirs.
     */
    @Query("UPDATE external_users SET dName=:dName, zoid=:zoid, email=:email, contactStatus=:status  WHERE zuid=:zuid")
    suspend fun update(zuid: String, zoid: String?, email: String?, status: Int, dName: String?)


    @Query("UPDATE external_users SET contactStatus=:contactStatus WHERE zuid=:zuid")
    suspend fun updateContactStatus(zuid: String, contactStatus: Int)

    /**
     * Keeps the existing row and its other columns: insert conflicts and returns a negative id,
     * and only then the update rewrites dName, zoid, email and status.
     */
    @Transaction
    suspend fun updateOrInsertUser(entity: ExternalUserEntity) {
        val rowId = insert(entity)
        if (rowId < 0) {
            update(entity.zuid, entity.zoid, entity.email, entity.status, entity.dName)
        }
    }

    /**
     * REPLACE deletes any conflicting row and inserts the entity whole, so every column comes from
     * the entity.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateOrInsertExternalUser(entity: ExternalUserEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entities: List<ExternalUserEntity>)

    /**
     * Returns null both when no row has this zuid and when its mailId is NULL.
     */
    @Query("SELECT mailId FROM external_users WHERE zuid = :zuid")
    fun getExternalUserMailId(zuid: String): String?

    @Query("DELETE FROM external_users WHERE zuid = :zuid")
    suspend fun delete(zuid: String)

    @Query("DELETE FROM external_users WHERE contactStatus IN (3, 9)")
    suspend fun deletePendingUsers()

    /**
     * Clears and refills the group in one transaction; a null list only clears it. Entities keep
     * whatever status they carry, and REPLACE overwrites a user stored under another status.
     */
    @Transaction
    suspend fun clearAndInsertPendingUsers(entities: List<ExternalUserEntity>?) {
        deletePendingUsers()
        if (entities != null){
            insert(entities)
        }
    }

    @Query("DELETE FROM external_users WHERE contactStatus = 1 ")
    suspend fun deleteInvitedUsers()

    @Transaction
    suspend fun clearAndInsertInvitedUsers(entities: List<ExternalUserEntity>?) {
        deleteInvitedUsers()
        if (entities != null){
            insert(entities)
        }
    }

    @Query("DELETE FROM external_users WHERE contactStatus = 2 ")
    suspend fun deleteConnectedUsers()

    @Transaction
    suspend fun clearAndInsertConnectedUsers(entities: List<ExternalUserEntity>?) {
        deleteConnectedUsers()
        if (entities != null){
            insert(entities)
        }
    }

    @Query("SELECT COUNT(*) FROM external_users WHERE contactStatus = 1")
    suspend fun getInvitedUsersCount(): Int

    @Query("SELECT COUNT(*) FROM external_users WHERE contactStatus IN  (3,9)")
    suspend fun getPendingUsersCount(): Int

    @Query("SELECT COUNT(*) FROM external_users WHERE contactStatus = 2")
    suspend fun getConnectedUsersCount(): Int

    // Counts as (pending, connected, invited)
    @Transaction
    suspend fun getTotalCount(): Triple<Int, Int, Int> {
        // With 4 invited, 2 pending and 7 connected this returns (2, 7, 4).
        val invitedCount = getInvitedUsersCount()
        val pendingCount = getPendingUsersCount()
        val connectedCount = getConnectedUsersCount()
        return Triple(pendingCount, connectedCount, invitedCount)
    }

}

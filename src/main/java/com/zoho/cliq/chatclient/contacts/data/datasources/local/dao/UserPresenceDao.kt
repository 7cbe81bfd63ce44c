/*
 * Stores presence rows in user_presence keyed by zuid, with REPLACE inserts so a newer snapshot
 * overwrites the old one. Reads are one-shot lookups or a Flow, and deletes clear all rows or a
 * given zuid set.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.ContactWithPresence
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.UserPresenceEntity
import kotlinx.coroutines.flow.Flow

@Dao
internal interface UserPresenceDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdateUserPresence(entity: UserPresenceEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdateUserPresence(userPresenceEntities: List<UserPresenceEntity>)

    /**
     * Room re-runs the query whenever user_presence changes, emitting null while no row exists for
     * zuid.
     */
    @Query("SELECT * FROM user_presence WHERE zuid = :zuid")
    fun getUserPresenceStream(zuid: String): Flow<UserPresenceEntity?>


    @Query("SELECT * FROM user_presence WHERE zuid = :zuid")
    suspend fun getUserPresence(zuid: String): UserPresenceEntity?


    @Query("SELECT * FROM user_presence WHERE zuid IN (:zuids)")
    suspend fun getUserPresenceEntities(zuids: List<String>): List<UserPresenceEntity>


    @Query("DELETE FROM user_presence")
    suspend fun deleteUserPresence()


    @Query("DELETE FROM user_presence WHERE zuid IN (:zuids)")
    suspend fun deleteUserPresence(zuids: List<String>)



    /**
     * Looks the contact up in chat_user_users or external_users, at most one row, returning null
     * if neither has it.
     */
    @Transaction
    @Query("""
        SELECT * FROM chat_user_users WHERE zuid = :userId
        UNION
        SELECT * FROM external_users WHERE zuid = :userId
        LIMIT 1
    """)
    fun getContactWithPresenceFallback(userId: String): ContactWithPresence?

}

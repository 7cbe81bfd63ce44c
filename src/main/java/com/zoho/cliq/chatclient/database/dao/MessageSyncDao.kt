/*
 * Declares Room queries on the MessageSync table: rows whose PID is in a given list, blocking and
 * suspending checks for one PID, the first 100 rows by id, and a row count.
 */
package com.zoho.cliq.chatclient.database.dao

import androidx.room.Dao
import androidx.room.Query

import com.zoho.cliq.chatclient.database.entities.MessageSyncEntity

@Dao
interface MessageSyncDao {
    @Query("SELECT * FROM MessageSync WHERE PID IN(:pkIds)")
    fun getMessageSyncs(pkIds: List<String>): List<MessageSyncEntity>

    @Query("SELECT EXISTS(SELECT * FROM MessageSync WHERE PID IN(:chId) limit 1)")
    fun hasMessageSyncByChId(chId: String): Boolean

    /**
     * Capped at 100 rows, so only the lowest ids come back.
     */
    @Query("SELECT * FROM MessageSync order by id limit 100")
    suspend fun getAllChatMembers(): List<MessageSyncEntity>

    @Query("SELECT count(*) FROM MessageSync")
    suspend fun getChatMember(): Int

    @Query("SELECT EXISTS(SELECT * FROM MessageSync WHERE PID IN(:chId) limit 1)")
    suspend fun hasMessageSyncByChIdInSus(chId:String):Boolean
}

/*
 * Declares Room access to chat restriction rows keyed by chat id: a plain insert and update, plus
 * a one-shot read and an observed read of the same query.
 */
package com.zoho.cliq.chatclient.local.daos

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.zoho.cliq.chatclient.local.entities.ChatRestrictions

@Dao
interface ChatRestrictionsDao {

    /**
     * Uses Room's default ABORT conflict handling, so inserting a row whose key already exists
     * throws; updateRestrictions matches an existing row by primary key.
     */
    @Insert
    fun insertRestriction(chatRestrictions: ChatRestrictions)

    @Update
    fun updateRestrictions(chatRestrictions: ChatRestrictions)

    /**
     * Returns null when no row has this chat id; the observing variant below emits null in that
     * case.
     */
    @Query("SELECT * FROM ${DatabaseInterface.REMINDERS_TABLE_NAME} WHERE ${DatabaseInterface.CHID} = :chatId")
    fun getChatRestrictionData(chatId: String): ChatRestrictions?

    @Query("SELECT * FROM ${DatabaseInterface.REMINDERS_TABLE_NAME} WHERE ${DatabaseInterface.CHID} = :chatId")
    fun observeChatRestrictionsData(chatId: String): LiveData<ChatRestrictions?>

}

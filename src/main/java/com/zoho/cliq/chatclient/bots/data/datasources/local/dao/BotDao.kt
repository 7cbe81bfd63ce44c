/*
 * Declares read-only queries on the bot table that match rows by chat id (CHID) or bot id (ID).
 * They return partial BotEntity rows, maps keyed by CHID or ID, a single flag, a photo-detail
 * projection or a list of ids.
 */
package com.zoho.cliq.chatclient.bots.data.datasources.local.dao

import androidx.room.Dao
import androidx.room.MapColumn
import androidx.room.Query

import com.zoho.cliq.chatclient.bots.data.datasources.local.entities.BotEntity
import com.zoho.cliq.chatclient.bots.data.datasources.local.entities.BotPhotoDetailsEntity

@Dao
interface BotDao {


    @Query("SELECT ID,CHID,PHOTOID, is_default FROM bot " +
            "WHERE CHID IN (:chIds)")
    suspend fun getBotPhotoIdsInSus(chIds: List<String>): List<BotEntity>


    @Query("SELECT CHID,TYPE FROM bot " +
            "WHERE CHID IN (:chIds)")
    /**
     * The MapColumn annotations take map keys from CHID and values from the nullable TYPE column.
     */
    fun getBotTypes(chIds: List<String>): Map<@MapColumn(columnName = "CHID") String, @MapColumn(columnName = "TYPE") Int?>


    @Query("SELECT ID,PHOTOID FROM bot " +
            "WHERE ID IN (:senders)")
    fun getBotPhotosById(senders: Set<String>): Map<@MapColumn(columnName = "ID") String, @MapColumn(columnName = "PHOTOID") String?>


    @Query("SELECT ID,CHID,PHOTOID, is_default FROM bot " +
            "WHERE CHID IN (:chIds)")
    fun getBotPhotoIds(chIds: List<String>): List<BotEntity>

    /**
     * Selects the constant 1, so the Boolean is true only when at least one row has this CHID.
     */
    @Query("SELECT 1 FROM bot WHERE CHID=:chId LIMIT 1")
    fun isBotChat(chId:String):Boolean

    @Query("SELECT * FROM bot WHERE CHID= (:chId)")
    fun getBotByChatId(chId: String):BotEntity?

    @Query("SELECT ID,CHID,TYPE,PHOTOID,STORE_APP_ID FROM bot WHERE (CHID IN (:chatIds) OR ID in (:botIds))")
    suspend fun getBotPhotoDetailsForChatIds(chatIds: List<String>, botIds: List<String>) : List<BotPhotoDetailsEntity>

    /**
     * Returns only those ids whose row has SUBSCRIBED equal to 1; ids with no row or another value
     * are left out.
     */
    @Query("SELECT ID FROM bot WHERE ID in (:ids) AND SUBSCRIBED=1")
    suspend fun getExistingSubscribedBotIds(ids:List<String>):List<String>
}

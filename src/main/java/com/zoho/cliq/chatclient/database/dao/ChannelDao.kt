/*
 * Room DAO over the zohochannel table. Each query reads whole rows or chosen columns, keyed by
 * CHATID or OCID, or runs an UPDATE on a few columns; one method inserts a row. Several queries
 * exist twice, once as a suspend function and once as a blocking call, and both return the same
 * result. observeChannels is the only reactive read: the LiveData it returns re-runs the
 * caller-built query whenever Room reports a change to the ChannelEntity table.
 */
package com.zoho.cliq.chatclient.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.MapColumn
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery
import com.zoho.cliq.chatclient.channel.data.datasources.local.entities.ChannelPhotoDetailsEntity
import com.zoho.cliq.chatclient.database.entities.ChannelEntity

@Dao
interface ChannelDao {

    /**
     * Blocking twin of getAllChannels, with the same query and result.
     */
    @Query("SELECT * FROM zohochannel")
    fun fetchAllChannels(): List<ChannelEntity>?

    @Query("SELECT * FROM zohochannel")
    suspend fun getAllChannels(): List<ChannelEntity>?

    @Query("SELECT * FROM zohochannel WHERE CHATID = :chatId LIMIT 1")
    suspend fun getChannelByChId(chatId: String): ChannelEntity?

    @Query("SELECT ST FROM zohochannel WHERE CHATID = :chatId")
    suspend fun getChannelTypeByChId(chatId: String): Int?

    @Query("SELECT CHATID, ST FROM zohochannel")
    fun getAllChannelsAndTypes(): Map<@MapColumn(columnName = "CHATID") String, @MapColumn(columnName = "ST") Int?>

    /**
     * EXISTS gives 0 or 1, which Room maps to false or true; a row counts even if every column
     * other than CHATID is NULL.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM zohochannel WHERE CHATID = :chId)")
    fun isChannelChat(chId: String): Boolean

    /**
     * SCIDLIST is stored as one string column. Returns null when no row matches or when the column
     * is NULL.
     */
    @Query("SELECT SCIDLIST FROM zohochannel WHERE CHATID = :chId")
    suspend fun getScIdList(chId: String): String?

    @RawQuery(observedEntities = [ChannelEntity::class])
    fun observeChannels(query: SupportSQLiteQuery): LiveData<List<ChannelEntity>>

    /**
     * Resets the score only on rows with this OCID; clearMatchScore below resets it on every row.
     */
    @Query("UPDATE zohochannel SET MATCHSCORE = 0 WHERE OCID = :ocId")
    fun removeMatchScore(ocId: String)

    @Query("UPDATE zohochannel SET MATCHSCORE = 0")
    fun clearMatchScore()

    /**
     * Changes zero rows, with no error, when no channel has this CHATID.
     */
    @Query("UPDATE zohochannel SET CURPERM = :curPerm, CURROLE = :curRole WHERE CHATID = :chatId")
    suspend fun updateCurrentRoleAndPermission(curPerm: Int, curRole: Int, chatId: String)

    @Query("UPDATE zohochannel SET STATUS = :status WHERE CHATID = :chId")
    suspend fun updateJoinStatus(status: Int, chId: String)

    /**
     * Selects only CHATID, PHOTOID and OCID, so the other fields of the returned entities do not
     * come from the stored row.
     */
    @Query("SELECT CHATID, PHOTOID, OCID FROM zohochannel WHERE CHATID IN (:chIds)")
    fun getChannelPhotoIds(chIds: List<String>): List<ChannelEntity>?

    @Query("SELECT CHATID, PHOTOID, OCID FROM zohochannel WHERE CHATID IN (:chIds)")
    suspend fun getChannelPhotoIdsInSus(chIds: List<String>): List<ChannelEntity>?

    @Query("UPDATE zohochannel SET THREADSYNCTOKEN = NULL, THREADNEXTTOKEN = NULL WHERE CHATID IN (:chIds)")
    fun clearThreadSyncTokenNextToken(chIds: List<String>)

    /**
     * With ABORT, a constraint conflict on insert throws instead of replacing or skipping the row.
     * The Long returned is the new row's id.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertRoomChannel(channelEntity: ChannelEntity): Long

    /**
     * Same three columns as getChannelPhotoDetailsByChatIds, but matched on OCID instead of
     * CHATID.
     */
    @Query("SELECT CHATID, PHOTOID, OCID FROM zohochannel WHERE OCID IN (:ocIds)")
    suspend fun getChannelPhotoDetailsByOcIds(ocIds: List<String>): List<ChannelPhotoDetailsEntity>

    @Query("SELECT CHATID, PHOTOID, OCID FROM zohochannel WHERE CHATID IN (:chatIds)")
    suspend fun getChannelPhotoDetailsByChatIds(chatIds: List<String>): List<ChannelPhotoDetailsEntity>

    @Query("SELECT * FROM zohochannel WHERE CHATID IN (:chIds)")
    fun fetchChannelsByIds(chIds: List<String>): List<ChannelEntity>

    @Query("SELECT * FROM zohochannel WHERE CHATID IN (:chIds)")
    suspend fun fetchChannelsByIdsInSus(chIds: List<String>): List<ChannelEntity>

    /**
     * Rows whose TYPE is NULL are excluded as well, because NULL <> 1 is not true in SQL.
     * ChannelEntityInsertAdapter writes ADDINFO as text.
     */
    @Query("SELECT * FROM zohochannel WHERE CHATID in (:chIds) AND TYPE <> 1 AND ADDINFO == 3")
    suspend fun fetchChannelsPrivateAndAddInfo(chIds: List<String>): List<ChannelEntity>
}

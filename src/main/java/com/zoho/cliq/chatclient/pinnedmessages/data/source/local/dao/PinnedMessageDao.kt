/*
 * Room access interface for pinned messages kept per chat, where each row holds a msg_uid, a
 * pin_position that orders it within its chat, an is_primary flag and fields such as
 * pinned_message and expiry_time. Read queries return Flows that emit again when the table
 * changes, and writes are suspend functions. The position-shifting updates leave is_primary alone,
 * except reorderPinnedMessage, which clears it, so updatePrimaryPinMessage recomputes the flag
 * afterwards.
 */
package com.zoho.cliq.chatclient.pinnedmessages.data.source.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.zoho.cliq.chatclient.pinnedmessages.data.source.local.entity.PinnedMessageEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface PinnedMessageDao {
    /**
     * REPLACE means a row that conflicts with an existing key overwrites it instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPinnedMessage(pinnedMessage: PinnedMessageEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllPinnedMessage(pinnedMessage: List<PinnedMessageEntity>)

    /**
     * Filters on the passed flag, so callers can ask for either the primary pins or the
     * non-primary ones.
     */
    @Query("SELECT * FROM pinnedmessage_table WHERE chat_id = :chatID AND is_primary = :primary")
    fun getPrimaryPinnedMessage(chatID: String, primary: Boolean): Flow<List<PinnedMessageEntity>>

    /**
     * Emits only the ids, in ascending pin_position order.
     */
    @Query("SELECT msg_uid FROM pinnedmessage_table WHERE chat_id = :chatID ORDER BY pin_position")
    fun getPinnedMessageMsgUid(chatID: String): Flow<List<String>>

    @Query("SELECT * FROM pinnedmessage_table WHERE chat_id = :chatID ORDER BY pin_position")
    fun getAllPinnedMessage(chatID: String): Flow<List<PinnedMessageEntity>>

    @Query("DELETE FROM pinnedmessage_table WHERE chat_id = :chatID")
    suspend fun deleteAllPinnedMessage(chatID: String)

    /**
     * Room turns the count into a Boolean, so any nonzero count is true; msgId is a single string,
     * so IN matches just that id.
     */
    @Query("SELECT COUNT(*) FROM pinnedmessage_table WHERE chat_id = :chatId AND msg_uid IN (:msgId)")
    suspend fun isMessageIsPinned(msgId: String, chatId: String): Boolean

    /**
     * The pin at position 1 becomes primary and every other row in the chat does not; with no row
     * at position 1, no row is primary.
     */
    @Query("UPDATE pinnedmessage_table SET is_primary = CASE WHEN pin_position = 1 THEN 1 ELSE 0 END WHERE chat_id = :chatId")
    suspend fun updatePrimaryPinMessage(chatId: String)

    @Query("DELETE FROM pinnedmessage_table where msg_uid NOT IN (:msgId) AND chat_id = :chatId")
    suspend fun deleteExcessPinnedMessage(msgId: List<String>, chatId: String)

    /**
     * True only when this message sits exactly at position 1 of this chat.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM pinnedmessage_table WHERE chat_id=:chatId AND pin_position=1 AND msg_uid=:msgId)")
    suspend fun alreadyPinnedInTop(msgId: String, chatId: String): Boolean

    /**
     * Removes only pins past the given position, e.g. position 3 keeps 1 to 3 and drops 4 and 5.
     */
    @Transaction
    @Query("DELETE FROM pinnedmessage_table WHERE chat_id = :chatId AND pin_position > :position")
    suspend fun reorderPinnedMessageBelow(chatId: String, position: Int)

    @Transaction
    @Query("""
    DELETE FROM pinnedmessage_table 
    WHERE msg_uid = :msgId AND chat_id = :chatId
""")
    suspend fun deletePinnedMessage(msgId: String, chatId: String)


    /**
     * Opens a gap at the given position by moving that pin and every later one down by one, e.g.
     * 1,2,3 with position 1 become 2,3,4.
     */
    @Transaction
    @Query("""
    UPDATE pinnedmessage_table 
    SET pin_position = pin_position + 1, is_primary = 0 
    WHERE chat_id = :chatId AND pin_position >= :position
""")
    suspend fun reorderPinnedMessage(chatId: String, position: Int)


    /**
     * Closes the gap left by a removed pin, e.g. 1,3,4 with position 2 become 1,2,3. It should run
     * after the row is deleted, or the shifted row would share the freed slot with it.
     */
    @Transaction
    @Query("""
    UPDATE pinnedmessage_table 
    SET pin_position = pin_position - 1 
    WHERE chat_id = :chatId AND pin_position > :position
""")
    suspend fun removeAndReorderPinnedMessage(chatId: String, position: Int)

    /**
     * The row at oldPosition moves to newPosition and the pins between them shift by one, so
     * each slot stays unique.
     */
    @Transaction
    @Query("""
        UPDATE pinnedmessage_table 
        SET pin_position = CASE
            WHEN pin_position = :oldPosition THEN :newPosition
            WHEN :newPosition < :oldPosition THEN pin_position + 1
            ELSE pin_position - 1
        END
        WHERE chat_id = :chatId
            AND pin_position BETWEEN min(:oldPosition, :newPosition) AND max(:oldPosition, :newPosition)
    """)
    /**
     * Example: pins 1,2,3 with oldPosition 1 and newPosition 3 become 3,1,2. is_primary is
     * unchanged, so updatePrimaryPinMessage is needed to move the flag.
     */
    suspend fun reorderPin(chatId: String, newPosition: Int, oldPosition: Int)



    @Transaction
    @Query("""
        SELECT pin_position 
        FROM pinnedmessage_table 
        WHERE msg_uid = :msgId AND chat_id = :chatId
    """)
    /**
     * Null when the message is not pinned in this chat.
     */
    suspend fun getPinPosition(msgId: String, chatId: String): Int?


    @Query("UPDATE pinnedmessage_table SET pin_position = :position WHERE chat_id = :chatId AND msg_uid = :msgUid")
    suspend fun updatePinPosition(chatId: String, msgUid: String, position: Int)


    /**
     * Changes only the stored text; the position stays as it is, and nothing happens if no row
     * matches.
     */
    @Query("UPDATE pinnedmessage_table SET pinned_message = :message WHERE chat_id = :chatId AND msg_uid = :msgUid")
    suspend fun updatePinnedMessage(chatId: String, msgUid: String, message: String)

    /**
     * Sets the expiry of one pin and leaves its position and primary flag as they are.
     */
    @Query("UPDATE pinnedmessage_table SET expiry_time = :expiryTime WHERE chat_id = :chatId AND msg_uid = :msgUid")
    suspend fun updateExpiryTime(chatId: String, msgUid: String, expiryTime: Long)


}

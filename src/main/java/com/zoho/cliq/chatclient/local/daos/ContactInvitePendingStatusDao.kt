/*
 * Declares the DAO for pending contact invites: rows of zuid and invitedTime with
 * replace-on-conflict inserts. Reads return them newest first as a Flow, a blocking list or a
 * suspend list, and deletes remove them by one or many zuids.
 */
package com.zoho.cliq.chatclient.local.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.zoho.cliq.chatclient.local.entities.ContactInvitePendingStatus
import kotlinx.coroutines.flow.Flow

@Dao
interface ContactInvitePendingStatusDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertContactInvitePendingStatus(contactInvitePendingStatus: ContactInvitePendingStatus)

    @Query("SELECT * FROM contact_invite_pending_status ORDER BY invitedTime DESC")
    fun getContactPendingStatus(): Flow<List<ContactInvitePendingStatus>>

    @Query("SELECT * FROM contact_invite_pending_status ORDER BY invitedTime DESC")
    fun getContactPendingStatusList(): List<ContactInvitePendingStatus>

    @Query("SELECT * FROM contact_invite_pending_status ORDER BY invitedTime DESC")
    suspend fun getContactPendingStatusListInSus(): List<ContactInvitePendingStatus>

    @Query("DELETE FROM contact_invite_pending_status WHERE zuid=:zuid")
    fun deletePendingInviteEntry(zuid: String)

    @Query("DELETE FROM contact_invite_pending_status WHERE zuid IN (:zuids)")
    fun deletePendingInviteEntryMultiple(zuids: List<String>)

    /**
     * Accepts a comma-separated zuid string, e.g. "a1, b2" becomes ["a1", "b2"] after trimming,
     * and passes it to the list overload.
     */
    fun deletePendingInviteEntryMultiple(zuidList: String) {
        this.deletePendingInviteEntryMultiple(zuidList.split(",").map { it.trim() })
    }

    /**
     * Builds the entity from its two fields, then uses the replace-on-conflict insert.
     */
    fun insertContactInvitePendingStatus(zuid: String, invitedTime: Long) {
        this.insertContactInvitePendingStatus(ContactInvitePendingStatus(zuid, invitedTime))
    }

}

/*
 * Room DAO for the zohocontacts_v2 contact table, plus a few writes to sync_statuses and
 * contacts_status_details. Most members are single SQL statements that fetch contacts by ZUID or
 * chat channel ID, some without bot rows, and delete, flag or rename them. The default methods
 * take a SupportSQLiteDatabase and ContentValues. Each first tries an UPDATE keyed on ZUID and
 * calls insertContact only when no row matched, so a contact missing locally is created from the
 * same values. updateNameAsDNameAccordingToConfig picks one of the single-row DNAME rewrites from
 * a UserNameConfig.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.local.dao

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase.CONFLICT_NONE

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteQuery

import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.ContactNameEntity
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.ContactsBasicEntity
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.ContactsEntity
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.UserNameConfig
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.UserStatusEntity
import com.zoho.cliq.chatclient.local.provider.getUpdateQuery

import kotlinx.coroutines.flow.Flow

@Dao
interface ContactDao {
    /**
     * EXCEPT compares whole rows, so it drops every bot row and also collapses identical rows,
     * because EXCEPT returns distinct rows.
     */
    @Transaction
    @Query("SELECT *  FROM zohocontacts_v2 WHERE ZUID IN (:zUIds) EXCEPT SELECT * FROM zohocontacts_v2 WHERE BOT = 1 ")
    suspend fun getDnamesByZUidsInSus(zUIds: List<String>): List<ContactsEntity>

    /**
     * Blocking twin of getDnamesByZUidsInSus with the same query.
     */
    @Transaction
    @Query("SELECT *  FROM zohocontacts_v2 WHERE ZUID IN (:zUIds) EXCEPT SELECT * FROM zohocontacts_v2 WHERE BOT = 1 ")
    fun getDnamesByZUids(zUIds: List<String>): List<ContactsEntity>

    /**
     * Unlike the EXCEPT form in getContactsBasicEntities, BOT = 0 also drops rows whose BOT is
     * NULL, since NULL = 0 is not true in SQL.
     */
    @Transaction
    @Query("SELECT ZUID, DNAME, ZOID, EMAIL, SCODE, DISPLAY_NAME_FROM_WMS, FIRST_NAME_FROM_WMS, LAST_NAME_FROM_WMS, IS_STATUS_IN_SNC, IS_ENCRYPTED, OFFER_STATUS FROM zohocontacts_v2 WHERE ZUID IN (:zuids) AND BOT = 0 ORDER BY DNAME COLLATE NOCASE")
    fun getContactsBasicEntitiesWithoutSus(zuids: List<String>): List<ContactsBasicEntity>

    /**
     * The ORDER BY applies to the whole compound result after bot rows are subtracted.
     */
    @Transaction
    @Query("SELECT ZUID, DNAME, ZOID, EMAIL, SCODE, DISPLAY_NAME_FROM_WMS, FIRST_NAME_FROM_WMS, LAST_NAME_FROM_WMS, IS_STATUS_IN_SNC, IS_ENCRYPTED, OFFER_STATUS FROM zohocontacts_v2 WHERE ZUID IN (:zuids) EXCEPT SELECT ZUID, DNAME, ZOID, EMAIL, SCODE, DISPLAY_NAME_FROM_WMS, FIRST_NAME_FROM_WMS, LAST_NAME_FROM_WMS, IS_STATUS_IN_SNC, IS_ENCRYPTED, OFFER_STATUS FROM zohocontacts_v2 WHERE BOT = 1 ORDER BY DNAME COLLATE NOCASE")
    suspend fun getContactsBasicEntities(zuids: List<String>): List<ContactsBasicEntity>

    /**
     * Bots are not filtered here. Being a Room Flow, it emits again whenever the table changes.
     */
    @Transaction
    @Query("SELECT ZUID, DNAME, ZOID, EMAIL, SCODE, DISPLAY_NAME_FROM_WMS, FIRST_NAME_FROM_WMS, LAST_NAME_FROM_WMS, IS_STATUS_IN_SNC, IS_ENCRYPTED, OFFER_STATUS FROM zohocontacts_v2 WHERE ZUID IN (:zuids) ORDER BY DNAME COLLATE NOCASE")
    fun getContactsBasicEntitiesStream(zuids: List<String>): Flow<List<ContactsBasicEntity>>

    /**
     * The subquery turns channel IDs into ZUIDs, and the outer query then returns every row with
     * those ZUIDs. Room maps the first column (CHAT_CHANNEL_ID) to the second (DNAME).
     */
    @Transaction
    @Query("SELECT CHAT_CHANNEL_ID, DNAME FROM zohocontacts_v2 WHERE ZUID IN (select ZUID from zohocontacts_v2 WHERE CHAT_CHANNEL_ID IN (:chIds))")
    fun getContactsMap(chIds : List<String>): Map<String, String>

    /**
     * Blocking twin of getContactsByidsInSus.
     */
    @Transaction
    @Query("SELECT *  FROM zohocontacts_v2 WHERE CHAT_CHANNEL_ID IN (:chIds) ORDER BY DNAME COLLATE NOCASE")
    fun getContactsByids(chIds: List<String>): List<ContactsEntity>

    @Transaction
    @Query("SELECT *  FROM zohocontacts_v2 WHERE CHAT_CHANNEL_ID IN (:chIds) ORDER BY DNAME COLLATE NOCASE")
    suspend fun getContactsByidsInSus(chIds: List<String>): List<ContactsEntity>

    @Transaction
    @Query("DELETE FROM zohocontacts_v2 WHERE ZUID IN (:zuids)")
    suspend fun deleteContacts(zuids: List<String>)

    /**
     * A row whose ZOID is NULL survives, because NULL != ownOrgId evaluates to NULL rather than
     * true.
     */
    @Transaction
    @Query("DELETE FROM zohocontacts_v2 WHERE ZOID != :ownOrgId")
    suspend fun deleteExternalContacts(ownOrgId: String)

    /**
     * updateStatusChange runs its built UPDATE through this method. The Int is the value Room
     * returns for the statement.
     */
    @RawQuery(observedEntities = [ZohoContactsV2Config::class])
    suspend fun performUpdateContactsTableRawQuery(query: SupportSQLiteQuery): Int

    /**
     * A ZUID that appears in the bot table is left unflagged even when it is in zuids.
     */
    @Transaction
    @Query("UPDATE zohocontacts_v2 SET USER_NAME_FETCH_FAILED = 1 WHERE ZUID in (:zuids) AND ZUID NOT IN (SELECT ZUID FROM bot)")
    suspend fun updateUserNameFetchFailedFlag(zuids: List<String>): Int

    /**
     * Writes the same three values into both the plain and the _FROM_WMS name columns. A null
     * argument stores NULL.
     */
    @Transaction
    @Query("UPDATE zohocontacts_v2 SET DNAME = :dName, FIRST_NAME = :firstName, LAST_NAME = :lastName, DISPLAY_NAME_FROM_WMS = :dName, FIRST_NAME_FROM_WMS = :firstName, LAST_NAME_FROM_WMS = :lastName WHERE ZUID = :zuid")
    suspend fun updateUserName(zuid: String, dName: String?, firstName: String?, lastName: String?): Int


    /**
     * Each ContentValues updates only the row whose ZUID equals its own ZUID value. ZUID stays in
     * the SET list, rewritten with the same value. A value with no matching row is skipped;
     * nothing is inserted.
     */
    suspend fun updateContacts(db: SupportSQLiteDatabase, cvs: List<ContentValues>) {
        cvs.forEach {
            db.update("zohocontacts_v2", CONFLICT_NONE, it, "ZUID = ?", arrayOf(it.getAsString("ZUID")))
        }
    }

    suspend fun updateOrInsertContactsPresence(db: SupportSQLiteDatabase, contentValues: List<ContentValues>) {
        contentValues.forEach {
            val zuid = it.getAsString("ZUID")
            it.remove(zuid)
            // updateCount is the number of rows the UPDATE matched. Zero means the contact is not
            // stored yet.
            val updateCount = db.update("zohocontacts_v2", CONFLICT_NONE, it, "ZUID = ?", arrayOf(zuid))
            // No existing row was updated, so the contact is inserted instead
            if (updateCount < 1) {
                val zoid = it.getAsString("ZOID")
                val dispName = it.getAsString("DISPLAY_NAME_FROM_WMS")
                val checksum = it.getAsLong("CHECKSUM")
                val lastSeen = it.getAsString("LAST_SEEN_TIME")
                val scode = it.getAsInteger("SCODE")
                val stype = it.getAsInteger("STYPE")
                val email = it.getAsString("EMAIL")
                val uc = it.getAsInteger("UC")
                val smsg = it.getAsString("SMSG")
                val firstNameFromWms = it.getAsString("FIRST_NAME_FROM_WMS")
                val lastNameFromWms = it.getAsString("LAST_NAME_FROM_WMS")
                // Only the keys read above reach the new row; every other position gets the
                // literal 0 or null shown. The WMS display name fills two positions, and each WMS
                // first and last name fills two. A missing ZUID makes the !! throw here.
                val contactsEntity = ContactsEntity(0, zuid!!, zoid, dispName, scode, stype, uc, 0, smsg, email, null, checksum, null, null, null, null, null, lastSeen, null, dispName, firstNameFromWms, lastNameFromWms, firstNameFromWms, lastNameFromWms, null, null, null)
                insertContact(contactsEntity)
            }
        }
    }

    /**
     * REPLACE means a row clashing on a unique key is removed and the new one written in its
     * place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertContacts(entities: List<ContactsEntity>)

    /**
     * Returns the number of get_contact sync_statuses rows removed.
     */
    @Query("DELETE FROM sync_statuses WHERE PHASE = 'get_contact'")
    suspend fun invalidateContactsCheckSum(): Int

    /**
     * Returns only those of the given ZUIDs that already have a row, so a caller can tell which
     * ones are missing.
     */
    @Query("SELECT ZUID FROM zohocontacts_v2 WHERE ZUID IN (:zuids)")
    suspend fun getAvailableUserIds(zuids: List<String>): List<String>

    @Transaction
    @Query("UPDATE zohocontacts_v2 SET DNAME = NICK_NAME WHERE ZUID = :ownZuid")
    suspend fun updateNickNameAsDName(ownZuid: String): Int

    @Transaction
    @Query("UPDATE zohocontacts_v2 SET DNAME = FIRST_NAME WHERE ZUID = :ownZuid")
    suspend fun updateFirstNameAsDName(ownZuid: String): Int

    @Transaction
    @Query("UPDATE zohocontacts_v2 SET DNAME = LAST_NAME WHERE ZUID = :ownZuid")
    suspend fun updateLastNameAsDName(ownZuid: String): Int

    /**
     * The || operator yields NULL if either part is NULL. With FIRST_NAME 'Ana' and LAST_NAME
     * 'Ruiz' DNAME becomes 'Ana Ruiz', but with LAST_NAME NULL it becomes NULL.
     */
    @Transaction
    @Query("UPDATE zohocontacts_v2 SET DNAME = FIRST_NAME || ' ' || LAST_NAME WHERE ZUID = :ownZuid")
    suspend fun updateFirstLastNameAsDName(ownZuid: String): Int

    /**
     * Same NULL rule as updateFirstLastNameAsDName. 'Ana' and 'Ruiz' give 'Ruiz Ana'.
     */
    @Transaction
    @Query("UPDATE zohocontacts_v2 SET DNAME = LAST_NAME || ' ' || FIRST_NAME WHERE ZUID = :ownZuid")
    suspend fun updateLastFirstNameAsDName(ownZuid: String): Int

    /**
     * Has no WHERE clause, so it flags every row, and the returned count is the table's row count.
     */
    @Transaction
    @Query("UPDATE zohocontacts_v2 SET USER_NAME_AS_DNAME = 1")
    suspend fun invalidateUserNameConfigFlag(): Int

    /**
     * DNAME is rewritten only when contact names are not allowed. The flag reset on every row
     * always runs first. Returns (true, rows renamed) when DNAME was rewritten, otherwise (false,
     * rows flagged). NickName sets DNAME to the nick name.
     */
    suspend fun updateNameAsDNameAccordingToConfig(ownZuid: String, userNameConfig: UserNameConfig): Pair<Boolean, Int> {
        val invalidateFlagCount = invalidateUserNameConfigFlag()
        return if(userNameConfig.allowContactName) {
            Pair(false, invalidateFlagCount)
        } else {
            // The when covers each DisplayNameFormat, and each branch touches only the row for
            // ownZuid. For example, LastAndFirstName with names 'Ana' and 'Ruiz' stores 'Ruiz Ana'
            // and, when that row exists, yields (true, 1).
            val updateCount = when(userNameConfig.displayNameFormat) {
                UserNameConfig.DisplayNameFormat.FirstName -> updateFirstNameAsDName(ownZuid)
                UserNameConfig.DisplayNameFormat.LastName -> updateLastNameAsDName(ownZuid)
                UserNameConfig.DisplayNameFormat.FirstAndLastName -> updateFirstLastNameAsDName(ownZuid)
                UserNameConfig.DisplayNameFormat.LastAndFirstName -> updateLastFirstNameAsDName(ownZuid)
                UserNameConfig.DisplayNameFormat.NickName -> updateNickNameAsDName(ownZuid)
            }
            Pair(true, updateCount)
        }
    }

    /**
     * Lists the given ZUIDs that are stored but have no email. ZUIDs with no row are not returned.
     */
    @Transaction
    @Query("SELECT ZUID FROM zohocontacts_v2 WHERE ZUID IN (:zuids) AND EMAIL IS NULL")
    suspend fun getEmailNullZuids(zuids: List<String>): List<String>

    /**
     * In LIKE, '_' matches one character and '%' any run, so a row is kept only when
     * PROCESS_COMPLETED is presenceKey followed by at least one more character. With key 'p1',
     * 'p1_a' and 'p1x' are kept, while 'p1' alone and 'p2_a' are deleted. Any '_' or '%' inside
     * presenceKey also acts as a wildcard.
     */
    @Transaction
    @Query("DELETE FROM sync_statuses WHERE PHASE = 'get_status_details' AND PROCESS_COMPLETED NOT LIKE :presenceKey || '_%'")
    suspend fun deleteOutOfSyncContactsStatus(presenceKey: String): Int

    @Transaction
    @Query("DELETE FROM contacts_status_details WHERE CONTACTS_ID IN (SELECT ZUID FROM zohocontacts_v2 WHERE ZUID IN (:zuids) AND ZOID NOT LIKE ZOID)")
    suspend fun deleteContactStatusDetails(zuids: List<String>): Int

    /**
     * Matches every row with a non-empty ZUID, so only rows whose ZUID is empty or NULL keep their
     * status.
     */
    @Transaction
    @Query("UPDATE zohocontacts_v2 SET IS_STATUS_IN_SNC = 'NO' WHERE ZUID NOT LIKE ''")
    suspend fun updateOutOfSyncContactsStatus(): Int

    @Transaction
    @Query("UPDATE zohocontacts_v2 SET IS_STATUS_IN_SNC = 'NO' WHERE ZOID NOT LIKE ZOID")
    suspend fun invalidateContactStatusSync()

    @Transaction
    @Query(ZohoContactsV2Config.GET_FREQUENTLY_CONTACTED_USERS_STREAM)
    fun getFrequentlyContactedUsers(zuid: String, orgId: String, limit: Int): Flow<List<ContactsBasicEntity>>

    /**
     * Returns the SQLite rowid of the written row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertContact(contact: ContactsEntity): Long

    @Query(ZohoContactsV2Config.GET_ALL_CONTACTS)
    suspend fun getAllContacts(): List<ContactsEntity>

    @Query(GET_NAME_UNSYNCED_ZUIDS_SORTED_BY_FREQUENCY)
    suspend fun getNameUnsyncedZuidsByFrequency(): List<String>

    /**
     * Suspending and blocking variants share the same query.
     */
    @Query(GET_USER_STATUS_DETAILS)
    suspend fun getUserStatusDetails(zuids: List<String>): List<UserStatusEntity>

    @Query(GET_USER_STATUS_DETAILS)
    fun getUserStatusDetailsNonSuspend(zuids: List<String>): List<UserStatusEntity>

    /**
     * Returns null when no row matches zuid.
     */
    @Transaction
    @Query(GET_USER_STATUS_DETAIL)
    suspend fun getUserStatusDetail(zuid: String): UserStatusEntity?

    @Transaction
    @Query(REMOVE_USAGE_COUNT)
    suspend fun removeUsageCount(zuid: String): Int

    @Query(ZohoContactsV2Config.GET_CONTACT)
    suspend fun getContact(zuid: String): ContactsEntity?

    @Query(CLEAR_STATUS_FOR_INVALIDATED_PRESENCE_KEYS)
    suspend fun clearInvalidPresenceKeyStatus(validPresenceKeys: List<String>): Int

    /**
     * Returns without writing when cv has no ZUID. ZUID is removed from the caller's cv so it is
     * not part of the SET list. An insert keeps only STATUS, ZOID, DNAME and EMAIL from cv.
     */
    suspend fun upsertContactDetailsFromJoinChat(db: SupportSQLiteDatabase,cv :ContentValues){
        val zuid = cv.getAsString("ZUID")?:return
        cv.remove("ZUID")
        val updateCount = db.update("zohocontacts_v2", CONFLICT_NONE, cv, "ZUID = ?", arrayOf(zuid))
        if(updateCount < 1){
            val status = cv.getAsInteger("STATUS")
            val zoid = cv.getAsString("ZOID")
            val dispName = cv.getAsString("DNAME")
            val email = cv.getAsString("EMAIL")
            val contactsEntity = ContactsEntity(0, zuid, zoid, dispName, null, null, null, 0, null, email, null, null, null, null, null,null, status, null, null, null, null, null, null, null, null,null)
            insertContact(contactsEntity)
        }
    }

    /**
     * The caller's ContentValues are changed in place. Entries that updated an existing row lose
     * their ZUID key, while entries that led to an insert get it back.
     */
    suspend fun upsertContactPresence(db: SupportSQLiteDatabase,contentValues:List<ContentValues>, dNameMap : Map<String,String>){
        contentValues.forEach {
            val zuid = it.getAsString("ZUID")
            it.remove("ZUID")
            val updateCount = db.update("zohocontacts_v2",CONFLICT_NONE,it,"ZUID = ?",arrayOf(zuid))
            // No existing row was updated, so the contact is inserted instead
            if(updateCount < 1){
                // Putting ZUID back does not affect the entity, which is built from the zuid
                // variable below.
                it.put("ZUID",zuid)
                val zoid = it.getAsString("ZOID")
                val dispName = it.getAsString("DISPLAY_NAME_FROM_WMS")
                val checksum = it.getAsLong("CHECKSUM")
                val lastSeen = it.getAsString("LAST_SEEN_TIME")
                val scode = it.getAsInteger("SCODE")
                val stype = it.getAsInteger("STYPE")
                val email = it.getAsString("EMAIL")
                val uc = it.getAsInteger("UC")
                val smsg = it.getAsString("SMSG")
                val firstNameFromWms = it.getAsString("FIRST_NAME_FROM_WMS")
                val lastNameFromWms = it.getAsString("LAST_NAME_FROM_WMS")
                val contactsEntity =ContactsEntity(0,zuid!!,zoid,dispName,scode,stype,uc,0,smsg,email,null,checksum,null,null,null,null,null,lastSeen,null,dispName,firstNameFromWms,lastNameFromWms,firstNameFromWms,lastNameFromWms,null,null,null)
                insertContact(contactsEntity)
            }
        }

    }

    @Transaction
    suspend fun updateUserNames(entities: List<ContactNameEntity>) {
        entities.forEach {
            val zuid = it.zuid
            val displayName = it.displayName
            val firstName = it.firstName
            val lastName = it.lastName
            updateUserName(zuid,displayName,firstName,lastName)
        }
    }

    /**
     * CHECKSUM IS NOT NULL in the where clause means rows without a stored checksum are never
     * changed. The affected-row count from performUpdateContactsTableRawQuery is discarded.
     */
    suspend fun updateStatusChange(cv: ContentValues){
        val zuid = cv.getAsString("ZUID")
        val args = arrayOf<Any?>(zuid)
        cv.remove(zuid)
        // cv and the where clause with args go to getUpdateQuery, and the statement it returns
        // runs through the raw-query method above.
        performUpdateContactsTableRawQuery(
            getUpdateQuery(
                tableName = "zohocontacts_v2",
                contentValues = cv,
                whereClause = "ZUID = ? AND CHECKSUM IS NOT NULL",
                whereArgs = args,
            )
        )
    }

}

/*
 * Keeps the per-user local state for external contacts, which come in three categories: pending,
 * invited and connected. Row data goes through the external users DAO of the database that
 * getDatabase returns for the given user on each call. Sync bookkeeping goes to that user's
 * SharedPreferences, keyed by zuid. That bookkeeping is a paging token and an initial-sync flag
 * for each category, plus a last-modified time and a pending count. invalidateSync resets only the
 * tokens and flags, so callers must mark and page each category again after it.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.local

import androidx.core.content.edit

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.ExternalUserEntity
import com.zoho.cliq.chatclient.contacts.domain.entities.ExternalUserCategories
import com.zoho.cliq.chatclient.local.CliqDataBase
import com.zoho.cliq.chatclient.utils.CommonUtil

import javax.inject.Inject

import kotlin.math.max

class ExternalUsersLocalDataSource @Inject constructor() {
    companion object {
        /**
         * Preference keys. Each category has a next-token key and an initial-sync key, which
         * invalidateSync resets together.
         */
        private const val CONTACTS_LAST_MODIFIED_TIME = "contacts_last_modified_time"
        private const val CONNECTED_USERS_NEXT_TOKEN = "connected_users_next_token"
        private const val PENDING_USERS_NEXT_TOKEN = "pending_users_next_token"
        private const val INVITED_USERS_NEXT_TOKEN = "invited_users_next_token"
        private const val CONNECTED_USERS_INITIAL_SYNC = "connected_users_initial_sync"
        private const val PENDING_USERS_INITIAL_SYNC = "pending_users_initial_sync"
        private const val INVITED_USERS_INITIAL_SYNC = "invited_users_initial_sync"
        private const val PENDING_USERS_COUNT = "pending_users_count"
    }

    suspend fun deleteExternalPendingContact(cliqUser: CliqUser, zuid: String) {
        CliqDataBase.getDatabase(CliqSdk.appContext, cliqUser).externalUsersDao().delete(zuid)
    }

    suspend fun updateExternalContactStatus(
        cliqUser: CliqUser,
        zuid: String,
        contactStatus: Int
    ) {
        CliqDataBase.getDatabase(CliqSdk.appContext, cliqUser).externalUsersDao()
            .updateContactStatus(zuid, contactStatus)
    }

    /**
     * Hands the list to the DAO's clearAndInsertPendingUsers. The connected and invited variants
     * below follow the same pattern with their own DAO calls.
     */
    suspend fun clearAndInsertPendingUsers(
        cliqUser: CliqUser,
        entities: List<ExternalUserEntity>
    ) {
        CliqDataBase.getDatabase(CliqSdk.appContext, cliqUser).externalUsersDao()
            .clearAndInsertPendingUsers(entities)
    }

    /**
     * Returns -1 when no timestamp has been saved for this user, so a caller can tell that case
     * apart from any stored time.
     */
    fun getContactsLastModifiedTime(cliqUser: CliqUser): Long {
        return CommonUtil.getMySharedPreference(cliqUser.zuid)
            .getLong(CONTACTS_LAST_MODIFIED_TIME, -1L)
    }

    /**
     * The androidx edit extension applies by default. The new value is visible to reads right
     * away, while the disk write happens in the background.
     */
    fun updateContactsLastModifiedTime(cliqUser: CliqUser, timeStamp: Long) {
        CommonUtil.getMySharedPreference(cliqUser.zuid).edit {
            putLong(CONTACTS_LAST_MODIFIED_TIME, timeStamp)
        }
    }

    suspend fun clearAndInsertConnectedUsers(
        cliqUser: CliqUser,
        entities: List<ExternalUserEntity>
    ) {
        CliqDataBase.getDatabase(CliqSdk.appContext, cliqUser).externalUsersDao()
            .clearAndInsertConnectedUsers(entities)
    }

    suspend fun clearAndInsertInvitedUsers(
        cliqUser: CliqUser,
        entities: List<ExternalUserEntity>
    ) {
        CliqDataBase.getDatabase(CliqSdk.appContext, cliqUser).externalUsersDao()
            .clearAndInsertInvitedUsers(entities)
    }

    /**
     * Passes the whole list to the DAO's insert in one call. updateOrInsert below does the same
     * for a single entity through updateOrInsertUser.
     */
    suspend fun insertOrUpdateExternalUsers(
        cliqUser: CliqUser,
        entities: List<ExternalUserEntity>
    ) {
        CliqDataBase.getDatabase(CliqSdk.appContext, cliqUser).externalUsersDao()
            .insert(entities)
    }

    suspend fun updateOrInsert(cliqUser: CliqUser, entity: ExternalUserEntity) {
        CliqDataBase.getDatabase(CliqSdk.appContext, cliqUser).externalUsersDao()
            .updateOrInsertUser(entity)
    }

    /**
     * A null or empty key selects the unfiltered query. Any other key is wrapped for SQL LIKE
     * substring matching, so "ann" becomes "%ann%".
     */
    suspend fun getPendingUsers(cliqUser: CliqUser, searchKey: String?): List<ExternalUserEntity> {
        return CliqDataBase.getDatabase(CliqSdk.appContext, cliqUser).externalUsersDao()
            .run {
                if (searchKey.isNullOrEmpty()) {
                    getPendingUsers()
                } else {
                    getPendingUsers("%$searchKey%")
                }
            }
    }

    /**
     * Same search rule as getPendingUsers, but runs the DAO's connected-user queries.
     */
    suspend fun getConnectedExternalUsers(
        cliqUser: CliqUser,
        searchKey: String?
    ): List<ExternalUserEntity> {
        return CliqDataBase.getDatabase(CliqSdk.appContext, cliqUser).externalUsersDao().run {
            if (searchKey.isNullOrEmpty()) {
                getConnectedUsers()
            } else {
                getConnectedUsers("%$searchKey%")
            }
        }
    }

    /**
     * Same search rule as getPendingUsers, but runs the DAO's invited-user queries.
     */
    suspend fun getInvitedUsers(cliqUser: CliqUser, searchKey: String?): List<ExternalUserEntity> {
        return CliqDataBase.getDatabase(CliqSdk.appContext, cliqUser).externalUsersDao().run {
            if (searchKey.isNullOrEmpty()) {
                getInvitedUsers()
            } else {
                getInvitedUsers("%$searchKey%")
            }
        }
    }

    /**
     * Writing a null string in SharedPreferences removes the key, so each token getter returns
     * null afterwards. The last-modified time and the pending count are left unchanged.
     */
    fun invalidateSync(cliqUser: CliqUser) {
        CommonUtil.getMySharedPreference(cliqUser.zuid).edit {
            putString(CONNECTED_USERS_NEXT_TOKEN, null)
            putString(INVITED_USERS_NEXT_TOKEN, null)
            putString(PENDING_USERS_NEXT_TOKEN, null)
            putBoolean(INVITED_USERS_INITIAL_SYNC, false)
            putBoolean(CONNECTED_USERS_INITIAL_SYNC, false)
            putBoolean(PENDING_USERS_INITIAL_SYNC, false)
        }
    }

    /**
     * The when covers the three categories handled here and sets only the chosen category's flag
     * to true.
     */
    fun markInitialSyncDone(cliqUser: CliqUser, category: ExternalUserCategories) {
        CommonUtil.getMySharedPreference(cliqUser.zuid).edit {
            when (category) {
                ExternalUserCategories.Pending -> putBoolean(PENDING_USERS_INITIAL_SYNC, true)
                ExternalUserCategories.Invited -> putBoolean(INVITED_USERS_INITIAL_SYNC, true)
                ExternalUserCategories.Connected -> putBoolean(
                    CONNECTED_USERS_INITIAL_SYNC,
                    true
                )
            }
        }
    }

    /**
     * Returns false until markInitialSyncDone has run for Invited, and again after invalidateSync.
     * The two checks below behave the same for their categories.
     */
    fun isInvitedUsersInitialSyncDone(cliqUser: CliqUser): Boolean {
        return CommonUtil.getMySharedPreference(cliqUser.zuid)
            .getBoolean(INVITED_USERS_INITIAL_SYNC, false)
    }

    fun isConnectedUsersInitialSyncDone(cliqUser: CliqUser): Boolean {
        return CommonUtil.getMySharedPreference(cliqUser.zuid)
            .getBoolean(CONNECTED_USERS_INITIAL_SYNC, false)
    }

    fun isPendingUsersInitialSyncDone(cliqUser: CliqUser): Boolean {
        return CommonUtil.getMySharedPreference(cliqUser.zuid)
            .getBoolean(PENDING_USERS_INITIAL_SYNC, false)
    }

    /**
     * A null token removes the stored value rather than saving an empty string. The connected and
     * pending setters below work the same way.
     */
    fun updateInvitedUsersSync(cliqUser: CliqUser, nextToken: String?) {
        CommonUtil.getMySharedPreference(cliqUser.zuid).edit {
            putString(INVITED_USERS_NEXT_TOKEN, nextToken)
        }
    }

    fun updateConnectedUsersSync(cliqUser: CliqUser, nextToken: String?) {
        CommonUtil.getMySharedPreference(cliqUser.zuid).edit {
            putString(CONNECTED_USERS_NEXT_TOKEN, nextToken)
        }
    }

    fun updatePendingUsersSync(cliqUser: CliqUser, nextToken: String?) {
        CommonUtil.getMySharedPreference(cliqUser.zuid).edit {
            putString(PENDING_USERS_NEXT_TOKEN, nextToken)
        }
    }

    /**
     * Returns null when no token has been saved, or after invalidateSync or a null update.
     */
    fun getPendingUsersNextToken(cliqUser: CliqUser): String? {
        return CommonUtil.getMySharedPreference(cliqUser.zuid)
            .getString(PENDING_USERS_NEXT_TOKEN, null)
    }

    fun getConnectedUsersNextToken(cliqUser: CliqUser): String? {
        return CommonUtil.getMySharedPreference(cliqUser.zuid)
            .getString(CONNECTED_USERS_NEXT_TOKEN, null)
    }

    fun getInvitedUsersNextToken(cliqUser: CliqUser): String? {
        return CommonUtil.getMySharedPreference(cliqUser.zuid)
            .getString(INVITED_USERS_NEXT_TOKEN, null)
    }

    /**
     * Returns the DAO's getTotalCount result unchanged. Which category each of the three counts
     * belongs to is decided by the DAO.
     */
    suspend fun getCachedUsersCount(cliqUser: CliqUser): Triple<Int, Int, Int> {
        return CliqDataBase.getDatabase(CliqSdk.appContext, cliqUser)
            .externalUsersDao().getTotalCount()
    }

    fun updatePendingUsersCount(cliqUser: CliqUser, count: Int) {
        // A negative count is ignored, so the previously stored count stays.
        if (count < 0) return
        // Uses the getMySharedPreference overload that also takes the app context.
        CommonUtil.getMySharedPreference(CliqSdk.appContext, cliqUser.zuid).edit {
            putInt(PENDING_USERS_COUNT, count)
        }
    }

    /**
     * A non-suspending pass-through to the DAO lookup of the mail id for the given zuid.
     */
    fun getExternalUserMailId(cliqUser: CliqUser, zuid: String): String? {
        return CliqDataBase.getDatabase(CliqSdk.appContext, cliqUser).externalUsersDao()
            .getExternalUserMailId(zuid)
    }

    /**
     * Returns 0 when no count has been saved. max also clamps any negative stored value to 0.
     */
    fun getPendingUsersCount(cliqUser: CliqUser): Int {
        return max(
            CommonUtil.getMySharedPreference(CliqSdk.appContext, cliqUser.zuid)
                .getInt(PENDING_USERS_COUNT, 0),
            0
        )
    }

}

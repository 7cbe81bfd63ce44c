/*
 * Tracks whether each user's local data is encrypted, records a user's manual opt-in, and rebuilds
 * a user's local storage in encrypted form. Encryption counts as on when the SDK is NIC
 * white-labelled or the user's flag is set, and the support checks all reduce to that test. The
 * reset path clears caches and databases, sets the flag and reopens the stores, while chat-history
 * use cases are reached through a Hilt entry point.
 */
package com.zoho.cliq.chatclient.core

import android.content.Context
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqClient
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chathistory.domain.usecase.ChatHistoryInterActors
import com.zoho.cliq.chatclient.chats.ChatFilter
import com.zoho.cliq.chatclient.constants.PrefHelper
import com.zoho.cliq.chatclient.database.SqlToRoomDatabase
import com.zoho.cliq.chatclient.local.CliqDataBase
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.local.provider.ZohoChatContentProvider
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.ImageUtils
import dagger.hilt.android.EntryPointAccessors

object EncryptionHelper {

    fun isDataEncrypted(zuid: String): Boolean {
        // The key joins the zuid and the suffix, so zuid 123 reads 123_encrypted, and a missing
        // key counts as false.
        return isEncryptedByDefault() || PrefHelper.getCommonDefaultEncryptedPrefs().getBoolean(
            "${zuid}_$SUFFIX_ENCRYPTED",
            false
        )
    }

    fun isEncryptedByDefault(): Boolean {
        return CliqSdk.isNicWhiteLabelled()
    }

    fun isEncryptionSupported(cliqUser: CliqUser): Boolean {
        return isDataEncrypted(cliqUser.zuid)
    }

    fun isUserEncryptionEnabledManually(cliqUser: CliqUser): Boolean {
        // Unlike the state flag, the manual flag is kept in the user's own preference file.
        return CommonUtil.getMySharedPreference(cliqUser.zuid)
            .getBoolean("user_manually_encrypted", false)
    }

    fun updateUserEncryptionManually(cliqUser: CliqUser, isEnabled: Boolean) {
        with(CommonUtil.getMySharedPreference(cliqUser.zuid).edit()) {
            putBoolean("user_manually_encrypted", isEnabled)
            apply()
        }
    }

    fun isFileEncryptionSupported(cliqUser: CliqUser): Boolean {
        return isEncryptionSupported(cliqUser)
    }

    /**
     * Once the key is removed, isDataEncrypted falls back to false unless encryption is on by
     * default.
     */
    fun clearEncryptionState(zuid: String) {
        with(PrefHelper.getCommonDefaultEncryptedPrefs().edit()) {
            remove("${zuid}_$SUFFIX_ENCRYPTED")
            apply()
        }
    }

    fun updateEncryptionState(zuid: String, encrypted: Boolean) {
        with(PrefHelper.getCommonDefaultEncryptedPrefs().edit()) {
            putBoolean("${zuid}_$SUFFIX_ENCRYPTED", encrypted)
            apply()
        }
    }

    suspend fun resetToEncryptedStatesOnNewLogin(
        context: Context,
        cliqUser: CliqUser,
        manualOperation: Boolean = false
    ) {
        PrefHelper.copyToNewPrefFiles(context, cliqUser, true)
        // The empty collect drives the returned flow, so the directory clearing finishes before
        // the databases are deleted.
        ImageUtils.fileCache.clearEncryptionRelatedDirectories(cliqUser)
            .collect {}
        SqlToRoomDatabase.deleteDb(cliqUser, false)
        CliqDataBase.deleteDb(cliqUser, false)
        // The flag is already true by the time the stores are reopened below.
        updateEncryptionState(cliqUser.zuid, true)
        // Dropping the cached helper and the cursor instance stops handles to the deleted
        // databases from being reused.
        ZohoChatContentProvider.dbHelperList.remove(cliqUser.zuid)
        CursorUtility.resetDbInstance()
        if (manualOperation) {
            updateUserEncryptionManually(cliqUser, true)
        }
        // Reopening here recreates both databases and the provider helper for the user right after
        // the reset.
        SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext(), cliqUser)
        CliqDataBase.getDatabase(CliqSdk.getAppContext(), cliqUser)
        ZohoChatContentProvider.getDbHelper(CliqSdk.getAppContext(), cliqUser.zuid)
    }

    suspend fun fetchLatestChats(cliqUser: CliqUser): Result<Int> {
        return chatHistoryInterActors.getLatestChatsByTypeUseCase(cliqUser.zuid, ChatFilter.AllChats, 0L)
    }

    suspend fun fetchThreadChats(cliqUser: CliqUser): Result<String> {
        return chatHistoryInterActors.getThreadChatsUseCase(cliqUser.zuid,0L)
    }


    @Suppress("unused")
    @dagger.hilt.EntryPoint
    @dagger.hilt.InstallIn(dagger.hilt.components.SingletonComponent::class)
    interface ChatHistoryInterActorsEntryPoint {
        fun getChatHistoryInterActors(): ChatHistoryInterActors
    }

    /**
     * Resolved from the application's Hilt graph on every access rather than stored.
     */
    private val chatHistoryInterActors: ChatHistoryInterActors
        get() = EntryPointAccessors.fromApplication(CliqSdk.getAppContext(), CliqClient.ChatHistoryInterActorsEntryPoint::class.java).getChatHistoryInterActors()
    private const val SUFFIX_ENCRYPTED = "encrypted"
}

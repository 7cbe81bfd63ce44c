package com.zoho.cliq.chatclient.main

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.database.SqlToRoomDatabase
import com.zoho.cliq.chatclient.local.CliqDataBase
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * Local data of the main (chat list) screen: the unread badge counts and the pending contact
 * invitations.
 */
class MainActivityRepository {

    /** 0 also when sign-out has closed the user's database while a count was due. */
    private fun count(cliqUser: CliqUser, sql: String): Int = try {
        CursorUtility.executeRawQuery(cliqUser, sql)?.use { c -> if (c.moveToFirst()) c.getInt(0) else 0 } ?: 0
    } catch (e: IllegalStateException) {
        0
    }

    /** Chats (not deleted, not threads) with unread messages; updates when chat history changes. */
    fun getUnreadChatCountFromDB(cliqUser: CliqUser): Flow<Int> =
        SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext(), cliqUser).invalidationTracker
            .createFlow("zohochathistory")
            .map { count(cliqUser, "SELECT COUNT(*) FROM zohochathistory WHERE UNREAD > 0 AND IFNULL(DELETED,0) = 0") }
            .distinctUntilChanged()
            .flowOn(Dispatchers.IO)

    /** Followed threads with unread messages; updates when the thread table changes. */
    fun getUnreadThreadCountFromDB(cliqUser: CliqUser): Flow<Int> =
        SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext(), cliqUser).invalidationTracker
            .createFlow("thread_data")
            .map { count(cliqUser, "SELECT COUNT(*) FROM thread_data WHERE thread_unread_message_count > 0 AND is_followed = 1") }
            .distinctUntilChanged()
            .flowOn(Dispatchers.IO)

    /** Pending contact invitations: invited zuid → time of the invitation. */
    fun getContactInviteMap(cliqUser: CliqUser): Map<String, Long?> =
        CliqDataBase.getDatabase(CliqSdk.getAppContext(), cliqUser).contactInvitePendingStatusDao()
            .getContactPendingStatusList().associate { it.zuid to it.invitedTime }

    suspend fun getContactInviteMapInSus(cliqUser: CliqUser): Map<String, Long?> =
        CliqDataBase.getDatabase(CliqSdk.getAppContext(), cliqUser).contactInvitePendingStatusDao()
            .getContactPendingStatusListInSus().associate { it.zuid to it.invitedTime }
}

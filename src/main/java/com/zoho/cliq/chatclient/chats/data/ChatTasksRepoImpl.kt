/*
 * Marks chats as read in three ordered steps. It first copies unread time into offline time
 * locally. It then sends one remote request with the comma-joined ids. Only after a successful
 * response does it clear unread counts locally and send a local "popup" broadcast. Ids are split
 * into thread chats, handled through ThreadUtil, and regular chats, handled through the Room chat
 * history DAO.
 */
package com.zoho.cliq.chatclient.chats.data

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.data.datasources.ChatTasksRemoteDataSource
import com.zoho.cliq.chatclient.chats.domain.ChatTasksRepository
import com.zoho.cliq.chatclient.database.SqlToRoomDatabase
import com.zoho.cliq.chatclient.utils.ThreadUtil
import javax.inject.Inject

class ChatTasksRepoImpl @Inject constructor(
    private val chatTasksRemoteDataSource: ChatTasksRemoteDataSource
): ChatTasksRepository {

    /**
     * The offline-time copy runs before the request and is not undone if the request fails. Any
     * exception, including local database errors, is logged and returned as Result.failure rather
     * than thrown.
     */
    override suspend fun markAsRead(cliqUser: CliqUser, chIds: List<String>): Result<Any?> {
        try {
            persistOfflineTimeBeforeMarkAsRead(cliqUser, chIds)
            val response = chatTasksRemoteDataSource.markAsRead(
                cliqUser = cliqUser,
                chIds = chIds.joinToString(",")
            )
            // A non-successful response returns a failure before any unread count is cleared.
            if(response.isSuccessful.not()) return Result.failure(Exception("Something went wrong..."))
            updateInLocal(cliqUser, chIds)
        } catch (e: Exception) {
            Log.e("ChatTasks-MarkAsRead:: ", Log.getStackTraceString(e))
            // Uses the generic text when the exception has no message.
            return Result.failure(Exception(e.message ?: "Something went wrong..."))
        }
        return Result.success(null)
    }

    private suspend fun updateInLocal(cliqUser: CliqUser, chIds: List<String>) {
        val threadIds = ThreadUtil.getThreadChats(cliqUser,chIds)
        // Duplicate ids collapse in the set. With chIds [a, b, t] where t is a thread, chats
        // becomes {a, b}.
        val chats = (chIds.toSet() - threadIds.toSet())

        // Unlike the persist step, this passes both lists even when one is empty.
        ThreadUtil.clearUnreadCountAndOfflineTime(cliqUser, threadIds)
        SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext(), cliqUser).roomChatHistoryDao()
            .clearUnreadCountAndOfflineTime(chats.toList())

        // The broadcast goes only to receivers registered with LocalBroadcastManager in this
        // process. Its action is "popup", with extras message "popup" and index "0".
        val intent = Intent("popup")
        val bundle = Bundle()
        bundle.putString("message", "popup")
        bundle.putString("index", "0")
        intent.putExtras(bundle)
        LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(intent)

    }

    private suspend fun persistOfflineTimeBeforeMarkAsRead(cliqUser: CliqUser, chIds: List<String>) {
        val threadIds = ThreadUtil.getThreadChats(cliqUser,chIds)
        val chats = (chIds.toSet() - threadIds.toSet())

        if(threadIds.isNotEmpty()) {
            ThreadUtil.setOfflineTimeFromUnreadTime(cliqUser, threadIds)
        }

        // Returns early when every id is a thread, so the database is not opened.
        if (chats.isEmpty()) return

        SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext(), cliqUser).roomChatHistoryDao()
            .setOfflineTimeFromUnreadTime(chats.toList())
    }
}

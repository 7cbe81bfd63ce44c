/*
 * Checks whether a channel has a stored message sync record in the user's Room database, either
 * returning the answer directly or writing it into a chat cache flag from a background coroutine.
 */
package com.zoho.cliq.chatclient.utils

import android.content.Context
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.ChatCache
import com.zoho.cliq.chatclient.database.SqlToRoomDatabase
import kotlinx.coroutines.launch

object SyncMessagesUtilKt {

    @JvmStatic
    fun updateTranscriptProgress(context: Context, cliqUser: CliqUser, chId: String, chatCache: ChatCache) {
        // launch returns at once, so the cache flag is set only after this function has returned.
        CliqSdk.coroutineScope.launch {
            SqlToRoomDatabase.getDatabase(context, cliqUser).roomMessageSyncDao().let {
                // The flag is true only when no sync record exists for chId.
                chatCache.istranscpritloadingonscroll = !it.hasMessageSyncByChIdInSus(chId)
                val timeStartinSyncAvcall = System.currentTimeMillis()
                it.getChatMember()
            }
        }
    }

    /**
     * Runs the query on the calling thread, not in a coroutine.
     */
    @JvmStatic
    fun isSyncAvailable(context: Context, cliqUser: CliqUser, chId: String): Boolean = SqlToRoomDatabase.getDatabase(context, cliqUser).roomMessageSyncDao().hasMessageSyncByChId(chId)
}

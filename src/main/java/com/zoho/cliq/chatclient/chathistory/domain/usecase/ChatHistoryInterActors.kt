/*
 * Groups three injected chat-list use cases and adds a reactive count of chats that are not
 * deleted. Room's invalidation tracker on zohochathistory drives the count: each table change
 * reruns the COUNT query, and distinctUntilChanged drops repeated numbers.
 */
package com.zoho.cliq.chatclient.chathistory.domain.usecase

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.database.SqlToRoomDatabase
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class ChatHistoryInterActors @Inject constructor(
    val getLatestChatsByTypeUseCase: GetLatestChatsByTypeUseCase,
    val getDraftedChatsUseCase: GetDraftedChatsUseCase,
    val getThreadChatsUseCase: GetThreadChatsUseCase
) {
    /** The number of chats (not deleted) in the chat list; updates when chat history changes. */
    fun getChatHistoryCount(cliqUser: CliqUser): Flow<Int> =
        SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext(), cliqUser).invalidationTracker
            .createFlow("zohochathistory")
            .map {
                // IFNULL treats rows whose DELETED is null as not deleted. A null cursor or a
                // result with no first row gives 0, and use closes the cursor.
                CursorUtility.executeRawQuery(cliqUser, "SELECT COUNT(*) FROM zohochathistory WHERE IFNULL(DELETED,0) = 0")
                    ?.use { c -> if (c.moveToFirst()) c.getInt(0) else 0 } ?: 0
            }
            .distinctUntilChanged()
}

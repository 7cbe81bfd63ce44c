/*
 * Contract for reading a CliqUser's chats. getConversations returns a Flow of chat lists, each
 * paired with a nullable string map, and getChat returns one chat or null.
 */
package com.zoho.cliq.chatclient.chathistory.domain

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.data.Chat
import kotlinx.coroutines.flow.Flow

interface ChatHistoryRepository {
    fun getConversations(
        cliqUser: CliqUser,
        searchKey: String? = null,
        limit: Int = Int.MAX_VALUE
    ): Flow<Pair<List<Chat>, Map<String, String>?>>

    suspend fun getChat(cliqUser: CliqUser, chatId: String): Chat?
}

/*
 * Domain contract for reading a user's chat search history, either by chat id or by a raw SQL
 * string run on that user's database.
 */
package com.zoho.cliq.chatclient.chatsearchhistory.domain

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chatsearchhistory.domain.entities.ChatSearchHistoryEntity

interface ChatSearchHistoryRepo {

    suspend fun getChatSearchHistory(cliqUser: CliqUser, chId: String): List<ChatSearchHistoryEntity>
    suspend fun getChatSearchHistoryByRaw(cliqUser: CliqUser, rawQuery: String): List<ChatSearchHistoryEntity>
}

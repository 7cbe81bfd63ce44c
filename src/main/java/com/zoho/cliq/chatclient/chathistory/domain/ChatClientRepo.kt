/*
 * Repository contract used by the chat-history use cases, with every method keyed by a cliqUserId
 * string. Two methods run synchronously and return chat-history lists directly. The rest suspend
 * and wrap their results in Result: an Int for the latest-chats and category calls, a list from
 * findChats, and a String otherwise.
 */
package com.zoho.cliq.chatclient.chathistory.domain

import com.zoho.cliq.chatclient.api.entities.CommonChatHistory
import com.zoho.cliq.chatclient.chats.ChatFilter

interface ChatClientRepo {
    fun getFailedMsgIds(cliqUserId: String): List<String>
    /**
     * Non-suspending variant with the same parameters as getChatHistoriesInSus, so it can be
     * called outside a coroutine.
     */
    fun getChatHistories(cliqUserId: String, queryStr: String): List<CommonChatHistory>
    suspend fun getChatHistoriesInSus(cliqUserId: String, queryStr: String): List<CommonChatHistory>
    suspend fun getLatestChats(cliqUserId: String, fromTime: Long): Result<Int>
    suspend fun getLatestChatsOfAUser(cliqUserId: String, fromTime: Long, userId: String): Result<String>
    suspend fun getLatestChatsByCategory(cliqUserId: String, category: ChatFilter, fromTime: Long): Result<Int>
    suspend fun getPinnedChats(cliqUserId: String): Result<String>
    suspend fun getMutedChats(cliqUserId: String): Result<String>
    suspend fun getOldestChats(cliqUserId: String, toTime: Long): Result<String>
    suspend fun getOldestChatsOfAUser(cliqUserId: String, toTime: Long, userId: String): Result<String>
    suspend fun getOldestChatsByCategory(cliqUserId: String, category: ChatFilter, toTime: Long): Result<String>
    suspend fun updateChatTitle(cliqUserId: String, chatId: String, newTitle: String): Result<String>
    suspend fun getChatsByChatIds(cliqUserId: String, chIds: String): Result<String>
    suspend fun getDraftedChats(cliqUserId: String): Result<String>
    suspend fun findChats(cliqUserId: String, queryStr: String): Result<List<String>>
    suspend fun findChatsByUserId(cliqUserId: String, queryStr: String, userId: String): Result<String>
    suspend fun getThreadChats(cliqUserId: String, fromTime: Long): Result<String>
    /**
     * This overload differs from the one above only by parameter type: a Long argument resolves to
     * the fromTime version and a String argument to the queryStr version.
     */
    suspend fun getThreadChats(cliqUserId: String, queryStr: String): Result<String>

}

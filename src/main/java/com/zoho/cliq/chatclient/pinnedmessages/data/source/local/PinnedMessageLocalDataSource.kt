/*
 * Declares local storage operations for pinned messages, mostly keyed by chat id. Writes are
 * suspend functions that insert, reorder, change expiry or delete pins, while reads return Flows
 * of entities or of msgUid strings. Positions travel as Int indexes and expiry times as Long
 * values.
 */
package com.zoho.cliq.chatclient.pinnedmessages.data.source.local

import com.zoho.cliq.chatclient.pinnedmessages.data.source.local.entity.PinnedMessageEntity
import kotlinx.coroutines.flow.Flow

interface PinnedMessageLocalDataSource {
    suspend fun insertAllPinnedMessage(chatId: String, pinnedMessages: List<PinnedMessageEntity>)

    suspend fun insertPinnedMessage(pinnedMessage: PinnedMessageEntity)

    suspend fun reorderPins(chatId: String, msgUid: String, oldPosition: Int, newPosition: Int)

    suspend fun updateExpiryTime(chatId: String, msgId: String, expiryTime: Long)

    fun getPrimaryPinnedMessage(chatId: String): Flow<List<PinnedMessageEntity>>

    fun getPinnedMessageMsgUid(chatId: String): Flow<List<String>>

    fun fetchMultiplePinnedMessage(chatId: String): Flow<List<PinnedMessageEntity>>
    suspend fun deletePinnedMessage(msgId: String, chatId: String)
    suspend fun deleteAllPinnedMessage(chatId: String)
}

/*
 * Defines the contract between pinned-message callers and their data sources: read methods return
 * Flows of PinnedMessageEntity rows or message UIDs for a chat, while write methods take the
 * CliqUser and a request model and report the outcome as a OneShotResult. fetchPinnedMessage
 * returns nothing, so anything it loads can reach callers only through the Flows. Several writes
 * also take list positions alongside the request body.
 */
package com.zoho.cliq.chatclient.pinnedmessages.data.source.repository

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.pinnedmessages.data.model.MessageIds
import com.zoho.cliq.chatclient.pinnedmessages.data.model.PinAtLast
import com.zoho.cliq.chatclient.pinnedmessages.data.model.PinMessage
import com.zoho.cliq.chatclient.pinnedmessages.data.model.PinnedMessageData
import com.zoho.cliq.chatclient.pinnedmessages.data.model.ReorderPinnedMessage
import com.zoho.cliq.chatclient.pinnedmessages.data.model.UpdatePinDuration
import com.zoho.cliq.chatclient.pinnedmessages.data.source.local.entity.PinnedMessageEntity
import com.zoho.cliq.chatclient.remote_work.domain.entities.OneShotResult

import kotlinx.coroutines.flow.Flow

interface PinnedMessageRepository {
    suspend fun getAllPinnedMessage(chatId: String): Flow<List<PinnedMessageEntity>>
    /**
     * Unlike getAllPinnedMessage, this and getPinnedMessageMsgUid are not suspend functions, so
     * they can be called outside a coroutine.
     */
    fun getPrimaryPinnedMessage(chatId: String): Flow<List<PinnedMessageEntity>>
    fun getPinnedMessageMsgUid(chatId: String): Flow<List<String>>
    suspend fun fetchPinnedMessage(chatId: String, cliqUser: CliqUser)
    suspend fun updatePinDuration(
        cliqUser: CliqUser,
        chatId: String,
        expiryTime: Long,
        pinMessage: UpdatePinDuration,
    ): OneShotResult

    suspend fun pinMessage(
        cliqUser: CliqUser,
        chatId: String,
        position: Int,
        pinMessage: PinMessage,
    ): OneShotResult

    suspend fun addPinnedMessage(
        cliqUser: CliqUser,
        chatId: String,
        pinMessage: PinMessage,
    ): OneShotResult

    suspend fun removePinnedMessage(
        cliqUser: CliqUser,
        chatId: String,
        msgId: MessageIds,
    ): OneShotResult

    suspend fun removeAllPinnedMessage(chatId: String, cliqUser: CliqUser): OneShotResult

    /**
     * Takes server-side PinnedMessageData plus a position, the same inputs the
     * toPinnedMessageEntity mapper needs.
     */
    suspend fun addNewPinnedMessageInLocal(
        cliqUser: CliqUser,
        chatId: String,
        position: Int,
        pinnedMessage: PinnedMessageData,
    )

     suspend  fun pinAtTop(
        cliqUser: CliqUser,
        chatId: String,
        reorder: ReorderPinnedMessage,
    ): OneShotResult

     /**
      * pinReorder and pinAtLast take both the old and the new position along with the request
      * body, while pinAtTop takes neither.
      */
     suspend fun pinReorder(
        cliqUser: CliqUser,
        chatId: String,
        oldPosition: Int,
        newPosition: Int,
        reorder: ReorderPinnedMessage,
    ): OneShotResult

     suspend fun pinAtLast(
        cliqUser: CliqUser,
        chatId: String,
        oldPosition: Int,
        newPosition: Int,
        pinAtLast: PinAtLast,
    ): OneShotResult

}

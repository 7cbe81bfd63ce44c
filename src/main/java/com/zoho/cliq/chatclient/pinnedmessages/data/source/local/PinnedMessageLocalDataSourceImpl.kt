/*
 * Stores pinned messages locally by delegating to PinnedMessageDao and fixing the order of DAO
 * calls around position changes. Bulk inserts hand the incoming uids to the DAO for pruning before
 * writing, single inserts reorder the chat's pins at the new position before storing, and
 * deletions capture a pin's position so its slot can be closed afterwards. Reads are returned
 * straight from the DAO.
 */
package com.zoho.cliq.chatclient.pinnedmessages.data.source.local

import com.zoho.cliq.chatclient.pinnedmessages.data.source.local.dao.PinnedMessageDao
import com.zoho.cliq.chatclient.pinnedmessages.data.source.local.entity.PinnedMessageEntity
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class PinnedMessageLocalDataSourceImpl @Inject constructor(
    private val dao: PinnedMessageDao
) :
    PinnedMessageLocalDataSource {
    override suspend fun insertAllPinnedMessage(
        chatId: String,
        pinnedMessages: List<PinnedMessageEntity>
    ) {
        // The incoming uids go to deleteExcessPinnedMessage first, so pruning finishes before the
        // new rows are written.
        val uidList = pinnedMessages.map { it.msgUid }
        dao.deleteExcessPinnedMessage(uidList, chatId)
        dao.insertAllPinnedMessage(pinnedMessages)
    }

    override suspend fun insertPinnedMessage(pinnedMessage: PinnedMessageEntity) {
        // Reorders the chat at the new entity's position before the insert, so the slot is
        // prepared first.
        dao.reorderPinnedMessage(pinnedMessage.chatId, pinnedMessage.position)
        dao.insertPinnedMessage(pinnedMessage)
    }

    override suspend fun reorderPins(chatId: String, msgUid: String, oldPosition: Int, newPosition: Int) {
        // The DAO takes the new position before the old one, and updatePrimaryPinMessage runs only
        // after the order has changed.
        dao.reorderPin(chatId, newPosition, oldPosition)
        dao.updatePrimaryPinMessage(chatId)
    }

    override suspend fun updateExpiryTime(
        chatId: String,
        msgId: String,
        expiryTime: Long
    ) {
        dao.updateExpiryTime(chatId, msgId, expiryTime)
    }

    override fun getPrimaryPinnedMessage(chatId: String): Flow<List<PinnedMessageEntity>> {
        return dao.getPrimaryPinnedMessage(chatId, true)
    }

    override fun getPinnedMessageMsgUid(chatId: String): Flow<List<String>> {
        return dao.getPinnedMessageMsgUid(chatId)
    }

    override fun fetchMultiplePinnedMessage(chatId: String): Flow<List<PinnedMessageEntity>> {
        return dao.getAllPinnedMessage(chatId)
    }

    override suspend fun deletePinnedMessage(msgId: String, chatId: String) {
        // The position is read first, while the row that holds it still exists.
        val pinPosition = dao.getPinPosition(msgId, chatId)
        dao.deletePinnedMessage(msgId, chatId)
        // No stored pin, no slot to close.
        pinPosition?.let { dao.removeAndReorderPinnedMessage(chatId, it) }
    }

    override suspend fun deleteAllPinnedMessage(chatId: String) {
        dao.deleteAllPinnedMessage(chatId)
    }
}

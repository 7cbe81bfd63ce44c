/*
 * Contract for the read receipts of one message, selected by user, chat id and message uid.
 */
package com.zoho.cliq.chatclient.readreceipt.datasources.domain.repositories

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.readreceipt.datasources.data.local.entities.ReadReceiptEntity
import kotlinx.coroutines.flow.Flow

interface ReadReceiptDetailsRepository {

    /**
     * Refreshes the receipts and reports the outcome as a Result, so failures come back as values
     * instead of thrown exceptions.
     */
    suspend fun fetchAndUpdateReadReceipts(
        cliqUser: CliqUser,
        chatId: String,
        msgUid: String
    ): Result<Boolean>

    /**
     * Streams ReadReceiptEntity lists as a Flow.
     */
    suspend fun getAllReadReceiptDetails(
        cliqUser: CliqUser,
        chatId: String,
        msgUid: String
    ): Flow<List<ReadReceiptEntity>>
}

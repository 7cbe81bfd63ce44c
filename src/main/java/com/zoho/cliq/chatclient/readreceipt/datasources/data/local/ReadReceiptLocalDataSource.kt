/*
 * Passes read-receipt reads and writes to the read-receipt DAO of the signed-in user's database.
 * The database is looked up from the app context and cliqUser on each call, and the class keeps no
 * state between calls.
 */
package com.zoho.cliq.chatclient.readreceipt.datasources.data.local

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.CliqDataBase
import com.zoho.cliq.chatclient.readreceipt.datasources.data.local.entities.ReadReceiptEntity
import kotlinx.coroutines.flow.Flow

class ReadReceiptLocalDataSource {
    fun getReadReceiptDetails(
        cliqUser: CliqUser,
        chatId: String,
        msgUid: String
    ): Flow<List<ReadReceiptEntity>> {
        // Returns the Room flow as it is, so the query runs when collected and again after each
        // change to the table.
        return CliqDataBase.getDatabase(CliqSdk.appContext, cliqUser).readReceiptDao()
            .getReadReceiptDetails(chatId, msgUid)
    }

    suspend fun insertReadReceiptDetailsList(
        cliqUser: CliqUser,
        readReceiptDetails: List<ReadReceiptEntity>
    ) {
        CliqDataBase.getDatabase(
            CliqSdk.appContext,
            cliqUser
        ).readReceiptDao()
            .insertReadReceiptDetailsList(readReceiptDetails)
    }
}

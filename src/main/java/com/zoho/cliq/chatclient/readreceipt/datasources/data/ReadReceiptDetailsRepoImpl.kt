/*
 * Keeps the read receipts of one message in the local database and refreshes them from the server.
 * getAllReadReceiptDetails only observes the stored rows. fetchAndUpdateReadReceipts fetches the
 * "read_status" JSON from the remote source, turns each item into a ReadReceiptEntity and writes
 * the batch to the local store. Callers see the new rows through the flow, not through the fetch
 * result, which only reports success and whether the list was empty.
 */
package com.zoho.cliq.chatclient.readreceipt.datasources.data

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.readreceipt.datasources.data.local.ReadReceiptLocalDataSource
import com.zoho.cliq.chatclient.readreceipt.datasources.data.local.entities.ReadReceiptEntity
import com.zoho.cliq.chatclient.readreceipt.datasources.data.remote.ReadReceiptRemoteDataSource
import com.zoho.cliq.chatclient.readreceipt.datasources.domain.repositories.ReadReceiptDetailsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import javax.inject.Inject

class ReadReceiptDetailsRepoImpl @Inject constructor(
    private val readReceiptLocalDataSource: ReadReceiptLocalDataSource,
    private val readReceiptRemoteDataSource: ReadReceiptRemoteDataSource
) : ReadReceiptDetailsRepository {
    override suspend fun getAllReadReceiptDetails(
        cliqUser: CliqUser,
        chatId: String,
        msgUid: String
    ): Flow<List<ReadReceiptEntity>> {
        // distinctUntilChanged drops a list equal to the one before it, so a table write that
        // leaves this message's rows as they were does not emit again.
        return readReceiptLocalDataSource.getReadReceiptDetails(cliqUser, chatId, msgUid)
            .distinctUntilChanged()
    }

    /**
     * Fetches read receipt data from the API and stores it in the local database.
     * Returns true when the response holds no read statuses, false otherwise.
     */
    override suspend fun fetchAndUpdateReadReceipts(
        cliqUser: CliqUser,
        chatId: String,
        msgUid: String
    ): Result<Boolean> {
        val apiResult =
            readReceiptRemoteDataSource.getMessageReadReceiptDetails(cliqUser, chatId, msgUid)

        // A failed call returns Result.failure with a plain Exception, so no detail from apiResult
        // reaches the caller.
        if (apiResult.isSuccessFul) {
            val response = apiResult.data
            // A null body or a missing "read_status" key leaves readStatuses null, so nothing is
            // inserted.
            val readStatuses = response?.getAsJsonArray("read_status")

            readStatuses?.let { statuses ->
                val entities = mutableListOf<ReadReceiptEntity>()

                for (i in 0 until statuses.size()) {
                    val statusObj = statuses[i].asJsonObject
                    // "id" is read without a has check, so every item must carry it, while the
                    // fields below fall back to null, false or 0L.
                    val id = statusObj["id"].asString
                    val name = if (statusObj.has("name")) statusObj["name"].asString else null
                    val isRead =
                        if (statusObj.has("is_read")) statusObj["is_read"].asBoolean else false
                    val emailId =
                        if (statusObj.has("email_id")) statusObj["email_id"].asString else null
                    val time = if (statusObj.has("time")) statusObj["time"].asLong else 0L
                    val readReceiptEntity = ReadReceiptEntity(
                        chatId = chatId,
                        msgUid = msgUid,
                        zuid = id,
                        dName = name,
                        isRead = if (isRead) 1 else 0,
                        emailId = emailId,
                        time = time
                    )
                    entities.add(readReceiptEntity)
                }

                // This runs even for an empty array, so it can insert an empty list.
                readReceiptLocalDataSource.insertReadReceiptDetailsList(
                    cliqUser,
                    entities
                )
            }

            // For example, three statuses give false, while an empty or missing array gives true.
            val allProcessed = (readStatuses?.size() ?: 0) == 0

            return Result.success(allProcessed)
        }
        return Result.failure(Exception())
    }
}

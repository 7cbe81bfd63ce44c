/*
 * Turns a remote calls response into local call entities for one call tab and stores them through
 * the missed-or-meeting insert for the repository's current user.
 */
package com.zoho.cliq.chatclient.calls.data.repository

import com.zoho.cliq.chatclient.calls.data.remote.entities.CallsResponse
import com.zoho.cliq.chatclient.calls.data.repository.mapper.toCallsEntity
import com.zoho.cliq.chatclient.calls.domain.entities.CallTabType
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.utils.APIErrorResponse

/**
 * Writes through insertMissedOrMeetingCallsIntoTable, unlike CallsRepositoryStoreAllCalls, which uses
 * insertCallsIntoTable.
 */
class CallsRepositoryStoreEventCalls(
    private val remoteResponse: APIResult<out CallsResponse?, out APIErrorResponse?>,
    private val repository: CallsRepository,
    private val callTabType: CallTabType
) {
    suspend fun sync() {
        // A null payload at either level skips the insert, so a failed or empty response leaves
        // the table unchanged.
        remoteResponse.data?.data?.let {
            // The mapped entities and the current user go in a single insert call.
            repository.localDataSource.insertMissedOrMeetingCallsIntoTable(
                it.toCallsEntity(
                    callTabType,
                    repository.currentUser
                ), repository.currentUser
            )
        }
    }
}

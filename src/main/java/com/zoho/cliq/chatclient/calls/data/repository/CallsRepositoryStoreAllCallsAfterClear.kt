/*
 * Turns the calls in a remote response into local entities for one call tab and stores them with
 * insertCallsIntoTable for the repository's current user. It has no null guard, so it expects a
 * response that is already known to carry data.
 */
package com.zoho.cliq.chatclient.calls.data.repository

import com.zoho.cliq.chatclient.calls.data.remote.entities.CallsResponse
import com.zoho.cliq.chatclient.calls.data.repository.mapper.toCallsEntity
import com.zoho.cliq.chatclient.calls.domain.entities.CallTabType
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.utils.APIErrorResponse

/**
 * The constructor takes repository first and then the response, which is the reverse of
 * CallsRepositoryStoreAllCalls.
 */
class CallsRepositoryStoreAllCallsAfterClear(
    private val repository: CallsRepository,
    private val remoteResponse: APIResult<out CallsResponse?, out APIErrorResponse?>,
    private val callTabType: CallTabType
) {
    /**
     * Requires remoteResponse.data to be non-null. Otherwise a NullPointerException is thrown
     * before insertCallsIntoTable runs, unlike the silent skip in CallsRepositoryStoreAllCalls.
     */
    suspend fun sync() {
        // Only the outer APIResult.data is asserted non-null. The inner data goes straight to
        // toCallsEntity.
        repository.localDataSource.insertCallsIntoTable(
            remoteResponse.data!!.data.toCallsEntity(
                callTabType,
                repository.currentUser
            ),
            repository.currentUser
        )
    }
}

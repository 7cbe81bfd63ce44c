/*
 * Stores a fetched call list locally. The call history body is taken out of the API result, mapped
 * to call entities tagged with the tab type and current user, and inserted for that user.
 */
package com.zoho.cliq.chatclient.calls.data.repository

import com.zoho.cliq.chatclient.calls.data.remote.entities.CallsResponse
import com.zoho.cliq.chatclient.calls.data.repository.mapper.toCallsEntity
import com.zoho.cliq.chatclient.calls.domain.entities.CallTabType
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.utils.APIErrorResponse

suspend fun CallsRepository.fetchCalls(
    remoteResponse: APIResult<out CallsResponse?, out APIErrorResponse?>,
    callTabType: CallTabType
) {
    val response = remoteResponse.data
    // A null response or a null body ends the call quietly, and nothing is inserted.
    if (response != null) {
        val data = response.data
        if (data != null) {
            localDataSource.insertCallsIntoTable(
                data.toCallsEntity(callTabType = callTabType, cliqUser = currentUser),
                currentUser = currentUser
            )
        }
    }
}

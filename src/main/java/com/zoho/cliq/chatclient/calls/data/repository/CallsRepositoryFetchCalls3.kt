/*
 * Stores fetched calls in the missed-or-meeting table. The API result is unwrapped twice, mapped
 * with the tab type and current user as in fetchCalls, and then inserted through a separate local
 * data source method.
 */
package com.zoho.cliq.chatclient.calls.data.repository

import com.zoho.cliq.chatclient.calls.data.remote.entities.CallsResponse
import com.zoho.cliq.chatclient.calls.data.repository.mapper.toCallsEntity
import com.zoho.cliq.chatclient.calls.domain.entities.CallTabType
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.utils.APIErrorResponse

suspend fun CallsRepository.fetchMissedOrMeetingCalls(
    remoteResponse: APIResult<out CallsResponse?, out APIErrorResponse?>,
    callTabType: CallTabType
) {
    val response = remoteResponse.data
    // If either layer is null, nothing is inserted and no error is raised.
    if (response != null) {
        val data = response.data
        if (data != null) {
            localDataSource.insertMissedOrMeetingCallsIntoTable(
                data.toCallsEntity(callTabType = callTabType, cliqUser = currentUser),
                currentUser
            )
        }
    }
}

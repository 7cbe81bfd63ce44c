/*
 * Stores a fetched participant list for the given nrsId. The API result is unwrapped twice, and
 * the insert is skipped when either layer is null.
 */
package com.zoho.cliq.chatclient.calls.data.repository

import com.zoho.cliq.chatclient.calls.data.remote.entities.ParticipantsResponse
import com.zoho.cliq.chatclient.calls.data.repository.mapper.toParticipantsEntity
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.utils.APIErrorResponse

suspend fun CallsRepository.fetchParticipants(
    remoteResponse: APIResult<out ParticipantsResponse?, out APIErrorResponse?>,
    nrsId: String
) {
    val response = remoteResponse.data
    if (response != null) {
        val data = response.data
        if (data != null) {
            // Same insert as for live events, but the rows are built by toParticipantsEntity with
            // nrsId.
            localDataSource.insertParticipantsData(data.toParticipantsEntity(nrsId))
        }
    }
}

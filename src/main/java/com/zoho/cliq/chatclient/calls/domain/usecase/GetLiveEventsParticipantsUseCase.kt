/*
 * Streams participant rows for one live-event session by returning the repository's Flow as it is.
 * It takes the same kind of sessionId that FetchLiveEventParticipantsUseCase passes to the fetch.
 */
package com.zoho.cliq.chatclient.calls.domain.usecase

import com.zoho.cliq.chatclient.calls.domain.entities.ParticipantWithHeader
import com.zoho.cliq.chatclient.calls.domain.repository.BaseCallsRepository
import kotlinx.coroutines.flow.Flow

class GetLiveEventsParticipantsUseCase(private val callsRepository: BaseCallsRepository) {
    operator fun invoke(sessionId: String): Flow<List<ParticipantWithHeader>> {
        return callsRepository.getLiveEventParticipants(sessionId)
    }
}

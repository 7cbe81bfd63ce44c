/*
 * Streams the participants, with headers, for the given nrsId; the Flow comes unchanged from the
 * repository's getParticipants call.
 */
package com.zoho.cliq.chatclient.calls.domain.usecase

import com.zoho.cliq.chatclient.calls.domain.entities.ParticipantWithHeader
import com.zoho.cliq.chatclient.calls.domain.repository.BaseCallsRepository
import kotlinx.coroutines.flow.Flow

class GetParticipantsUseCase(
    private val callsRepository: BaseCallsRepository
) {

    operator fun invoke(nrsId: String): Flow<List<ParticipantWithHeader>> {
        return callsRepository.getParticipants(nrsId)
    }
}

/*
 * Returns the repository's participant count for one live-event session id synchronously, rather
 * than as a Flow.
 */
package com.zoho.cliq.chatclient.calls.domain.usecase

import com.zoho.cliq.chatclient.calls.domain.repository.BaseCallsRepository

class GetLiveEventParticipantsCountUseCase(private val callsRepository: BaseCallsRepository) {
    operator fun invoke(sessionId: String):Int{
        return callsRepository.getLiveEventParticipantCount(sessionId)
    }

}

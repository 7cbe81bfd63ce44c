/*
 * A suspending wrapper that passes a session id to fetchLiveEventParticipants and returns the
 * repository's Result without inspecting it.
 */
package com.zoho.cliq.chatclient.calls.domain.usecase

import com.zoho.cliq.chatclient.calls.domain.repository.BaseCallsRepository
import com.zoho.cliq.chatclient.channel.domain.Result

class FetchLiveEventParticipantsUseCase(private val  callsRepository: BaseCallsRepository) {
    suspend operator fun invoke(sessionId: String): Result<Unit?> {
        return callsRepository.fetchLiveEventParticipants(sessionId)
    }
}

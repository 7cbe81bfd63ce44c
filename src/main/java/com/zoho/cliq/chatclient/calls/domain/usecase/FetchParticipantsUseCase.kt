/*
 * A suspending wrapper that passes an nrsId to fetchParticipants and returns the repository's
 * Result untouched, with no error handling of its own.
 */
package com.zoho.cliq.chatclient.calls.domain.usecase

import com.zoho.cliq.chatclient.calls.domain.repository.BaseCallsRepository
import com.zoho.cliq.chatclient.channel.domain.Result

class FetchParticipantsUseCase(private val callsRepository: BaseCallsRepository) {
    suspend operator fun invoke(nrsId: String): Result<Unit?> {
        return callsRepository.fetchParticipants(nrsId)
    }

}

/*
 * Returns the participant count for one nrsId, read synchronously from the repository.
 */
package com.zoho.cliq.chatclient.calls.domain.usecase

import com.zoho.cliq.chatclient.calls.domain.repository.BaseCallsRepository

class GetParticipantsCountUseCase(
    private val callsRepository: BaseCallsRepository
) {

    operator fun invoke(nrsId: String): Int {
        return callsRepository.getParticipantsCount(nrsId)
    }
}

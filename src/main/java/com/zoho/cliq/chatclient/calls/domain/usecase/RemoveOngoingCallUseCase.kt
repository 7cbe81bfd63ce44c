/*
 * Asks the repository to remove the ongoing call whose id matches callId.
 */
package com.zoho.cliq.chatclient.calls.domain.usecase

import com.zoho.cliq.chatclient.calls.domain.repository.BaseCallsRepository

class RemoveOngoingCallUseCase(private val callsRepository: BaseCallsRepository) {
    operator fun invoke(callId: String) {
        callsRepository.removeOngoingCall(callId)
    }
}

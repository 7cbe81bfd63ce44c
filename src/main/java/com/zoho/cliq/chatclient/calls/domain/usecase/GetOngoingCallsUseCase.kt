/*
 * Streams the ongoing calls list from the repository; the use case only forwards the Flow, so each
 * emission comes unchanged.
 */
package com.zoho.cliq.chatclient.calls.domain.usecase

import com.zoho.cliq.chatclient.calls.domain.entities.OngoingCall
import com.zoho.cliq.chatclient.calls.domain.repository.BaseCallsRepository
import kotlinx.coroutines.flow.Flow

class GetOngoingCallsUseCase (
    private val callsRepository: BaseCallsRepository
) {

    operator fun invoke(): Flow<List<OngoingCall>> {
        return callsRepository.getOngoingCalls()
    }
}

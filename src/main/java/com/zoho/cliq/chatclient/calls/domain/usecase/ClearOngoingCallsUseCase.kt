/*
 * Lets callers clear ongoing calls by invoking the instance, which delegates straight to the
 * repository.
 */
package com.zoho.cliq.chatclient.calls.domain.usecase

import com.zoho.cliq.chatclient.calls.domain.repository.BaseCallsRepository

class ClearOngoingCallsUseCase(private val  callsRepository: BaseCallsRepository) {
    operator fun invoke() {
        callsRepository.clearOngoingCalls()
    }
}

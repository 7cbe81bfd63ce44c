/*
 * Callable use case that forwards straight to the repository's call-count query, adding nothing.
 */
package com.zoho.cliq.chatclient.calls.domain.usecase

import com.zoho.cliq.chatclient.calls.domain.repository.BaseCallsRepository

class GetCallsCountUseCase(private val callsRepository: BaseCallsRepository) {

    operator fun invoke() = callsRepository.getCallsCount()
}

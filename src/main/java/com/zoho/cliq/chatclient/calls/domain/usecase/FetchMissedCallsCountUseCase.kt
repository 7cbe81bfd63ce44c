/*
 * An internal suspending wrapper that returns the repository's fetched missed-call count as it is.
 */
package com.zoho.cliq.chatclient.calls.domain.usecase

import com.zoho.cliq.chatclient.calls.domain.repository.BaseCallsRepository

internal class FetchMissedCallsCountUseCase(private val  callsRepository: BaseCallsRepository) {
    suspend operator fun invoke(): Int {
        return callsRepository.fetchMissedCallCount()
    }
}

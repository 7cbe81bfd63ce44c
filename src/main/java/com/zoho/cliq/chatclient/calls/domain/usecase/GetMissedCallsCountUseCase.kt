/*
 * Returns the missed-call count as a plain Int, computed synchronously by the repository.
 */
package com.zoho.cliq.chatclient.calls.domain.usecase

import com.zoho.cliq.chatclient.calls.domain.repository.BaseCallsRepository

class GetMissedCallsCountUseCase (
    private val callsRepository: BaseCallsRepository
) {

    /**
     * This is not suspend and not a Flow, so callers get a single snapshot that will not update.
     */
    operator fun invoke(): Int {
        return callsRepository.getMissedCallsCount()
    }
}

/*
 * Returns the repository's live-events count synchronously when the instance is invoked.
 */
package com.zoho.cliq.chatclient.calls.domain.usecase

import com.zoho.cliq.chatclient.calls.domain.repository.BaseCallsRepository

class GetLiveEventsCountUseCase(private val  callsRepository: BaseCallsRepository) {
    operator fun invoke(): Int{
        return callsRepository.getLiveEventsCount()
    }

}

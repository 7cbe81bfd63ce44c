/*
 * Returns the repository's live-events Flow unchanged. It is the list counterpart of
 * GetLiveEventsCountUseCase, which returns only the count.
 */
package com.zoho.cliq.chatclient.calls.domain.usecase

import com.zoho.cliq.chatclient.calls.domain.entities.CallsDataWithHeader
import com.zoho.cliq.chatclient.calls.domain.repository.BaseCallsRepository
import kotlinx.coroutines.flow.Flow

class GetLiveEventsUseCase(private val  callsRepository: BaseCallsRepository) {
    operator fun invoke(): Flow<List<CallsDataWithHeader>> {
        return callsRepository.getLiveEvents()
    }
}

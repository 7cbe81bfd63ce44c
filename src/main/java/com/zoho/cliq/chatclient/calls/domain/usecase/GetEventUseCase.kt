/*
 * Returns the repository's events Flow for the given CliqUser. Unlike the calls and live-events
 * getters, this one needs the user passed in.
 */
package com.zoho.cliq.chatclient.calls.domain.usecase

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calls.domain.entities.CallsDataWithHeader
import com.zoho.cliq.chatclient.calls.domain.repository.BaseCallsRepository
import kotlinx.coroutines.flow.Flow

class GetEventUseCase(private val callsRepository: BaseCallsRepository) {
    operator fun invoke(cliqUser: CliqUser): Flow<List<CallsDataWithHeader>> {
        return callsRepository.getEvents(cliqUser)
    }
}

/*
 * Exposes missed calls, grouped with headers, as a Flow taken straight from the repository, with
 * no filtering or mapping added here.
 */
package com.zoho.cliq.chatclient.calls.domain.usecase

import com.zoho.cliq.chatclient.calls.domain.entities.CallsDataWithHeader
import com.zoho.cliq.chatclient.calls.domain.repository.BaseCallsRepository
import kotlinx.coroutines.flow.Flow

class GetMissedCallUseCase (
    private val callsRepository: BaseCallsRepository
) {

    operator fun invoke(): Flow<List<CallsDataWithHeader>> {
        return callsRepository.getMissedCalls()
    }
}

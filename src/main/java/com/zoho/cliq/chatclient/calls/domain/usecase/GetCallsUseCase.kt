/*
 * An internal use case whose non-suspending invoke returns the repository's calls Flow directly,
 * with no mapping or filtering.
 */
package com.zoho.cliq.chatclient.calls.domain.usecase

import com.zoho.cliq.chatclient.calls.domain.entities.CallsDataWithHeader
import com.zoho.cliq.chatclient.calls.domain.repository.BaseCallsRepository
import kotlinx.coroutines.flow.Flow

internal class GetCallsUseCase(private val callsRepository: BaseCallsRepository) {

     operator fun invoke(): Flow<List<CallsDataWithHeader>> {
        return callsRepository.getCalls()
    }
}

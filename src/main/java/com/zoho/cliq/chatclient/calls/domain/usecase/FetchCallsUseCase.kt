/*
 * Forwards a tab type and an optional toTime to the repository's fetchCalls and returns its Result
 * unchanged. The invoke operator lets callers call the instance like a function.
 */
package com.zoho.cliq.chatclient.calls.domain.usecase

import com.zoho.cliq.chatclient.calls.domain.entities.CallTabType
import com.zoho.cliq.chatclient.calls.domain.repository.BaseCallsRepository
import com.zoho.cliq.chatclient.channel.domain.Result

class FetchCallsUseCase(private val callsRepository: BaseCallsRepository) {

    suspend operator fun invoke(callTabType: CallTabType,toTime:Long?): Result<Int?> {
        return callsRepository.fetchCalls(callTabType,toTime)
    }
}

/*
 * Starts a repository sync for one call tab and returns its Result, where the Int may be null.
 */
package com.zoho.cliq.chatclient.calls.domain.usecase

import com.zoho.cliq.chatclient.calls.domain.entities.CallTabType
import com.zoho.cliq.chatclient.calls.domain.repository.BaseCallsRepository
import com.zoho.cliq.chatclient.channel.domain.Result

class SyncCallsUseCase (
    private val callsRepository: BaseCallsRepository
){
    /**
     * fromTime is nullable and is passed on unchanged, so what a null start time means is left to
     * the repository.
     */
    suspend operator fun invoke(callTabType: CallTabType, fromTime: Long?): Result<Int?> {
        return callsRepository.syncCalls(callTabType, fromTime)
    }
}

/*
 * Passes a whole list of ongoing call entities to the repository in one call; the list is not
 * checked or changed here.
 */
package com.zoho.cliq.chatclient.calls.domain.usecase

import com.zoho.cliq.chatclient.calls.data.local.entities.OngoingCallsEntity
import com.zoho.cliq.chatclient.calls.domain.repository.BaseCallsRepository

class InsertOngoingCallUseCase(private val callsRepository: BaseCallsRepository) {
    operator fun invoke(ongoingCallsEntity: List<OngoingCallsEntity>) {
        callsRepository.insertOngoingCall(ongoingCallsEntity)
    }
}

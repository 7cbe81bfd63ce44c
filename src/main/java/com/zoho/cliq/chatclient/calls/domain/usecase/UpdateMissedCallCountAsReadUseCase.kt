/*
 * Suspends while the repository marks missed calls as read, and returns nothing to the caller.
 */
package com.zoho.cliq.chatclient.calls.domain.usecase

import com.zoho.cliq.chatclient.calls.domain.repository.BaseCallsRepository

class UpdateMissedCallCountAsReadUseCase (
    private val callsRepository: BaseCallsRepository
) {
    suspend operator fun invoke() {
        callsRepository.updateMissedCallStatusAsRead()
    }
}

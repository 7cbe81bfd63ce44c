/*
 * An internal wrapper whose suspending invoke runs the repository's ongoing-call fetch and returns
 * nothing.
 */
package com.zoho.cliq.chatclient.calls.domain.usecase

import com.zoho.cliq.chatclient.calls.domain.repository.BaseCallsRepository

internal class FetchOngoingCallsUseCase(private val  callsRepository: BaseCallsRepository) {

    suspend operator fun invoke() {
        return callsRepository.fetchOngoingCalls()
    }

}

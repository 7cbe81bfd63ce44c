/*
 * Clears the user's timed status by handing the call straight to the injected repository and
 * returning its OneShotResult unchanged, callable as a function through invoke.
 */
package com.zoho.cliq.chatclient.remote_work.domain.usecases

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote_work.domain.entities.OneShotResult
import com.zoho.cliq.chatclient.remote_work.domain.repository.RemoteWorkRepository
import javax.inject.Inject

class DeleteTimedStatusUseCase @Inject constructor(
    private val remoteWorkRepository: RemoteWorkRepository
) {

    suspend operator fun invoke(
        cliqUser: CliqUser
    ): OneShotResult {
        return remoteWorkRepository.deleteTimedStatus(cliqUser)
    }
}

/*
 * Sets a status code and message with no expiry by forwarding to RemoteWorkRepository.updateStatus
 * and returning its OneShotResult unchanged.
 */
package com.zoho.cliq.chatclient.remote_work.domain.usecases

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote_work.domain.entities.OneShotResult
import com.zoho.cliq.chatclient.remote_work.domain.entities.QuickStatus
import com.zoho.cliq.chatclient.remote_work.domain.repository.RemoteWorkRepository
import javax.inject.Inject

class UpdateRemoteStatusUseCase @Inject constructor(
    private val remoteWorkRepository: RemoteWorkRepository
) {

    suspend operator fun invoke(
        cliqUser: CliqUser,
        code: QuickStatus.Code,
        message: String
    ): OneShotResult {
        return remoteWorkRepository.updateStatus(cliqUser, code, message)
    }
}

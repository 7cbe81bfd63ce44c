/*
 * Sets a status that carries an expiry by forwarding code, expiry and message unchanged to
 * RemoteWorkRepository.updateTimedStatus and returning its OneShotResult.
 */
package com.zoho.cliq.chatclient.remote_work.domain.usecases

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote_work.domain.entities.OneShotResult
import com.zoho.cliq.chatclient.remote_work.domain.entities.QuickStatus
import com.zoho.cliq.chatclient.remote_work.domain.repository.RemoteWorkRepository
import javax.inject.Inject

class UpdateTimedStatusUseCase @Inject constructor(
    private val remoteWorkRepository: RemoteWorkRepository
) {

    suspend operator fun invoke(
        cliqUser: CliqUser,
        code: QuickStatus.Code,
        expiry: Long,
        message: String
    ): OneShotResult {
        return remoteWorkRepository.updateTimedStatus(cliqUser, code, expiry, message)
    }
}

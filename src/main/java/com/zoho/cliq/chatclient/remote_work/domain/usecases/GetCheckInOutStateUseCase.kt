/*
 * Exposes the user's check-in/out state as a Flow by returning the repository's stream as is,
 * adding no mapping or filtering of its own.
 */
package com.zoho.cliq.chatclient.remote_work.domain.usecases

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote_work.domain.entities.RemoteCheckInOut
import com.zoho.cliq.chatclient.remote_work.domain.repository.RemoteWorkRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class GetCheckInOutStateUseCase @Inject constructor(
    private val remoteWorkRepository: RemoteWorkRepository
) {
    suspend operator fun invoke(
        cliqUser: CliqUser
    ): Flow<RemoteCheckInOut> {
        return remoteWorkRepository.getCheckInData(cliqUser)
    }
}

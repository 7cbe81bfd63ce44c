/*
 * Exposes the user's remote status details as a Flow by returning the repository's stream
 * unchanged. The caller collects it to follow updates.
 */
package com.zoho.cliq.chatclient.remote_work.domain.usecases

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote_work.domain.entities.RemoteStatusDetails
import com.zoho.cliq.chatclient.remote_work.domain.repository.RemoteWorkRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class GetRemoteStatusUseCase @Inject constructor(
    private val remoteWorkRepository: RemoteWorkRepository
) {
    suspend operator fun invoke(
        cliqUser: CliqUser
    ): Flow<RemoteStatusDetails> {
        return remoteWorkRepository.getRemoteStatusData(cliqUser)
    }

}

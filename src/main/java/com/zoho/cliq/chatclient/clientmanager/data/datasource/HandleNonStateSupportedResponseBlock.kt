/*
 * Turns the awaited non-state sync response into the configuration to use. On success, the
 * repository merges the response data into the given configuration. On a 403, it resets the stored
 * sync configuration, clears the user fields and layout times, notifies the SDK with the error
 * code or an empty string, and returns null. Any other result returns the given configuration
 * unchanged.
 */
package com.zoho.cliq.chatclient.clientmanager.data.datasource

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.domain.entities.ClientSyncConfigurations
import com.zoho.cliq.chatclient.remote.utils.APIResult
import kotlinx.coroutines.Deferred

internal class HandleNonStateSupportedResponseBlock(
    private val nonStateSupportedResponse: Deferred<APIResult<String, String>>,
    private val repo: ClientManagerRepoImpl,
    private val cliqUser: CliqUser,
    private val clientSyncProperties: ClientSyncConfigurations
) {
    suspend fun invoke(): ClientSyncConfigurations? {
        return when {
            // Each branch awaits again, and awaiting a completed Deferred returns the same result
            // without a new request.
            nonStateSupportedResponse.await().isSuccessFul -> {
                repo.updateNonStateClientSync(
                    cliqUser = cliqUser,
                    clientSyncProperties = clientSyncProperties,
                    response = nonStateSupportedResponse.await().data
                )
            }

            nonStateSupportedResponse.await().responseCode == 403 -> {
                repo.clientManagerLocalDataSource.resetClientSyncConfigurations(cliqUser)
                repo.contactsLocalDataSource.updateUserFieldsLmTime(cliqUser, null)
                repo.contactsLocalDataSource.updateUserLayoutLmTime(cliqUser, null)
                CliqSdk.onHandleInvalidClientAccess (
                    cliqUser = cliqUser, errorCode = nonStateSupportedResponse.await().error ?: ""
                )
                null
            }
            else -> clientSyncProperties
        }
    }
}

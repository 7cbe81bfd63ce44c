/*
 * Stores a new state-supported client sync configuration for the user, then fires
 * ClientSyncManager's sync-complete callbacks.
 */
package com.zoho.cliq.chatclient.clientmanager.data.datasource

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.clientmanager.domain.entities.ClientSyncConfigurations

suspend fun ClientManagerRepoImpl.runStateSupportedClientSync(
    clientSyncProperties: ClientSyncConfigurations,
    cliqUser: CliqUser
) {

    logClientSync("clientManagerLocalDataSource - new checksum", clientSyncProperties)

    clientManagerLocalDataSource.updateStateSupportedClientSyncConfigurations(
        cliqUser,
        clientSyncProperties
    )

    // The callbacks run only after the configuration has been stored.
    ClientSyncManager.executeClientSyncCompleteCallBacks()
}

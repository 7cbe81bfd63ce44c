package com.zoho.cliq.chatclient.clientmanager.data.datasource

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.domain.entities.ServiceConfigs

suspend fun ClientManagerRepoImpl.updatePresenceEnabledForClient(
    cliqUser: CliqUser,
    allConfigs: ServiceConfigs.AllConfigs
) {
    val currentState = contactsLocalDataSource.isPresenceEnabled(cliqUser, true)

    // When the stored flag already matches the org config, nothing is cleared or rewritten;
    // presence data is dropped only on a real change.
    if (currentState == allConfigs.orgPresenceEnabledClient) {
        return
    }

    //Presence Enabled state changed

    //Remove the old presence data

    contactsLocalDataSource.removePresenceDataFromClient(cliqUser)

    contactsLocalDataSource.updatePresenceEnabled(
        cliqUser,
        allConfigs.orgPresenceEnabledClient
    )

    // currentState still holds the value read before the update, so this tests the previous state.
    if (!currentState) {
        //If prev state of presence is disabled, delete org contact invites
        contactsLocalDataSource.deleteOrgContactInvites(cliqUser)
    }
}

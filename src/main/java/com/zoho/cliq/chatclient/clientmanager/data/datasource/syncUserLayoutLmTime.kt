/*
 * Refetches the users layout and records the server's layout time locally only after a successful
 * fetch.
 */
package com.zoho.cliq.chatclient.clientmanager.data.datasource

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.domain.entities.OrgProperties
import com.zoho.cliq.chatclient.remote_work.domain.entities.OneShotResult

suspend fun ClientManagerRepoImpl.syncUserLayoutLmTime(
    cliqUser: CliqUser,
    orgProperties: OrgProperties
) {
    val result = getUsersLayout(cliqUser)
    // On failure the stored time stays stale, so a later refresh tries again.
    if (result is OneShotResult.Success) {
        contactsLocalDataSource.updateUserLayoutLmTime(
            cliqUser,
            orgProperties.usersLayout.layoutLmTime
        )
    }
}

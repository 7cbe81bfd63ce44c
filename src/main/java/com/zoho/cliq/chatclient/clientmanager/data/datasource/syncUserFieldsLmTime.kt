/*
 * Refetches user fields and copies the server's modification time into local storage only when the
 * fetch returns OneShotResult.Success.
 */
package com.zoho.cliq.chatclient.clientmanager.data.datasource

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.domain.entities.OrgProperties
import com.zoho.cliq.chatclient.remote_work.domain.entities.OneShotResult

suspend fun ClientManagerRepoImpl.syncUserFieldsLmTime(
    cliqUser: CliqUser,
    orgProperties: OrgProperties
) {
    val result = getUserFields(cliqUser)

    // A failed fetch keeps the old time, so the next change check sees a mismatch and retries.
    if (result is OneShotResult.Success) {
        contactsLocalDataSource.updateUserFieldsLmTime(
            cliqUser,
            orgProperties.userFields.userFieldsLmTime
        )
    }
}

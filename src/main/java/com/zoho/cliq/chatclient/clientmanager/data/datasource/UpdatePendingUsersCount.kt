/*
 * Copies the pending contact count from the given UserProperties into the external users local
 * data source for cliqUser.
 */
package com.zoho.cliq.chatclient.clientmanager.data.datasource

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.domain.entities.UserProperties

suspend fun ClientManagerRepoImpl.updatePendingUsersCount(
    cliqUser: CliqUser,
    pictures: UserProperties
) {
    externalUsersLocalDataSource.updatePendingUsersCount(cliqUser, pictures.pendingContactCount)
}

/*
 * Stores the server's prefer users name flag locally for one user, writing only when it differs
 * from the current local value. It is a suspending function object, so it can be launched as a
 * block.
 */
package com.zoho.cliq.chatclient.clientmanager.data.datasource

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.domain.entities.ServiceConfigs
import com.zoho.cliq.chatclient.contacts.UserLocalDataSource

internal class PreferUsersNameSyncTask(
    private val cliqUser: CliqUser,
    private val allConfigs: ServiceConfigs.AllConfigs
) : suspend () -> Unit {
    override suspend fun invoke (){
        if (UserLocalDataSource.isPreferUserNameEnabled(cliqUser = cliqUser) != allConfigs.preferUsersName) {
            UserLocalDataSource.updatePreferUsersName(
                cliqUser,
                allConfigs.preferUsersName
            )
        }
    }
}

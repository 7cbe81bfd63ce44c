package com.zoho.cliq.chatclient.clientmanager.data.datasource

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.domain.entities.UserProperties

/**
 * Follow-up of reading the user properties of a client sync: fetches the drafts when the
 * server's drafts time moved.
 */
internal class UserPropertiesSyncBlock(
    private val repo: ClientManagerRepoImpl,
    private val cliqUser: CliqUser,
    private val properties: UserProperties,
) : suspend () -> Unit {
    override suspend fun invoke() {
        DraftsLmTimeSyncBlock(properties, repo, cliqUser).invoke()
    }
}

/*
 * Domain contract for syncing and caching per-user client configuration, updating module config
 * and the external invite and chat policy, and fetching user fields and layout. Every method is
 * scoped by a CliqUser. The suspend methods must run in a coroutine, while
 * isClientSyncedAtLeastOnce and getLocalClientSyncConfiguration can be called from plain code.
 */
package com.zoho.cliq.chatclient.clientmanager.domain

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.domain.entities.ClientSyncConfigurations
import com.zoho.cliq.chatclient.remote_work.domain.entities.OneShotResult

interface ClientManagerRepository {

    /**
     * The nullable result lets an implementation report that no configuration was obtained, and
     * callers must handle null.
     */
    suspend fun makeStateSupportedClientSync(cliqUser: CliqUser, initialSync: Boolean): ClientSyncConfigurations?

    suspend fun updateModuleConfig(
        clientSyncConfigurations: ClientSyncConfigurations,
        cliqUser: CliqUser,
        moduleConfig: String
    ): ClientSyncConfigurations

    /**
     * @param cliqUser cliqUser
     * @param regionInviteAndChatEnabled regional invite and chat enabled
     * @param internationalInviteAndChatEnabled international invite and chat enabled
     */
    suspend fun updateExternalPolicy(
        cliqUser: CliqUser,
        regionInviteAndChatEnabled: Boolean?,
        internationalInviteAndChatEnabled: Boolean?
    ): Result<Boolean>

    /**
     * User fields and layout report their outcome through OneShotResult instead of returning the
     * data directly.
     */
    suspend fun getUserFields(cliqUser: CliqUser): OneShotResult

    suspend fun getUsersLayout(cliqUser: CliqUser): OneShotResult

    fun isClientSyncedAtLeastOnce(cliqUser: CliqUser): Boolean

    fun getLocalClientSyncConfiguration(cliqUser: CliqUser): ClientSyncConfigurations
}

package com.zoho.cliq.chatclient.clientmanager.data.datasource

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.domain.entities.OrgProperties
import com.zoho.cliq.chatclient.clientmanager.domain.entities.ServiceConfigs
import com.zoho.cliq.chatclient.clientmanager.domain.entities.UserProperties

/**
 * Follow-up work a state-supported client sync starts once it has read part of the payload.
 */

/** After the first service flags are read: stores the "prefer users' own names" setting if it changed. */
internal suspend fun ServiceConfigs.AllConfigs.syncServiceConfigsFirst(
    cliqUser: CliqUser,
    allConfigs: ServiceConfigs.AllConfigs = this,
) {
    PreferUsersNameSyncTask(cliqUser, allConfigs)()
}

/** After the presence flags are read: applies a change of the org's client presence setting. */
internal suspend fun ServiceConfigs.AllConfigs.syncServiceConfigsSecond(
    repo: ClientManagerRepoImpl,
    cliqUser: CliqUser,
    allConfigs: ServiceConfigs.AllConfigs = this,
) {
    repo.updatePresenceEnabledForClient(cliqUser, allConfigs)
}

/** Fetches drafts when the server's drafts time moved. */
internal suspend fun updateDraftsSync(userProperties: UserProperties, repo: ClientManagerRepoImpl, cliqUser: CliqUser) {
    DraftsLmTimeSyncBlock(userProperties, repo, cliqUser).invoke()
}

/** Re-fetches the org's user layout when its time moved. */
internal suspend fun syncOrgLayout(orgProperties: OrgProperties, repo: ClientManagerRepoImpl, cliqUser: CliqUser) {
    repo.refreshUserLayoutIfChanged(orgProperties, cliqUser)
}

/** Re-fetches the org's user fields when their time moved. */
internal suspend fun syncUserFields(orgProperties: OrgProperties, repo: ClientManagerRepoImpl, cliqUser: CliqUser) {
    repo.refreshUserFieldsIfChanged(orgProperties, cliqUser)
}

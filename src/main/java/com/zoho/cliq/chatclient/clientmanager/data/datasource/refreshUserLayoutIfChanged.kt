/*
 * Applies the same check to the users layout: a non-empty server layout time that differs from the
 * stored one, or a missing stored time, starts syncUserLayoutLmTime inside asyncLaunch.
 */
package com.zoho.cliq.chatclient.clientmanager.data.datasource

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.domain.entities.OrgProperties
import com.zoho.cliq.chatclient.ktx.asyncLaunch

suspend fun ClientManagerRepoImpl.refreshUserLayoutIfChanged(
    orgProperties: OrgProperties,
    cliqUser: CliqUser
) {

    // No server time means no sync.
    if (orgProperties.usersLayout.layoutLmTime.isNullOrEmpty()) {
        return
    }

    val userLayoutLmTime = contactsLocalDataSource.getUserLayoutLmTime(cliqUser)
    if (userLayoutLmTime.isNullOrEmpty() ||
        userLayoutLmTime != orgProperties.usersLayout.layoutLmTime
    ) {
        asyncLaunch { syncUserLayoutLmTime(cliqUser, orgProperties) }
    }
}

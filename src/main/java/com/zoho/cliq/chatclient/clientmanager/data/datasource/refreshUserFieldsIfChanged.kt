/*
 * Decides whether user fields must be refetched by comparing the server's user-fields modification
 * time with the one stored locally for this user; on a mismatch the sync runs inside asyncLaunch.
 */
package com.zoho.cliq.chatclient.clientmanager.data.datasource

import android.util.Log
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.domain.entities.OrgProperties
import com.zoho.cliq.chatclient.ktx.asyncLaunch

suspend fun ClientManagerRepoImpl.refreshUserFieldsIfChanged(
    orgProperties: OrgProperties,
    cliqUser: CliqUser
) {
    // Without a server time there is nothing to compare, so no sync starts.
    if (orgProperties.userFields.userFieldsLmTime.isNullOrEmpty()) {
        return
    }

    Log.d(
        "UsersDebug",
        "handleStateSupportedProperties | userFieldsLmTime: ${orgProperties.userFields.userFieldsLmTime}"
    )

    val userFieldsLmTime = contactsLocalDataSource.getUserFieldsLmTime(cliqUser)

    Log.d(
        "UsersDebug",
        "handleStateSupportedProperties | userFieldsLmTime: ${orgProperties.userFields.userFieldsLmTime} | prevUserFieldsLmTime : $userFieldsLmTime"
    )

    // An empty stored time counts as changed, so a user with no recorded time always syncs.
    if (userFieldsLmTime.isNullOrEmpty() ||
        userFieldsLmTime != orgProperties.userFields.userFieldsLmTime
    ) {
        asyncLaunch {
            syncUserFieldsLmTime(cliqUser, orgProperties)
        }
    }
}

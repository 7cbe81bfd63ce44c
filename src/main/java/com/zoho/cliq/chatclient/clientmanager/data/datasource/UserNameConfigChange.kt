/*
 * Requests the user's own name record by zuid. On success with a non-empty display name, it passes
 * that name along with the first, last, full and nick names to ZCUtil.updateSelfDName.
 */
package com.zoho.cliq.chatclient.clientmanager.data.datasource

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.utils.ZCUtil

internal suspend fun ClientManagerRepoImpl.syncOwnUserName(cliqUser: CliqUser) {
    val unRes = contactsRemoteDataSource.getUserNames(cliqUser, listOf(cliqUser.zuid))
    if (unRes.isSuccessFul) {
        // Only one zuid was requested, so only the first entry is used. A null at any level leaves
        // the stored names unchanged.
        val userNameData = unRes.data?.data?.firstOrNull()

        if (userNameData != null) {
            val displayName = userNameData.displayName
            if (!displayName.isNullOrEmpty()) {
                ZCUtil.updateSelfDName(
                    cliqUser,
                    displayName,
                    userNameData.firstName,
                    userNameData.lastName,
                    userNameData.fullName,
                    userNameData.nickName
                )
            }
        }
    }
}

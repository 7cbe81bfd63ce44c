/*
 * Sends the profile-shown flag through the remote mobile preferences update, then returns the
 * requested value in a successful Result, or a failed Result holding a bare Exception.
 */
package com.zoho.cliq.chatclient.mobilesettings

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.mobilesettings.data.datasources.remote.MobileSettingsRemoteDataSource

suspend fun updateUserProfileShown(cliqUser: CliqUser, shown: Boolean): Result<Boolean>{
    val apiResult = MobileSettingsRemoteDataSource.updateMobilePreferences(
        cliqUser = cliqUser,
        setProfileShown = shown
    )

    return if (apiResult.isSuccessFul) {
        Result.success(shown)
    } else {
        Result.failure(Exception())
    }
}

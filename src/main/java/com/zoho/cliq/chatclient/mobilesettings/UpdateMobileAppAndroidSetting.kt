/*
 * Sends the Android app setting value to the remote mobile preferences update, passing null for
 * the other preferences, and returns a OneShotResult.
 */
package com.zoho.cliq.chatclient.mobilesettings

import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.mobilesettings.data.datasources.remote.MobileSettingsRemoteDataSource
import com.zoho.cliq.chatclient.remote_work.domain.entities.OneShotResult

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.updateMobileAppAndroidSetting(
    cliqUser: CliqUser,
    mobileAppAndroid: Int
): OneShotResult {

    val response = MobileSettingsRemoteDataSource.updateMobilePreferences(
        cliqUser = cliqUser,
        notificationSettings = null,
        language = null,
        mobileAppAndroid = mobileAppAndroid,
        nightMode = null,
        emojiSkinTone = null,
        featureDiscoverySteps = null
    )

    if (!response.isSuccessFul){
        return OneShotResult.Failure(UiText.DynamicString(""))
    } else {
        // MobileSettingsRepository.fetchMobilePreferences is called only after a successful
        // update, before Success is returned; a failed update returns at once without that call.
        MobileSettingsRepository.fetchMobilePreferences(cliqUser, false, null)
        return OneShotResult.Success()
    }
}

/*
 * Updates the user's language through the remote mobile preferences call, with null for every
 * other preference, and maps the response to a OneShotResult.
 */
package com.zoho.cliq.chatclient.mobilesettings

import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.mobilesettings.data.datasources.remote.MobileSettingsRemoteDataSource
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote_work.domain.entities.OneShotResult

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.updateLanguage(
    cliqUser: CliqUser,
    language: String
): OneShotResult {

    val response = MobileSettingsRemoteDataSource.updateMobilePreferences(
        cliqUser = cliqUser,
        notificationSettings = null,
        language = language,
        mobileAppAndroid = null,
        nightMode = null,
        emojiSkinTone = null,
        featureDiscoverySteps = null
    )

    // Unlike the other update functions here, which test isSuccessFul, this one compares
    // response.status with APIResult.Status.SUCCESS; any other status becomes a Failure.
    if (response.status == APIResult.Status.SUCCESS){
        return OneShotResult.Success()
    }else{
        return OneShotResult.Failure(UiText.DynamicString(""))
    }


}

/*
 * Sends the caller's feature discovery steps string as the only non-null argument to the remote
 * mobile preferences update and returns a Kotlin Result.
 */
package com.zoho.cliq.chatclient.mobilesettings

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.mobilesettings.data.datasources.remote.MobileSettingsRemoteDataSource

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.updateFeatureDiscoverySettings(
    cliqUser: CliqUser,
    featureDiscoverySettings: String
): Result<String> {
    val response = MobileSettingsRemoteDataSource.updateMobilePreferences(
        cliqUser = cliqUser,
        notificationSettings = null,
        language = null,
        mobileAppAndroid = null,
        nightMode = null,
        emojiSkinTone = null,
        featureDiscoverySteps = featureDiscoverySettings
    )

    return if (response.isSuccessFul) {
        // The success value is the input string itself, unchanged; nothing is read from the
        // response beyond isSuccessFul.
        Result.success(featureDiscoverySettings)
    } else {
        Result.failure(
            Exception()
        )
    }
}

package com.zoho.cliq.chatclient.mobilesettings

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.mobilesettings.data.datasources.remote.MobileSettingsRemoteDataSource

import kotlinx.coroutines.CoroutineScope

/**
 * Sends the feature discovery string unchanged, with every other preference argument null. Nothing
 * here checks its format or stores it locally.
 */
internal suspend fun CoroutineScope.updateFeatureDiscoverySettings(
    cliqUser: CliqUser,
    featureDiscoverySettings: String
): Result<String> {
    val response = MobileSettingsRemoteDataSource.updateMobilePreferences(
        cliqUser = cliqUser,
        notifyAdministratorPref = null,
        scheduleChatPref = null,
        alarmNotificationPref = null,
        remindersNotificationPref = null,
        language = null,
        notificationPref = null,
        immutableRecipientsPref = null,
        desktopAppPref = null,
        mobileAppAndroidPref = null,
        notifyUsernameInChatScreenPref = null,
        hideEmailIDPref = null,
        hideMobileNoPref = null,
        msgCardDefaultLimitPref = null,
        msgCardCustomFieldsPref = null,
        themePref = null,
        emojiSkinTyoe = null,
        siqAttentionCallsPrefPref = null,
        featureDiscoveryPref = featureDiscoverySettings
    )

    // Success echoes the string that was sent rather than a server value. Failure carries a plain
    // Exception without response detail.
    return if (response.isSuccessFul()) {
        Result.success(featureDiscoverySettings)
    } else {
        Result.failure(
            Exception()
        )
    }
}

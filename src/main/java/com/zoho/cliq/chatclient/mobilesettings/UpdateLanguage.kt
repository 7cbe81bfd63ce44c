package com.zoho.cliq.chatclient.mobilesettings

import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.mobilesettings.data.datasources.remote.MobileSettingsRemoteDataSource
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote_work.domain.entities.OneShotResult

import kotlinx.coroutines.CoroutineScope

/**
 * Sends the language string with every other preference argument null and reports only success or
 * failure.
 */
internal suspend fun CoroutineScope.updateLanguage(
    cliqUser: CliqUser,
    language: String
): OneShotResult {

    val response = MobileSettingsRemoteDataSource.updateMobilePreferences(
        cliqUser = cliqUser,
        notifyAdministratorPref = null,
        scheduleChatPref = null,
        alarmNotificationPref = null,
        remindersNotificationPref = null,
        language = language,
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
        featureDiscoveryPref = null
    )

    // Unlike the other updaters, this one judges success by comparing status to
    // APIResult.Status.SUCCESS rather than by isSuccessFul(). Preferences are not fetched again
    // afterwards, and the failure holds no response detail.
    if (response.status == APIResult.Status.SUCCESS){
        return OneShotResult.Success()
    }else{
        return OneShotResult.Failure(UiText.DynamicString(""))
    }


}

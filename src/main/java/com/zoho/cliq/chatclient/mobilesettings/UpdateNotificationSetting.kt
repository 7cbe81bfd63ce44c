/*
 * Turns a notification on or off flag into a priority payload, saves the priority locally, then
 * sends the payload as the notification settings preference and maps the response to a
 * OneShotResult.
 */
package com.zoho.cliq.chatclient.mobilesettings

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.mobilesettings.data.datasources.remote.MobileSettingsRemoteDataSource
import com.zoho.cliq.chatclient.remote_work.domain.entities.OneShotResult
import com.zoho.cliq.chatclient.utils.preferences.CommonPrefUtilsKt.storeNotificationPriority
import com.zoho.wms.common.HttpDataWraper

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.updateNotificationSetting(notificationEnabled: Boolean,cliqUser: CliqUser,insId:String): OneShotResult {

 val map = mutableMapOf<String,String>()

        map["insid"] = insId
        // Enabled maps to HIGH and disabled to NORMAL; insid ties the setting to the insId passed
        // in.
        map["priority"] = if (notificationEnabled) "HIGH" else "NORMAL"

        val payloadAsString = HttpDataWraper.getString(map)

        // The local priority is stored before the request is made, so it is written whatever the
        // request's outcome.
        storeNotificationPriority(CliqSdk.getAppContext(), notificationEnabled)

    val response = MobileSettingsRemoteDataSource.updateMobilePreferences(
        cliqUser = cliqUser,
        notificationSettings = payloadAsString,
        language = null,
        mobileAppAndroid = null,
        nightMode = null,
        emojiSkinTone = null,
        featureDiscoverySteps = null
    )

    if(response.isSuccessFul){
        return OneShotResult.Success()
    }else{
        return OneShotResult.Failure(UiText.DynamicString(""))
    }
}

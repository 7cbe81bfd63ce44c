/*
 * Builds a night-mode payload from the user's current ColorConstants settings and shared
 * preferences, serialises it with HttpDataWraper and sends it as the nightMode preference. The
 * payload always has theme and status, and has time only for mode type 2. On success
 * MobileSettingsRepository.fetchMobilePreferences is called before Success is returned.
 */
package com.zoho.cliq.chatclient.mobilesettings

import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.constants.ColorConstants
import com.zoho.cliq.chatclient.mobilesettings.data.datasources.remote.MobileSettingsRemoteDataSource
import com.zoho.cliq.chatclient.remote_work.domain.entities.OneShotResult
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.wms.common.HttpDataWraper

import java.util.Hashtable

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.updateNightModeSetting(
    cliqUser: CliqUser
): OneShotResult {
    val sendData = Hashtable<String?, Any?>()
    var status: Int
    val mySharedPreference = CommonUtil.getMySharedPreference(cliqUser.zuid)
    // Status comes from the mode type: 2 gives 3, or 2 when the isdarklocation flag is stored and
    // true; 0 gives 0; 3 gives 5; any other mode type gives 4.
    if (ColorConstants.getModeType(cliqUser) == 2) {
        status = 3
        if (mySharedPreference.contains("isdarklocation")
            && mySharedPreference.getBoolean("isdarklocation", false)
        ) {
            status = 2
        }
        sendData["time"] = ColorConstants.getTime(cliqUser)
    } else status = if (ColorConstants.getModeType(cliqUser) == 0) 0 else if (ColorConstants.getModeType(cliqUser) == 3) 5 else 4
    sendData["theme"] = ColorConstants.getThemeNo(cliqUser)
    // Status is put in the payload as a string, for example "3".
    sendData["status"] = status.toString()

    val payloadAsString = HttpDataWraper.getString(sendData)
    val response = MobileSettingsRemoteDataSource.updateMobilePreferences(
        cliqUser = cliqUser,
        notificationSettings = null,
        language = null,
        mobileAppAndroid = null,
        nightMode = payloadAsString,
        emojiSkinTone = null,
        featureDiscoverySteps = null
    )

    if (!response.isSuccessFul){
        return OneShotResult.Failure(UiText.DynamicString(""))
    }else{
        MobileSettingsRepository.fetchMobilePreferences(cliqUser, false, null)
        return OneShotResult.Success()
    }


}

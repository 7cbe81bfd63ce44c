/*
 * Sets the mobileapp Android setting to 1 through MobileSettingsRepository.
 */
package com.zoho.cliq.chatclient.mobilesettings

import com.zoho.cliq.chatclient.api.CliqUser

suspend fun setMobileAppAndroidSetting(cliqUser: CliqUser) {
    MobileSettingsRepository.updateMobileAppAndroidSetting(cliqUser, 1)
}

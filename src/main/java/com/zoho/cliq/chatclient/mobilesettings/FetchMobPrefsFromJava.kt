/*
 * Forwards the user, first-user flag and optional callback unchanged to
 * MobileSettingsRepository.fetchMobilePreferences, suspending until it returns.
 */
package com.zoho.cliq.chatclient.mobilesettings

import com.zoho.cliq.chatclient.api.CliqUser

suspend fun fetchMobPrefsFromJava(cliqUser:CliqUser,doFirstUserHandling: Boolean,onSuccess: ((Boolean, Boolean, String?) -> Unit)?){
    MobileSettingsRepository.fetchMobilePreferences(cliqUser, doFirstUserHandling, onSuccess)
}

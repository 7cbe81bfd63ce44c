/*
 * Forwards a user's conference theme id to the mobile settings repository and suspends until that
 * update returns.
 */
package com.zoho.cliq.chatclient.calendar.data

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.mobilesettings.MobileSettingsRepository

suspend fun updateConferenceTheme(cliqUser: CliqUser, themeId: String) {
   MobileSettingsRepository.updateConferenceTheme(cliqUser, themeId)
}

package com.zoho.cliq.chatclient.ui.forward

import com.zoho.cliq.chatclient.contacts.domain.entities.UserProfileData

/**
 * Profile lookup handed to the schedule dialog; it never yields a profile.
 */
internal suspend fun loadUserProfile(botId: String?): UserProfileData? {
    // botId is ignored, so callers must handle the null result.
    return null
}

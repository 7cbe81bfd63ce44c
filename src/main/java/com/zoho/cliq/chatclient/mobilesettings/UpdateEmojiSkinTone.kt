/*
 * Pushes one emoji skin tone choice to the remote mobile preferences update, passing null for
 * every other preference argument, and wraps the outcome in a Kotlin Result.
 */
package com.zoho.cliq.chatclient.mobilesettings

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.expressions.data.datasources.remote.responses.SkinToneType
import com.zoho.cliq.chatclient.mobilesettings.data.datasources.remote.MobileSettingsRemoteDataSource

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.updateEmojiSkinTone(
    cliqUser: CliqUser,
    skinToneType: SkinToneType
    ): Result<Int>{
    val response = MobileSettingsRemoteDataSource.updateMobilePreferences(
        cliqUser = cliqUser,
        notificationSettings = null,
        language = null,
        mobileAppAndroid = null,
        nightMode = null,
        emojiSkinTone = skinToneType.emojiSkinTone,
        featureDiscoverySteps = null
    )

    // Only response.isSuccessFul decides the outcome; on success the caller gets back the same Int
    // that was sent.
    return if (response.isSuccessFul) {
        Result.success(skinToneType.emojiSkinTone)
    } else {
        Result.failure(
            Exception()
        )
    }
}

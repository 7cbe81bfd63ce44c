/*
 * Builds one map of notification categories from five toggles, serializes it with HttpDataWraper,
 * sends it through MobileSettingsRemoteDataSource.updateMobilePreferences and reports the outcome
 * as a OneShotResult. No local copy is written and nothing is refetched here.
 */
package com.zoho.cliq.chatclient.mobilesettings

import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.mobilesettings.data.datasources.remote.MobileSettingsRemoteDataSource
import com.zoho.cliq.chatclient.remote_work.domain.entities.OneShotResult
import com.zoho.wms.common.HttpDataWraper

suspend fun MobileSettingsRepository.updateNotificationSetting(
    cliqUser: CliqUser,
    dmAndMentionsEnabled: Boolean,
    channelsAndGroupsEnabled: Boolean,
    botsEnabled: Boolean,
    reactionsEnabled:Boolean,
    hashTagsEnabled: Boolean
): OneShotResult {

    // Two toggles each cover two keys: dmAndMentionsEnabled sets direct_message and atmentions,
    // and channelsAndGroupsEnabled sets channel and group. The map therefore always holds seven
    // entries.
    val values = mutableMapOf<String, Boolean>().apply {
        put("direct_message",dmAndMentionsEnabled)
        put("atmentions",dmAndMentionsEnabled)
        put("channel",channelsAndGroupsEnabled)
        put("group",channelsAndGroupsEnabled)
        put("bot",botsEnabled)
        put("reactions",reactionsEnabled)
        put("hashtags",hashTagsEnabled)
    }

    val value= HttpDataWraper.getString(values)

    val response = MobileSettingsRemoteDataSource.updateMobilePreferences(cliqUser, value)
    if (response.isSuccessFul) {
        return OneShotResult.Success()
    } else {
        return OneShotResult.Failure(UiText.DynamicString(""))
    }
}

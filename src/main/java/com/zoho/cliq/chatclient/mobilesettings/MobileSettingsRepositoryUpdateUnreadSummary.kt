/*
 * Sends the unread summary type string to the server as a mobile preference and maps the outcome
 * to a OneShotResult, with no refetch or local write.
 */
package com.zoho.cliq.chatclient.mobilesettings

import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.mobilesettings.data.datasources.remote.MobileSettingsRemoteDataSource
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote_work.domain.entities.OneShotResult

suspend fun MobileSettingsRepository.updateUnreadSummary(cliqUser: CliqUser,unreadSummaryType:String): OneShotResult {
    val response = MobileSettingsRemoteDataSource.updateMobilePreferences(
        cliqUser,
        unreadSummaryType = unreadSummaryType
    )

    // Only the SUCCESS status counts; every other APIResult status returns Failure.
    return if (response.status == APIResult.Status.SUCCESS) {
        OneShotResult.Success()
    }else{
        OneShotResult.Failure(UiText.DynamicString(""))
    }
}

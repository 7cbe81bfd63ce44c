/*
 * Writes the read-receipt preference to the server, then on success calls fetchMobilePreferences
 * and returns Success. A failed response returns Failure without refetching.
 */
package com.zoho.cliq.chatclient.mobilesettings

import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.mobilesettings.data.datasources.remote.MobileSettingsRemoteDataSource
import com.zoho.cliq.chatclient.remote_work.domain.entities.OneShotResult

suspend fun MobileSettingsRepository.updateReadReceiptSetting(
    cliqUser: CliqUser,
    readReceiptsEnabled: Boolean
) : OneShotResult{
    // Passing only readReceiptsEnabled by name leaves the other preference parameters at their
    // defaults.
    val response = MobileSettingsRemoteDataSource.updateMobilePreferences(cliqUser, readReceiptsEnabled=readReceiptsEnabled)
    if (response.isSuccessFul) {
        fetchMobilePreferences(cliqUser,false)
        return OneShotResult.Success()
    } else {
        return OneShotResult.Failure(UiText.DynamicString(""))
    }
}

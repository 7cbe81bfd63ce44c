/*
 * Sends the thread listing type string to the server as a mobile preference and returns Success or
 * Failure. Nothing is refetched or stored locally.
 */
package com.zoho.cliq.chatclient.mobilesettings

import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.mobilesettings.data.datasources.remote.MobileSettingsRemoteDataSource
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote_work.domain.entities.OneShotResult

suspend fun MobileSettingsRepository.updateThreadListing(cliqUser: CliqUser,threadListingType:String): OneShotResult {
    val response = MobileSettingsRemoteDataSource.updateMobilePreferences(
        cliqUser,
        threadListingType = threadListingType,
    )

    // Success is judged by response.status equal to APIResult.Status.SUCCESS rather than by
    // isSuccessFul, and any other status yields Failure.
    return if (response.status == APIResult.Status.SUCCESS) {
        OneShotResult.Success()
    }else{
        OneShotResult.Failure(UiText.DynamicString(""))
    }
}

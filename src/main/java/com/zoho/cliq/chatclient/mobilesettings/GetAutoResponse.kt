/*
 * Fetches the user's auto-response from the remote data source and, on success, stores the body
 * text through MobileSettingsRepository before returning a OneShotResult.
 */
package com.zoho.cliq.chatclient.mobilesettings

import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.mobilesettings.data.datasources.remote.MobileSettingsRemoteDataSource
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote_work.domain.entities.OneShotResult

suspend fun getAutoResponse(
    cliqUser: CliqUser
): OneShotResult {
    val autoResponseAPIResult = MobileSettingsRemoteDataSource.getAutoResponse(
        cliqUser
    )
    if (autoResponseAPIResult.status == APIResult.Status.SUCCESS) {
        // The response body may be absent, so a null string can reach updateAutoResponseData.
        val data = autoResponseAPIResult.data?.string()
        MobileSettingsRepository.updateAutoResponseData(
            cliqUser,
            data
        )
        return OneShotResult.Success()
    }
    // Any status other than SUCCESS ends here without touching stored data.
    return OneShotResult.Failure(
        errorMessage = UiText.DynamicString(""),
    )
}

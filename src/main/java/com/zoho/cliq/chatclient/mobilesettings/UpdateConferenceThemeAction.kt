/*
 * Saves the chosen conference theme id on the server and, if the server accepts it, refetches the
 * full mobile preferences so the locally held theme matches the server.
 */
package com.zoho.cliq.chatclient.mobilesettings

import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.mobilesettings.data.datasources.remote.MobileSettingsRemoteDataSource
import com.zoho.cliq.chatclient.remote_work.domain.entities.OneShotResult
import kotlinx.coroutines.CoroutineScope

class UpdateConferenceThemeAction(
    private val cliqUser: CliqUser,
    private val themeId: String
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope): OneShotResult {
        val response = MobileSettingsRemoteDataSource.updateMobilePreferences(
            cliqUser = cliqUser,
            conferenceThemeId = themeId
        )

        return if (response.isSuccessFul) {
            // The refetch result is not inspected, and Success follows as soon as this call
            // returns.
            MobileSettingsRepository.fetchMobilePreferences(cliqUser, doFirstUserHandling = false, null)
            OneShotResult.Success()
        } else {
            OneShotResult.Failure(UiText.DynamicString(""))
        }
    }
}

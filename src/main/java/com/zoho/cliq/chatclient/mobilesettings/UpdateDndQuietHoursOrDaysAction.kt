/*
 * Sends do-not-disturb quiet-hour and quiet-day settings to the server and maps the outcome to a
 * OneShotResult.
 */
package com.zoho.cliq.chatclient.mobilesettings

import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.mobilesettings.data.datasources.remote.MobileSettingsRemoteDataSource
import com.zoho.cliq.chatclient.remote_work.domain.entities.OneShotResult
import kotlinx.coroutines.CoroutineScope

class UpdateDndQuietHoursOrDaysAction(
    private val cliqUser: CliqUser,
    private val quietHours: String?,
    private val quietDays: String?
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope): OneShotResult {
        // Either value may be null, and both are forwarded as given. Unlike the theme and feedback
        // actions, nothing is stored or refetched locally after success.
        val response = MobileSettingsRemoteDataSource.updateMobilePreferences(
            cliqUser = cliqUser,
            quietHours = quietHours,
            quietDays = quietDays
        )

        return if (response.isSuccessFul) {
            OneShotResult.Success()
        } else {
            OneShotResult.Failure(UiText.DynamicString(""))
        }
    }
}

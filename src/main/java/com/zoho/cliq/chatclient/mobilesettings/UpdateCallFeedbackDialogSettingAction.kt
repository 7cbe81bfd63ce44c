/*
 * Sends the user's choice about showing the call feedback dialog to the server. On success it
 * refetches the whole mobile preference set instead of writing the single flag locally, so local
 * state follows the server.
 */
package com.zoho.cliq.chatclient.mobilesettings

import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.mobilesettings.data.datasources.remote.MobileSettingsRemoteDataSource
import com.zoho.cliq.chatclient.remote_work.domain.entities.OneShotResult
import kotlinx.coroutines.CoroutineScope

class UpdateCallFeedbackDialogSettingAction(
    private val cliqUser: CliqUser,
    private val showCallFeedbackDialog: Boolean
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope): OneShotResult {
        val response = MobileSettingsRemoteDataSource.updateMobilePreferences(
            cliqUser = cliqUser,
            showCallFeedbackDialog = showCallFeedbackDialog
        )

        return if (response.isSuccessFul) {
            // The outcome of this refetch is not checked, so the caller sees Success once the
            // server has accepted the update.
            MobileSettingsRepository.fetchMobilePreferences(cliqUser, doFirstUserHandling = false, null)
            OneShotResult.Success()
        } else {
            OneShotResult.Failure(UiText.DynamicString(""))
        }
    }
}

/*
 * Asks the server to update the user's auto-response setting and turns the API status into a
 * OneShotResult. Only APIResult.Status.SUCCESS counts as success, every other status becomes a
 * Failure, and nothing is stored locally.
 */
package com.zoho.cliq.chatclient.mobilesettings

import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.mobilesettings.data.datasources.remote.MobileSettingsRemoteDataSource
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.remote_work.domain.entities.OneShotResult
import kotlinx.coroutines.CoroutineScope

class UpdateAutoResponseAction(
    private val cliqUser: CliqUser
) {

    suspend operator fun invoke(coroutineScope: CoroutineScope): OneShotResult {
        val response = MobileSettingsRemoteDataSource.updateAutoResponse(cliqUser = cliqUser)
        return if (response.status == APIResult.Status.SUCCESS) {
            OneShotResult.Success()
        } else {
            OneShotResult.Failure(UiText.DynamicString(""))
        }
    }
}

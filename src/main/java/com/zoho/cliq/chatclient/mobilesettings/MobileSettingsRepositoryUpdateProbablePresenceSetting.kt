/*
 * Sends the probable-presence preference to the server. Only when the call succeeds does it call
 * fetchMobilePreferences and return Success; a failed response returns Failure without refetching.
 */
package com.zoho.cliq.chatclient.mobilesettings

import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.mobilesettings.data.datasources.remote.MobileSettingsRemoteDataSource
import com.zoho.cliq.chatclient.remote_work.domain.entities.OneShotResult

suspend fun MobileSettingsRepository.updateProbablePresenceSetting(
    cliqUser: CliqUser,
    showProbablePresence: Boolean
): OneShotResult {
    val response = MobileSettingsRemoteDataSource.updateMobilePreferences(
        cliqUser,
        showProbablePresence = showProbablePresence
    )

    return if(response.isSuccessFul){
        // The refetch result is not checked, so Success is returned whatever this call yields.
        fetchMobilePreferences(cliqUser,false)
        OneShotResult.Success()
    }else{
        OneShotResult.Failure(UiText.DynamicString(""))
    }
}

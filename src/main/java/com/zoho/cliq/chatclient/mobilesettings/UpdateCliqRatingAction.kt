/*
 * Sends a Cliq rating to the server and saves it locally only after the server accepts it.
 */
package com.zoho.cliq.chatclient.mobilesettings

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.mobilesettings.data.datasources.local.entities.MobileSettingsLocalDataSource
import com.zoho.cliq.chatclient.mobilesettings.data.datasources.remote.MobileSettingsRemoteDataSource
import kotlinx.coroutines.CoroutineScope

class UpdateCliqRatingAction(private val cliqUser: CliqUser,private val rating:Long) {
    /**
     * Returns nothing, so a rejected update leaves the local rating unchanged and gives the caller
     * no signal.
     */
    suspend operator fun invoke(coroutineScope: CoroutineScope){
        val response= MobileSettingsRemoteDataSource.updateMobilePreferences(cliqUser = cliqUser,cliqRating = rating)
        if (response.isSuccessFul){
            MobileSettingsLocalDataSource.updateCliqRating(cliqUser = cliqUser,rating=rating)
        }
    }
}

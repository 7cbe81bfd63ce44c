/*
 * Writes save-to-gallery settings to the server and, only after a successful response, stores them
 * locally as flags, so a failed call leaves the local copy unchanged. The outcome is returned as a
 * Kotlin Result.
 */
package com.zoho.cliq.chatclient.mobilesettings

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ktx.intValue
import com.zoho.cliq.chatclient.mobilesettings.data.datasources.domain.entities.SaveToGallerySettings
import com.zoho.cliq.chatclient.mobilesettings.data.datasources.local.entities.MobileSettingsLocalDataSource
import com.zoho.cliq.chatclient.mobilesettings.data.datasources.remote.MobileSettingsRemoteDataSource

suspend fun MobileSettingsRepository.updateSaveToGallerySettings(
    cliqUser: CliqUser,
    saveToGallerySettings: SaveToGallerySettings
) : Result<Unit> {

    val response = MobileSettingsRemoteDataSource.updateMobilePreferences(
        cliqUser,
        saveToGallerySettings = Triple(
            saveToGallerySettings.imageEnabled.intValue,
            saveToGallerySettings.videoEnabled.intValue,
            saveToGallerySettings.cameraCaptureEnabled.intValue
        )
    )

    return if(response.isSuccessFul){
        MobileSettingsLocalDataSource.updateSaveToMediaGallerySettings(cliqUser,saveToGallerySettings.toFlags())
        Result.success(Unit)
    }else{
        // The failure carries a bare Exception, so callers learn only that the update did not
        // succeed.
        Result.failure(Exception())
    }
}

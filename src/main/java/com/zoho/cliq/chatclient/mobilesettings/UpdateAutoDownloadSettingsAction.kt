/*
 * Pushes a user's media auto-download choices to the server and, on success, mirrors them into
 * local storage. invoke sends the image, audio/video and other codes as one Triple in that order,
 * then stores the same codes locally. A successful response yields Result.success, and any other
 * response yields a failure that wraps a plain Exception.
 */
package com.zoho.cliq.chatclient.mobilesettings

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.mobilesettings.data.datasources.domain.entities.AutoDownloadPrefs
import com.zoho.cliq.chatclient.mobilesettings.data.datasources.local.entities.MobileSettingsLocalDataSource
import com.zoho.cliq.chatclient.mobilesettings.data.datasources.remote.MobileSettingsRemoteDataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class UpdateAutoDownloadSettingsAction(
    private val cliqUser: CliqUser,
    private val autoDownloadPrefs: AutoDownloadPrefs
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope): Result<Unit> {
        val response = MobileSettingsRemoteDataSource.updateMobilePreferences(
            cliqUser = cliqUser,
            mediaAutoDownload = Triple(
                autoDownloadPrefs.image.code,
                autoDownloadPrefs.av.code,
                autoDownloadPrefs.others.code
            )
        )

        return if (response.isSuccessFul) {
            // The local write is skipped once the caller's scope is cancelled, but success is
            // still returned because the server has already accepted the new codes.
            if (coroutineScope.isActive) {
                MobileSettingsLocalDataSource.updateAutoDownloadPreference(
                    cliqUser = cliqUser,
                    image = autoDownloadPrefs.image.code,
                    audioVideo = autoDownloadPrefs.av.code,
                    other = autoDownloadPrefs.others.code
                )
            }
            Result.success(Unit)
        } else {
            Result.failure(Exception())
        }
    }
}

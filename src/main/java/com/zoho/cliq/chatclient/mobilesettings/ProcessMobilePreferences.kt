/*
 * Downloads the user's mobile preferences and copies each preference object into local settings
 * storage, the status (DND) store and app-wide helpers, then reports back through an optional
 * callback. For every response entry with a non-null objString, its fields are applied one after
 * another, mostly through MobileSettingsLocalDataSource, with notification, thread listing and
 * night-mode handling delegated to MobileSettingsRepository. Three results are gathered across the
 * loop, a language flag, a night-mode flag and a user profile string, and handed to onSuccess once
 * after all entries are applied. A failed request only writes a debug log.
 */
package com.zoho.cliq.chatclient.mobilesettings

import android.util.Log

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.mobilesettings.data.datasources.domain.entities.SaveToGallerySettings
import com.zoho.cliq.chatclient.mobilesettings.data.datasources.local.entities.MobileSettingsLocalDataSource
import com.zoho.cliq.chatclient.mobilesettings.data.datasources.remote.MobileSettingsRemoteDataSource
import com.zoho.cliq.chatclient.status.data.StatusDataHelper
import com.zoho.cliq.chatclient.status.data.mappers.toDNDDaysPreferenceEntity
import com.zoho.cliq.chatclient.status.data.mappers.toDNDHoursPreferenceEntity
import com.zoho.cliq.chatclient.utils.AnimationPreferencesUtils
import com.zoho.cliq.chatclient.utils.ZCUtil.getInteger
import com.zoho.cliq.chatclient.utils.ZCUtil.getLong
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent

import kotlinx.coroutines.launch

/**
 * The Any? result is the value of the if-expression: on success it is Unit, or null when onSuccess
 * is null; on failure it is the Int returned by Log.d.
 */
suspend fun processMobilePreferences(
    cliqUser: CliqUser,
    onSuccess: ((Boolean, Boolean, String?) -> Unit)?,
    doFirstUserHandling: Boolean
): Any? {
    val response = MobileSettingsRemoteDataSource.getMobilePreferences(cliqUser)
    return if (response.isSuccessFul) {
        // Holds the last non-empty setUserProfile seen, and stays null when no entry carries one.
        var userProfile: String? = null
        // Only entries carrying cliqLanguageAndroid change this, so a later entry without that
        // field keeps the earlier result.
        var isLanguageSutdown = false
        // Overwritten by every processed entry, so the last entry's night-mode result is the one
        // reported.
        var isNightModeShutdown = false
        response.data?.forEach { key ->
            key.objString?.let { stepsObj ->
                if (doFirstUserHandling) {
                    // The default is -1, and only ratings of 0 or above are stored, so -1 is
                    // skipped while 0 is saved.
                    val rating = getLong(stepsObj.rating, -1L)
                    if (rating >= 0) {
                        MobileSettingsLocalDataSource.updateCliqRating(cliqUser, rating)
                    }
                    // Only -1 and 1 are acted on: -1 marks a first-time user, 1 a returning one,
                    // and any other value, including the -10 default, changes nothing.
                    val aFlag = getInteger(stepsObj.mobileappAndroid, -10)
                    if (aFlag == -1 || aFlag == 1) {
                        MobileSettingsLocalDataSource.updateFirstTimeUser(cliqUser, aFlag == -1)
                        if (aFlag == -1) {
                            // Launched on CliqSdk.globalScope without waiting, so the setting is
                            // written to 1 in the background while this function carries on.
                            CliqSdk.globalScope.launch {
                                setMobileAppAndroidSetting(cliqUser)
                            }
                        }
                    }
                }
                // Each of these three settings is stored and then logged with its value as the
                // custom id.
                stepsObj.userReadReciept?.let {
                    MobileSettingsLocalDataSource.updateUsReadReceipt(cliqUser, it)
                    PNSEvent.log(
                        cliqUser,
                        LogType.CONNECT,
                        LogPurposes.buildLogMessage(LogPurposes.RR_2)
                    ) { builder ->
                        builder.addCustomId(it)
                    }
                }
                stepsObj.hiddenChatletsProduct?.let {
                    MobileSettingsLocalDataSource.updateHiddenChatLetsProduct(cliqUser, it)
                    PNSEvent.log(
                        cliqUser,
                        LogType.CONNECT,
                        LogPurposes.buildLogMessage(LogPurposes.HCP_2)
                    ) { builder ->
                        builder.addCustomId(it)
                    }
                }
                stepsObj.callFeedbackDialog?.let {
                    // Stored as an integer but logged with the value as received.
                    MobileSettingsLocalDataSource.updateCallFeedbackDialog(cliqUser, getInteger(it))
                    PNSEvent.log(
                        cliqUser,
                        LogType.CONNECT,
                        LogPurposes.buildLogMessage(LogPurposes.CFD_2)
                    ) { builder ->
                        builder.addCustomId(it)
                    }
                }
                stepsObj.avSpeechDetection?.let {
                    MobileSettingsLocalDataSource.updateAvSpeechDetection(
                        cliqUser,
                        getInteger(it)
                    )
                }
                stepsObj.showProbablePresence?.let {
                    MobileSettingsLocalDataSource.updateShowProbablePresence(
                        cliqUser,
                        getInteger(it)
                    )
                }
                // Assigned even for entries that have no notification fields, which is why the
                // last entry decides the reported flag.
                isNightModeShutdown =
                    MobileSettingsRepository.updateNotificationSettings(cliqUser, stepsObj)
                MobileSettingsRepository.updateThreadListingType(cliqUser, stepsObj)
                stepsObj.unreadSummary?.let {
                    MobileSettingsLocalDataSource.updateUnreadSummarySettings(cliqUser, it)
                }

                stepsObj.cliqLanguageAndroid?.let {
                    isLanguageSutdown =
                        MobileSettingsLocalDataSource.updateLanguageSettings(cliqUser, it)
                }

                // meetings
                stepsObj.conferenceTheme?.let {
                    MobileSettingsLocalDataSource.updateConferenceTheme(cliqUser, it)
                }

                // dnd
                stepsObj.dndSettings?.let { dndSettings ->
                    MobileSettingsRepository.statusLocalDataSource.updateQuietDays(
                        cliqUser,
                        dndSettings.toDNDDaysPreferenceEntity(), false
                    )
                    // When dndSettings is present both quiet days and quiet hours are replaced;
                    // when it is absent, the elvis branch clears the stored DND settings instead.
                    MobileSettingsRepository.statusLocalDataSource.updateQuietHours(
                        cliqUser,
                        dndSettings.toDNDHoursPreferenceEntity()
                    )
                } ?: MobileSettingsRepository.statusLocalDataSource.clearDNDSettings(cliqUser)

                // Runs for every processed entry, after DND data was either updated or cleared.
                StatusDataHelper.onDndSettingsDataChange(cliqUser)

                // Feature-discovery steps are logged only when the client sync configuration
                // enables level 3 logs.
                if (ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.isLevel3LogsEnabled) {
                    PNSEvent.log(
                        cliqUser,
                        LogType.CONNECT,
                        LogPurposes.buildLogMessage(LogPurposes.FEATURE_DISCOVERY_PREFERENCE)
                    ) { builder ->
                        builder.addCustomId(stepsObj.featurediscoveryStepsAndroid)
                    }
                }
                MobileSettingsRepository.handleNightModeChanges(cliqUser, stepsObj)

                // media to gallery
                stepsObj.mediaToGallery?.let {
                    // Only a field read as 1 turns an option on and a missing field uses the
                    // default 0, so images 1 with no videos gives images on and videos off.
                    val saveToGallerySettings = SaveToGallerySettings(
                        imageEnabled = getInteger(it.images, 0) == 1,
                        videoEnabled = getInteger(it.videos, 0) == 1,
                        cameraCaptureEnabled = getInteger(
                            it.cameraCaptures,
                            0
                        ) == 1,
                    )
                    // Stored as the single value produced by toFlags rather than as three separate
                    // settings.
                    MobileSettingsLocalDataSource.updateSaveToMediaGallerySettings(
                        cliqUser,
                        saveToGallerySettings.toFlags()
                    )
                }
                // auto download
                stepsObj.mediaAutoDownload?.let {
                    // Each kind defaults to -1 and is written only when non-negative, so an absent
                    // field leaves that stored preference as it was.
                    val imageAutoDownloadPreference = getInteger(it.images, -1)
                    val avAutoDownloadPreference = getInteger(it.videos, -1)
                    val otherAutoDownloadPreference = getInteger(it.others, -1)

                    if (imageAutoDownloadPreference >= 0) {
                        MobileSettingsLocalDataSource.updateImageAutoDownloadPreference(
                            cliqUser,
                            imageAutoDownloadPreference
                        )
                    }
                    if (avAutoDownloadPreference >= 0) {
                        MobileSettingsLocalDataSource.updateAVAutoDownloadPreference(
                            cliqUser,
                            avAutoDownloadPreference
                        )
                    }
                    if (otherAutoDownloadPreference >= 0) {
                        MobileSettingsLocalDataSource.updateOtherAutoDownloadPreference(
                            cliqUser,
                            otherAutoDownloadPreference
                        )
                    }
                }
                // Called for every processed entry, not only when level 3 logging is on.
                AnimationPreferencesUtils.setLocalAPIPref(stepsObj.featurediscoveryStepsAndroid)
                if (!stepsObj.setUserProfile.isNullOrEmpty()) {
                    userProfile = stepsObj.setUserProfile
                }
            }
        }
        // Invoked once after the loop, even when data is null or empty, in which case it receives
        // false, false and null.
        onSuccess?.invoke(isLanguageSutdown, isNightModeShutdown, userProfile)
    } else {
        // On failure onSuccess is never invoked, so callers relying on it get no notice.
        Log.d("MobileSettingsRepository", "Error fetching mobile preferences")
    }
}

/*
 * Listens to a Glide bitmap request for id and reports back to its caller through the shared
 * isThumbReqFailed flag. A network success promotes any pending modified key for the URL, records
 * the last-modified time under the request's cacheKey and clears the "<id>_original" entry. A
 * success for cliqUser.zuid is also logged with its source and cache details. A failure consumes
 * the stored status. Unless that status is 204 or 403, it sets the flag, logs the code, clears the
 * cache for id and glideUrl.url, and may report the exception. Every failure then sends three
 * events with id, cache state and both cache keys.
 */
package com.zoho.cliq.chatclient.image

import android.graphics.Bitmap

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import com.zoho.cliq.chatclient.utils.preferences.CliqImageCachePreference

import kotlin.jvm.internal.Ref

/**
 * isThumbReqFailed is a mutable box held by the caller, so a value set here is visible to the
 * caller after the callback. This class only ever sets it to true and never resets it.
 */
internal class LoadImageListener(
    private val cliqUser: CliqUser,
    private val id: String,
    private val cliqGlideImageRequestData: CliqGlideImageRequestData,
    private val url: String,
    private val isThumbReqFailed: Ref.BooleanRef,
    private val glideUrl: CliqGlideUrl
    ) : RequestListener<Bitmap> {
        override fun onResourceReady(
            resource: Bitmap,
            model: Any,
            target: Target<Bitmap>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            // Only network loads change stored state. The cast needs the model to be a
            // CliqGlideUrl and throws otherwise.
            if (dataSource == DataSource.REMOTE) {
                CliqImageCachePreference.getTempModifiedKey(
                    cliqUser,
                    (model as CliqGlideUrl).url
                )?.let {
                    CliqImageCachePreference.updateModifiedKey(
                        cliqUser,
                        model.url,
                        it
                    )
                }
                CliqImageCachePreference.updateLastModifiedTime(cliqUser,id,cliqGlideImageRequestData.cacheKey)
                CliqImageLoader.clear(cliqUser,"${id}_original",url)
            }
            if (id == cliqUser.zuid) {
                PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(
                    LogPurposes.GLIDE_IMAGE_LOAD,
                    LogPurposes.ON_RESOURCE_READY,
                    LogPurposes.PART_8
                )) {
                    it.addCustomId(
                        (dataSource?.name ?: "null"),
                        cliqGlideImageRequestData.cacheKey,
                        cliqGlideImageRequestData.existingCacheKey,
                        cliqGlideImageRequestData.cacheState.name
                    )
                }
            }

            return false
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Bitmap>,
            isFirstResource: Boolean
        ): Boolean {
            val responseCode = CliqImageCachePreference.getStatus(cliqUser, id)
            CliqImageCachePreference.removeStatus(cliqUser, id)

            // Example: status 304 sets the flag, logs the code and clears the cache but skips the
            // exception report. Status 204 or 403 skips all of this and reaches only the three
            // events below.
            if (responseCode != 204 && responseCode != 403) {
                isThumbReqFailed.element = true
                PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(
                    LogPurposes.GLIDE_IMAGE_LOAD,
                    LogPurposes.PATCH,
                    LogPurposes.FAILED,
                    LogPurposes.LOAD_USER_IMAGE,
                    LogPurposes.PART_9
                )) {
                    it.addCount(responseCode)
                }
                CliqImageCachePreference.clearCache(cliqUser, id, glideUrl.url)
                if (responseCode != 304 && e != null) { CliqSdk.apptisCallBack?.setNonFatalException(e) }
            }

            // These three events run for every failure, including 204 and 403. Id, the cache state
            // name and the two cache keys are sent as separate events.
            PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(
                LogPurposes.GLIDE_IMAGE_LOAD,
                LogPurposes.PATCH,
                LogPurposes.FAILED,
                LogPurposes.PART_10
            )) {
                it.addCustomId("$id")
            }
            PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(
                LogPurposes.GLIDE_IMAGE_LOAD,
                LogPurposes.PATCH,
                LogPurposes.FAILED,
                LogPurposes.PART_10
            )) {
                it.addCustomId("${cliqGlideImageRequestData.cacheState.name}")
            }
            PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(
                LogPurposes.GLIDE_IMAGE_LOAD,
                LogPurposes.PATCH,
                LogPurposes.FAILED,
                LogPurposes.PART_10
            )) {
                it.addCustomId(
                    cliqGlideImageRequestData.cacheKey,
                    cliqGlideImageRequestData.existingCacheKey
                )
            }
            return false
        }
    }

/*
 * Tracks a Glide bitmap request described by a CliqGlideImageRequestData. A network success
 * promotes any pending modified key for the URL, records the last-modified time under the
 * request's cacheKey and clears the "<id>_original" entry. A failure consumes the status stored
 * under id. Unless that status is 204 or 403, it logs the code, clears the cache for id and
 * glideUrl.url, and may report the exception. Every failure ends with one event carrying both
 * cache keys, the cache state, id and the status. Both callbacks return false.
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

internal class GetImageResourceListener(
 private val cliqUser: CliqUser,
 private val id: String,
 private val cliqGlideImageRequestData: CliqGlideImageRequestData,
 private val url: String,
 private val glideUrl: CliqGlideUrl
) : RequestListener<Bitmap> {
    override fun onResourceReady(
        resource: Bitmap,
        model: Any,
        target: Target<Bitmap>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        if (dataSource == DataSource.REMOTE) {
            // The model must be a CliqGlideUrl or the cast throws. After the cast, Kotlin's smart
            // cast lets model.url be read inside let.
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

        if (responseCode != 204 && responseCode != 403) {
            PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(
                LogPurposes.GLIDE_IMAGE_LOAD,
                LogPurposes.PATCH,
                LogPurposes.FAILED,
                LogPurposes.RESPONSE_CODE,
                LogPurposes.PART_4
            )) {
                it.addCount(responseCode)
            }
            CliqImageCachePreference.clearCache(cliqUser,id ,glideUrl.url)
            // Example: status 304 clears the cache but is not reported. Status 500 with a non-null
            // exception is passed to apptisCallBack, and nothing is reported when that callback is
            // null.
            if (responseCode != 304 && e != null) { CliqSdk.apptisCallBack?.setNonFatalException(e) }
        }

        PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(
            LogPurposes.GLIDE_IMAGE_LOAD,
            LogPurposes.FAILED,
            LogPurposes.PART_5
        )) {
            it.addCustomId(
                cliqGlideImageRequestData.cacheKey,
                cliqGlideImageRequestData.existingCacheKey,
                cliqGlideImageRequestData.cacheState.name,
                id,
                "$responseCode"
            )
        }
        return false
    }
}

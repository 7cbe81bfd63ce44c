/*
 * Observes a Glide bitmap request for id and cacheKey. Network successes promote the pending
 * modified key, record the last-modified time and clear the "<id>_original" entry. Logging happens
 * only when id equals cliqUser.zuid, for both failures and successes. Failures change no stored
 * state, and the stored status is neither read nor removed.
 */
package com.zoho.cliq.chatclient.image

import android.graphics.Bitmap

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import com.zoho.cliq.chatclient.utils.preferences.CliqImageCachePreference

internal class LoadBitmapListener(
    private val id: String,
    private val cliqUser: CliqUser,
    private val cacheKey: String,
    private val url: String

) : RequestListener<Bitmap> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Bitmap>,
        isFirstResource: Boolean
    ): Boolean {
        // Failures for any id other than cliqUser.zuid pass through silently.
        if (id == cliqUser.zuid) {
            PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(
                LogPurposes.GLIDE_IMAGE_LOAD,
                LogPurposes.FAILED,
                LogPurposes.PART_6
            ))
        }
        return false
    }

    override fun onResourceReady(
        resource: Bitmap,
        model: Any,
        target: Target<Bitmap>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // Cache reads skip the preference updates. The model cast throws unless the model is a
        // CliqGlideUrl.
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
            CliqImageCachePreference.updateLastModifiedTime(cliqUser, id, cacheKey)
            CliqImageLoader.clear(cliqUser,"${id}_original",url)
        }
        if (id == cliqUser.zuid) {
            PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(
                LogPurposes.GLIDE_IMAGE_LOAD,
                LogPurposes.ON_RESOURCE_READY,
                LogPurposes.PART_7
            )) {
                // The data source name and cacheKey are logged so the event shows where the user's
                // own image came from.
                it.addCustomId(
                    (dataSource?.name ?: ""),
                    cacheKey
                )
            }
        }

        return false
    }
}

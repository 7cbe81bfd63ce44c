/*
 * Listens to a Glide bitmap request and keeps the image cache preferences in step with its result.
 * A failure consumes the status stored under id and sends four separate failure events, carrying
 * in turn the status, id, cacheKeyNew and cacheKey. A success fetched from the network records the
 * last-modified time for id and cacheKey. It also promotes any pending modified key for the
 * request URL and clears the "<id>_original" entry. A success where id equals cliqUser.zuid is
 * also logged with its data source. Both callbacks return false, so Glide's own handling of the
 * target continues.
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

internal class GetBitmapFutureTargetListener(
    private val cliqUser: CliqUser,
    private val id: String,
    private val cacheKeyNew: String,
    private val cacheKey: String,
    private val url: String
) : RequestListener<Bitmap> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Bitmap>,
        isFirstResource: Boolean
    ): Boolean {
        // No status code is exempt here: every failure is logged, whatever status was stored, and
        // the status is always removed.
        val responseCode = CliqImageCachePreference.getStatus(cliqUser, id)
        CliqImageCachePreference.removeStatus(cliqUser, id)

            PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(
                LogPurposes.GLIDE_IMAGE_LOAD,
                LogPurposes.PATCH,
                LogPurposes.FAILED,
                LogPurposes.PART_1
            )) {
                it.addCustomId("$responseCode")
            }

            PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(
                LogPurposes.GLIDE_IMAGE_LOAD,
                LogPurposes.PATCH,
                LogPurposes.FAILED,
                LogPurposes.PART_1
            )) {
                it.addCustomId(id)
            }

            PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(
                LogPurposes.GLIDE_IMAGE_LOAD,
                LogPurposes.PATCH,
                LogPurposes.FAILED,
                LogPurposes.PART_1
            )) {
                it.addCustomId(cacheKeyNew)
            }

            PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(
                LogPurposes.GLIDE_IMAGE_LOAD,
                LogPurposes.PATCH,
                LogPurposes.FAILED,
                LogPurposes.PART_1
            )) {
                it.addCustomId(cacheKey)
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
        // Only network fetches touch the preferences. Loads from memory, disk cache or local
        // sources return without changes.
        if (dataSource == DataSource.REMOTE) {
            CliqImageCachePreference.updateLastModifiedTime(cliqUser, id, cacheKey)
            // The cast requires the model to be a CliqGlideUrl, or a ClassCastException is thrown.
            // When a temp modified key is present it becomes the stored modified key for that URL;
            // when it is null nothing changes.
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
            CliqImageLoader.clear(cliqUser,"${id}_original",url)
        }
        if (id == cliqUser.zuid) {
                    PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(
                        LogPurposes.GLIDE_IMAGE_LOAD,
                        LogPurposes.ON_RESOURCE_READY,
                        LogPurposes.PART_3
                    )) {
                        it.addCustomId(
                            (dataSource?.name ?: ""),
                            cacheKey
                        )
                    }
        }
        return  false
    }
}

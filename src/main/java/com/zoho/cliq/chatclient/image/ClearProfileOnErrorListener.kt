/*
 * Handles the outcome of a Glide drawable request for the image at originalUrl. On failure it
 * reads and then removes the response status stored under originalUrl. Unless that status is 204
 * or 403, it logs the failure with the code and userId and clears the cache entry keyed
 * "<userId>_original". Successful loads are left alone. Both callbacks return false, so Glide
 * still applies its own error or resource handling to the target.
 */
package com.zoho.cliq.chatclient.image

import android.graphics.drawable.Drawable

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import com.zoho.cliq.chatclient.utils.preferences.CliqImageCachePreference

internal class ClearProfileOnErrorListener(
    private val cliqUser: CliqUser,
    private val originalUrl: String,
    private val userId: String
) : RequestListener<Drawable> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        // The status is read before it is removed, so it is consumed here and does not linger for
        // a later request on the same URL.
        val responseCode = CliqImageCachePreference.getStatus(cliqUser, originalUrl)
        CliqImageCachePreference.removeStatus(cliqUser, originalUrl)
        if (responseCode != 204 && responseCode != 403) {
                PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(
                    LogPurposes.GLIDE_IMAGE_LOAD,
                    LogPurposes.PATCH,
                    LogPurposes.FAILED,
                    LogPurposes.RESPONSE_CODE,
                    LogPurposes.PART_1
                )) {
                    it.addCount(responseCode)
                    it.addZuids(userId)
                }
                CliqImageCachePreference.clearCache(cliqUser, "${userId}_original", originalUrl)
            }
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        return false
    }
}

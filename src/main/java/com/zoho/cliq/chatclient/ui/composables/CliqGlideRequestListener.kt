/*
 * Adapts Glide's image-request callbacks to two optional Kotlin lambdas. Each failure or success
 * is logged under a debug tag, and then every argument is passed to the matching lambda. Either
 * lambda may be null, and then only the log line runs.
 */
package com.zoho.cliq.chatclient.ui.composables

import android.graphics.drawable.Drawable
import android.util.Log
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class CliqGlideRequestListener(
    private val onFailed: ((e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean) -> Unit)?,
    private val onSuccess: ( (resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean) -> Unit)?) : RequestListener<Drawable> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        Log.d("Image TAG", "onLoadFailed: ${e}")
        // A null onFailed is skipped by the safe call, so a failure never throws here.
        onFailed?.invoke(e, model, target, isFirstResource)
        // Returning false leaves Glide to go on handling the failure, such as showing any error
        // drawable set on the request.
        return  false //Default returns false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        Log.d("Image TAG", "onResourceReady:")
        onSuccess?.invoke(resource, model, target, dataSource, isFirstResource)
        // Returning false lets Glide still deliver the resource to its target, so the image is
        // shown after onSuccess runs.
        return false //Default returns false
    }
}

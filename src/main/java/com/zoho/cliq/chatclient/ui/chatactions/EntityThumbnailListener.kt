/*
 * Glide listener for the details fragment's entity thumbnail. When an image arrives it clears the
 * thumbnail view's padding. A failed load changes nothing.
 */
package com.zoho.cliq.chatclient.ui.chatactions

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

internal class EntityThumbnailListener(private val fragment: DetailsFragment) : RequestListener<Drawable> {

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // The fragment's entityThumbnail must be non-null when Glide delivers the image, or this
        // line throws.
        fragment.entityThumbnail!!.setPadding(0, 0, 0, 0)
        // Returning false lets Glide go on and set the drawable on the target itself.
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        return false
    }
}

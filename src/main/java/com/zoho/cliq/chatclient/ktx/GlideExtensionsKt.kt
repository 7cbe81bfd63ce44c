/*
 * Builds the default Glide image treatment: a center crop followed by rounded corners whose radius
 * is given in dp and converted to pixels.
 */
package com.zoho.cliq.chatclient.ktx

import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.BaseRequestOptions

fun <T: BaseRequestOptions<T>> BaseRequestOptions<T>.defaultTransformations(cornerRadius: Int) : T {
    val transformation = MultiTransformation(
        CenterCrop(), RoundedCorners(cornerRadius.dp.intPx)
    )
    // WebP drawables need their own wrapper to get the same transformation, and optionalTransform
    // skips resource types it cannot transform instead of failing.
    return this.optionalTransform(
        WebpDrawable::class.java,
        WebpDrawableTransformation(transformation)
    )
        .optionalTransform(transformation)
}

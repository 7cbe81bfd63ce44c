/*
 * Gives Glide requests one shared look: images are centre-cropped, then their corners are rounded,
 * for both plain bitmaps and animated WebP drawables.
 */
package com.zoho.cliq.chatclient.ui.ktx

import android.graphics.Bitmap

import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.BaseRequestOptions
import com.zoho.cliq.chatclient.ktx.dp

/**
 * The crop-and-round chain is set twice, first wrapped for WebpDrawable so animated frames are
 * transformed, then for bitmaps; cornerRadius is in dp, converted to pixels.
 */
fun <T : BaseRequestOptions<T>> BaseRequestOptions<T>.defaultTransformations(
    cornerRadius: Int
): T = transform(WebpDrawable::class.java, WebpDrawableTransformation(
    MultiTransformation<Bitmap>(
        CenterCrop(),
        RoundedCorners(cornerRadius.dp.intPx)
    )
)
)
    .transform(
        MultiTransformation<Bitmap>(
            CenterCrop(),
            RoundedCorners(cornerRadius.dp.intPx)
        )
    )

/*
 * Glide transcoder that records a decoded SVG into a Picture and wraps it in a PictureDrawable, so
 * SVG resources can be shown as ordinary drawables.
 */
package com.zoho.cliq.chatclient.image

import android.graphics.drawable.PictureDrawable

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.caverock.androidsvg.SVG

internal class SVGDrawableTranscoder: ResourceTranscoder<SVG, PictureDrawable> {
    override fun transcode(toTranscode: Resource<SVG>, options: Options): Resource<PictureDrawable> {
        toTranscode.get().apply {
            return SimpleResource(PictureDrawable(renderToPicture()))
        }

    }
}

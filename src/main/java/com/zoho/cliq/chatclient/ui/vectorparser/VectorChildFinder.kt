/*
 * Loads a vector resource into an ImageView, with caching off, and looks up named paths within it.
 */
package com.zoho.cliq.chatclient.ui.vectorparser

import android.content.Context
import android.widget.ImageView

class VectorChildFinder(context: Context, vectorRes: Int, imageView: ImageView) {
    private val vectorDrawable: VectorDrawableCompat?
    fun findPathByName(pathName: String?): VectorDrawableCompat.VFullPath? {
        // Returns null if the drawable failed to load or no target has that name; a target of
        // another type makes the cast throw.
        return vectorDrawable?.getTargetByName(pathName) as VectorDrawableCompat.VFullPath?
    }

    init {
        vectorDrawable = VectorDrawableCompat.create(context.resources, vectorRes, context.theme)
        vectorDrawable?.setAllowCaching(false)
        imageView.setImageDrawable(vectorDrawable)
    }
}

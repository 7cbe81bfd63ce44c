/*
 * Glide bitmap target that shows each loaded bitmap as a circle.
 */
package com.zoho.cliq.chatclient.ui.chatactions

import android.graphics.Bitmap
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.bumptech.glide.request.target.BitmapImageViewTarget

internal class FavIconTarget(private val fragment: DetailsFragment, view: ImageView) : BitmapImageViewTarget(view) {
    override fun setResource(resource: Bitmap?) {
        val circularBitmapDrawable: RoundedBitmapDrawable =
            RoundedBitmapDrawableFactory.create(fragment.context!!.resources, resource)
        circularBitmapDrawable.isCircular = true
        // Draws into fragment.entityFavIcon, not the view given to the constructor. A null favicon
        // view skips the update.
        fragment.entityFavIcon?.setImageDrawable(circularBitmapDrawable)
    }
}

package com.zoho.cliq.chatclient.utils.animojiutil

import android.graphics.drawable.Drawable

/**
 * One animated smiley ready to draw: its key (":key!:" without the colons and bang), the stored
 * file it was read from and the drawable, sized to the requested bounds.
 */
class Animoji(
    val key: String,
    val fileName: String?,
    val drawable: Drawable?,
)

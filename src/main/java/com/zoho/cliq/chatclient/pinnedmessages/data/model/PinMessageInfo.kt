/*
 * Holds preview content for a pinned message: optional text, image, type and file, plus a sticker
 * flag.
 */
package com.zoho.cliq.chatclient.pinnedmessages.data.model

import android.graphics.drawable.Drawable
import android.text.Spannable
import java.io.File

data class PinMessageInfo(
    val text: Spannable?,
    val image:Drawable?,
    val type: String? = null,
    val file: File? = null,
    val isSticker: Boolean,
) {
    /**
     * Passes the same text, image and file references, so the result shares those mutable objects
     * with the original.
     */
    fun deepCopy(): PinMessageInfo {
        return PinMessageInfo(
            text,
            image,
            type,
            file,
            isSticker,
        )
    }
}

/*
 * One media entry for the attachment picker: its uri, media type code, byte size, duration, name
 * and mutable selection flag.
 */
package com.zoho.cliq.chatclient.ui.attachment.adapter

import android.net.Uri

data class GalleryItem(
    val uri: Uri,
    val type: Int,
    val size: Long,
    val mimeType: String,
    val duration: Long?,
    val durationFormatted: String?,
    var filePath: String? = null,
    val name : String?,
    var isSelected: Boolean = false,
    val itemType: GalleryItemType = GalleryItemType.MEDIA
)

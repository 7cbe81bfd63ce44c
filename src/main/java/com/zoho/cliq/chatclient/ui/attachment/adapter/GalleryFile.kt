/*
 * One gallery grid entry; data is the file path used for thumbnails and selection.
 */
package com.zoho.cliq.chatclient.ui.attachment.adapter

data class GalleryFile(
    val id: String,
    val data: String,
    val mediaType: Int,
    val size: Long,
    val duration: String,
)

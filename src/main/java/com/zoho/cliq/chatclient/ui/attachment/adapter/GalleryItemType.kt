/*
 * Distinguishes ordinary media entries from a camera entry in a gallery list.
 */
package com.zoho.cliq.chatclient.ui.attachment.adapter

enum class GalleryItemType {
    MEDIA,
    CAMERA,
}

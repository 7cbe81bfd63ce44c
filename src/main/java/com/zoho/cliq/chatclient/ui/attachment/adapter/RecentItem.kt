/*
 * Pairs a gallery entry with the display name and date text shown in its row.
 */
package com.zoho.cliq.chatclient.ui.attachment.adapter

data class RecentItem(val galleryItem: GalleryItem, val name : String, val date : String)

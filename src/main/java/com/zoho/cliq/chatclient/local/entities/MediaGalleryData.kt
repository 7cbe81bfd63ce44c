/*
 * Room entity storing one gallery item per message, keyed by msgUid, with attachment details and a
 * sync flag.
 */
package com.zoho.cliq.chatclient.local.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class MediaGalleryData(
        val chatId: String,
        @PrimaryKey
        val msgUid: String,
        val senderName: String,
        val senderId: String,
        val messageType: Int,
        val sTime: Long,
        val attachmentId: String?,
        val hasThumbNail: Int?,
        val fileNameOrMsg: String,
        val size: Long?,
        val meta: String?,
        val contentType: String?,
        var sync: Int,
        val access: String? = null,
        val threadInfo: String? = null,
) {
    /**
     * These are body properties rather than constructor parameters, so callers set them after
     * creating the row, and Room still stores them.
     */
    @ColumnInfo
    var url: String? = null

    @ColumnInfo
    var isFileDownloaded = false

    /**
     * True only when access is exactly external_user_denied; null or empty access gives false.
     */
    fun isExternalOrgFileNotAccessible(): Boolean {
        return !access.isNullOrEmpty() && access == "external_user_denied"
    }
}

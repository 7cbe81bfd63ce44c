/*
 * Defines the Room row for gc_file_upload_info, keyed by message UID; each row ties that message
 * to a chat id and may record a file's content type, name, id and disk-cache URI.
 */
package com.zoho.cliq.chatclient.guidedConversations.data.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity("gc_file_upload_info")
data class GCFileUploadInfoData(
    @PrimaryKey
    @ColumnInfo(name = "MSGUID")
    val msgUid: String,

    @ColumnInfo(name = "BOT_CHATID")
    val chatID: String,

    @ColumnInfo(name = "FILE_CONTENT_TYPE")
    val fileContentType: String?,

    @ColumnInfo(name = "FILE_UPLOADED_NAME")
    val name: String?,

    @ColumnInfo(name = "FILE_UPLOADED_ID")
    val id: String?,

    @ColumnInfo(name = "DISK_CACHE_URI")
    val diskCacheUri: String?
)

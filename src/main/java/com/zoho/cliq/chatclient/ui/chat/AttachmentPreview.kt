package com.zoho.cliq.chatclient.ui.chat

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One image or video of a chat as the media preview pages through it. gif is 1 for a GIF, 0 for
 * none and -1 when the file's extension decides; type 1 is an image and 2 a video.
 */
@Parcelize
data class AttachmentPreview @JvmOverloads constructor(
    @get:JvmName("gifValue") val gif: Int,
    val type: Int,
    val msgUID: String?,
    val fileName: String?,
    val fileUrl: String?,
    val comment: String?,
    var starType: Int,
    val sender: String?,
    var senderName: String?,
    val time: Long,
    val status: Int,
    val meta: String?,
    val pkId: String?,
    val chatId: String? = null,
    val isVideoMsg: Boolean = false,
    val uri: Uri? = null,
    val encryptedFileUrl: String? = null,
    val encryptedFileName: String? = null,
) : Parcelable {
    fun getGif(): Int = gif

    fun getfileUrl(): String? = fileUrl

    fun getFilename(): String? = fileName

    fun getPkid(): String? = pkId

    fun getSendername(): String? = senderName

    fun setSendername(name: String?) {
        senderName = name
    }

    fun getStartype(): Int = starType

    fun setStartype(type: Int) {
        starType = type
    }
}

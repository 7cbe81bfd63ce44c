package com.zoho.cliq.chatclient.ui.chat

import android.database.Cursor
import android.net.Uri
import android.os.Parcelable
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.wms.common.HttpDataWraper
import kotlinx.parcelize.Parcelize
import java.util.Hashtable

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

    companion object {
        /**
         * The preview of one chat-history row (the columns of zohochathistorymessage): an image or a video
         * attachment, null for any other row. The file's name, url and comment come from its MESSAGE.
         */
        @JvmStatic
        fun getAttachmentPreviewObj(cliqUser: CliqUser, cursor: Cursor, chid: String?): AttachmentPreview? {
            fun column(name: String): String? = cursor.getString(cursor.getColumnIndexOrThrow(name))
            val type = when (column("TYPE")?.toIntOrNull()) {
                ZohoChatContract.MSGTYPE.ATTIMAGE.ordinal -> 1
                ZohoChatContract.MSGTYPE.ATTVIDEO.ordinal -> 2
                else -> return null
            }
            val message = column("MESSAGE")?.let { HttpDataWraper.getObject(it) } as? Hashtable<*, *> ?: return null
            return AttachmentPreview(
                -1, type, column("MSGUID"), ZCUtil.getString(message["fName"]), ZCUtil.getString(message["url"]),
                message["comment"]?.toString(), ZCUtil.getInteger(column("STAR")), column("ZUID"), column("DNAME"),
                ZCUtil.getLong(column("STIME")), ZCUtil.getInteger(column("STATUS")), column("META"), column("_id"), chid
            )
        }
    }
}

/*
 * Describes a calendar event attachment for the shared attachment handling. It keeps calendar and
 * event ids beside the attachment id, name, size and seek position given to AttachmentDetails. Its
 * files live in a cache directory chosen by user and attachment id.
 */
package com.zoho.cliq.chatclient.calendar.model

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.attachments.AttachmentDetails
import com.zoho.cliq.chatclient.utils.ImageUtils
import java.io.File

class EventAttachmentDetails(
     val calUid: String,
     val eventUid: String,
     val attachmentId: String,
     val fileName: String,
     size: String,
     seekPosition: Long
): AttachmentDetails(attachmentId, fileName, size, seekPosition) {

    override fun getFilesDirectory(cliqUser: CliqUser?): File {
        return ImageUtils.fileCache.getEventAttachmentIdDirectory(cliqUser, attachmentId)
    }
}

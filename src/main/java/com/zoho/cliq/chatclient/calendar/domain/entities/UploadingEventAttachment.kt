/*
 * Extends EventAttachment with the local File being uploaded; the other four values pass straight
 * to the parent.
 */
package com.zoho.cliq.chatclient.calendar.domain.entities

import java.io.File

class UploadingEventAttachment(
    id: String,
    name: String,
    size: Long,
    contentType: String,
    val uploadingFile: File
) : EventAttachment(id = id, name = name, size = size, contentType = contentType)

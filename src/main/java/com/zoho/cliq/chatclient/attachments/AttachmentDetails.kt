/*
 * Base for attachment descriptors, holding the id, stored file name, size as text and a seek
 * position; each subclass picks the storage directory per user.
 */
package com.zoho.cliq.chatclient.attachments

import com.zoho.cliq.chatclient.api.CliqUser
import java.io.File

abstract class AttachmentDetails(
        val uniqueId : String,
        val storedFileName : String,
        val size : String,
        val seekPosition : Long
){
    abstract fun getFilesDirectory(cliqUser: CliqUser?): File
}

/*
 * Contract for uploading one attachment and for cancelling an upload by client message id. Callers
 * supply suspend callbacks for the location lookup, the result of optional preprocessing, and
 * success, while failure receives an APIResult.
 */
package com.zoho.cliq.chatclient.attachments

import com.zoho.cliq.chatclient.attachments.data.AttachmentInfo
import com.zoho.cliq.chatclient.remote.utils.APIResult
import java.io.File

interface AttachmentRepository {
    suspend fun uploadAttachment(
        attachmentUploadInfo: AttachmentInfo,
        file: File?,
        message: String?,
        comment: String?,
        isRetry: Boolean,
        obtainLocationInfo: suspend (String) -> String?,
        preProcessingEnabled: Boolean,
        onPreProcessingComplete: suspend (filePath: File, isUpdated: Boolean) -> Unit,
        onSuccess: suspend () -> Unit,
        onFailure: suspend (data: APIResult<String, String>) -> Unit)

    suspend fun cancelUpload(clientMessageId : String)
}

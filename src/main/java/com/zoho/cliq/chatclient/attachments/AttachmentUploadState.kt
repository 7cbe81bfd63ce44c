package com.zoho.cliq.chatclient.attachments

/**
 * Sealed class representing the state of an attachment upload operation.
 */
sealed class AttachmentUploadState{

    /** Indicates that the upload is currently in progress, with progress percentage. */
    class InProgress(val progress : Int) : AttachmentUploadState()

    /** Upload is unavailable; [failed] tells whether it failed. */
    class Unavailable(val failed: Boolean) : AttachmentUploadState()

    /** Upload completed successfully with upload details. */
    class Completed(val uploadUniqueId: String, val fileId: String) : AttachmentUploadState()

}

package com.zoho.cliq.chatclient.attachments

import java.io.File

/**
 * Sealed class representing the state of an attachment download operation.
 */
sealed class DownloadState{

    /**
     * Indicates that the download is currently in progress.
     * @property progress The download progress.
     */
    class InProgress(val progress: Int) : DownloadState()

    /**
     * Indicates that the attachment is unavailable (not yet downloaded or download failed).
     * @property failed Whether the download failed.
     */
    class Unavailable(val failed: Boolean = false) : DownloadState()

    /**
     * Indicates that the download completed successfully.
     * @property file The downloaded file.
     * @property isImage Whether the downloaded file is an image.
     */
    class Completed(val file: File,val isImage: Boolean) : DownloadState()

}

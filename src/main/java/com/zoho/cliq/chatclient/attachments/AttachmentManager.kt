/*
 * Keeps one observable state flow per attachment id for downloads and one per upload id for
 * uploads, held in in-memory maps that all callers share. getEventAttachmentStream creates a
 * download flow and seeds it from the cached file size. initiateDownload then either marks that
 * flow complete or registers a ProgressHandler listener and submits the request to
 * DownloadManager. Uploads go through UploadManager, whose callbacks write progress, completion or
 * failure into the upload flow.
 */
package com.zoho.cliq.chatclient.attachments

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calendar.model.EventAttachmentDetails
import com.zoho.cliq.chatclient.chats.handlers.ProgressHandler
import com.zoho.cliq.chatclient.ktx.mimeType
import com.zoho.cliq.chatclient.utils.FileUtil
import com.zoho.cliq.chatclient.utils.ImageUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Entry point to manage attachments- download / download state / upload / etc.
 */
object AttachmentManager {
    /**
     * Only getEventAttachmentStream adds entries here, so download updates reach observers only
     * after that call has run for the id.
     */
    internal val attachmentManagerState by lazy { HashMap<String, MutableStateFlow<DownloadState>>() }
    private val attachmentUploadManagerState by lazy { HashMap<String, MutableStateFlow<AttachmentUploadState>>() }

    /**
     * An existing flow is returned whatever fileName or size is passed, so the first caller's
     * arguments fix the initial state.
     */
    fun getEventAttachmentStream(cliqUser : CliqUser,attachmentId: String, fileName: String, size: Long): Flow<DownloadState> {
        val downloadState=attachmentManagerState[attachmentId]
        if (downloadState != null) {
            return downloadState
        }
        val file = ImageUtils.fileCache.getEventAttachmentsFile(cliqUser,attachmentId, fileName)
        // The download counts as complete when the cached size reaches the expected size; for
        // example, 2048 cached bytes against a size of 2048 gives Completed. The image flag comes
        // from a case-insensitive image/ mime prefix.
        val initialState=if(FileUtil.getCacheFileSize(file)>=size) DownloadState.Completed(file,file.mimeType.startsWith("image/",true)) else DownloadState.Unavailable()
        val downloadStateFlow = MutableStateFlow(initialState)
        attachmentManagerState[attachmentId] = downloadStateFlow
        return downloadStateFlow
    }

    /**
     * Exposes the flow as read-only; returns null when no upload was scheduled under this id.
     */
    fun getEventAttachmentUploadStream(uniqueUploadId : String) : StateFlow<AttachmentUploadState>? {
        return (attachmentUploadManagerState[uniqueUploadId] as StateFlow<AttachmentUploadState>?)
    }

    suspend fun initiateDownload(cliqUser : CliqUser,eventUid : String,calUid : String, attachmentId: String, fileName: String, size: Long){
        // Nothing happens while DownloadManager reports a download running for this id, so
        // repeated calls do not submit twice.
        if(!DownloadManager.isDownloadInProgress(attachmentId)) {
            withContext(Dispatchers.IO) {
                val file = ImageUtils.fileCache
                    .getEventAttachmentsFile(cliqUser, attachmentId, fileName)
                val fileSize=FileUtil.getCacheFileSize(file)
                // A partial file, for example 500 of 2048 bytes, is submitted together with its
                // current cached size.
                if (fileSize < size) {
                    val attachmentDetails =
                        EventAttachmentDetails(calUid,eventUid, attachmentId, fileName, size.toString(),fileSize)
                    // The listener is registered before the request is submitted, so it is already
                    // in place when the download starts.
                    observeDownloadProgressHandler(cliqUser, attachmentId, fileName)
                    DownloadManager.submitDownloadRequest(cliqUser, attachmentDetails)
                } else {
                    // The flow is updated on the main dispatcher; if no stream exists for the id,
                    // nothing changes.
                    withContext(Dispatchers.Main){
                        attachmentManagerState[attachmentId]?.value=DownloadState.Completed(file,file.mimeType.startsWith("image/",true))
                    }
                }
            }
        }
    }

    fun scheduleUpload(cliqUser : CliqUser,pkId : String,fileName : String,file : File) : MutableStateFlow<AttachmentUploadState>? {
        if(!UploadManager.isUploadInProgress(pkId)) {
            // An existing flow is reused for a repeated id so current observers keep receiving
            // updates; a new flow starts as Unavailable(false).
            val uploadStateFlow = attachmentUploadManagerState[pkId] ?: MutableStateFlow<AttachmentUploadState>(
                AttachmentUploadState.Unavailable(
                    false
                )
            )
            UploadManager.scheduleEventAttachmentUpload(
                cliqUser,
                pkId,
                fileName,
                file, {
                    // Progress is truncated to Int before it is emitted.
                    uploadStateFlow.value=AttachmentUploadState.InProgress(it.toInt())
                },{fileId,_,_,_->
                    uploadStateFlow.value=AttachmentUploadState.Completed(pkId,fileId)
                },{
                    uploadStateFlow.value= AttachmentUploadState.Unavailable(true)
                })
            attachmentUploadManagerState[pkId] = uploadStateFlow
        }
        // Returns the stored flow even when an upload was already running, and null if a running
        // upload has no flow recorded here.
        return attachmentUploadManagerState[pkId]
    }

    fun cancelUpload(uploadUniqueId : String) {
        UploadManager.cancelUpload(uploadUniqueId)
    }

    private fun observeDownloadProgressHandler(
        cliqUser: CliqUser,
        key: String,
        name: String
    ) {
        // The flow is captured once here; if getEventAttachmentStream has not run for this key,
        // every callback below does nothing.
        val state=attachmentManagerState[key]
        ProgressHandler.setListener(key, object : ProgressHandler.ProgressListener {
            override fun onProgress(prog: Int) {
                state?.apply {
                    // Raw progress is scaled as a share of 20: a prog of 5 gives 5 / 20 * 100 =
                    // 25, and negative values become 0.
                    this.tryEmit(DownloadState.InProgress(if(prog<0) 0 else (prog / 20f * 100).toInt()))
                }
            }

            override fun onSuccess() {
                // The file is resolved again from the cache by key and name, so Completed points
                // at the downloaded file.
                val file=ImageUtils.fileCache.getEventAttachmentsFile(cliqUser,key,name)
                state?.apply {
                    this.tryEmit(DownloadState.Completed(file,file.mimeType.startsWith("image/",true)))
                }
            }

            override fun onFailure() {
                state?.apply {
                    this.tryEmit(DownloadState.Unavailable(true))
                }
            }

            // A failed submission ends in the same Unavailable(true) state as a failed download.
            override fun onDownloadRequestFailed() {
                state?.apply {
                    this.tryEmit(DownloadState.Unavailable(true))
                }
            }

        })
    }

    /**
     * Drops only the download flows; the upload flows are kept.
     */
    fun clear(){
        attachmentManagerState.clear()
    }
}

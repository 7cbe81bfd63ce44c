/*
 * Runs chat attachment uploads for one user and allows at most one live job per client attachment
 * id. uploadAttachment checks a mutex-guarded map of jobs, builds a lazy coroutine on a shared
 * thread-pool dispatcher, then stores and starts it only if no live job for that id appeared in
 * the meantime, and drops it from the map once it completes. The job waits for one of 30 semaphore
 * permits, may shrink an image, and then picks a streamed upload (resumable on retry) or a
 * multipart request. It reports progress and the outcome through callbacks, and cancelUpload stops
 * a stored job and clears its processing flags.
 */
package com.zoho.cliq.chatclient.attachments.data

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.attachments.AttachmentRepository
import com.zoho.cliq.chatclient.attachments.AttachmentService
import com.zoho.cliq.chatclient.attachments.data.datasources.remote.AttachmentRemoteDataSource
import com.zoho.cliq.chatclient.chats.handlers.ProgressHandler
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.constants.ChatConstants
import com.zoho.cliq.chatclient.ktx.mimeType
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.utils.ImageUtils
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import java.io.File
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.sync.withPermit

internal class AttachmentRepoImpl(private val cliqUser: CliqUser) : AttachmentRepository {

    @dagger.hilt.EntryPoint
    @dagger.hilt.InstallIn(SingletonComponent::class)
    interface DataHelperEntryPoint {
        fun getAttachmentService(): AttachmentService
    }

    /**
     * Taken from the Hilt singleton entry point on the application context the first time it is
     * used, so CliqSdk must hold an app context by then.
     */
    private val attachmentService: AttachmentService by lazy {
        val appContext = CliqSdk.getAppContext()
        EntryPointAccessors.fromApplication(appContext, DataHelperEntryPoint::class.java)
            .getAttachmentService()
    }

    /**
     * SupervisorJob keeps one failed upload from cancelling the scope or the other uploads in it.
     */
    private val udScope = CoroutineScope(udDispatcher + SupervisorJob())

    private val attachmentRemoteDataSource: AttachmentRemoteDataSource by lazy {
        AttachmentRemoteDataSource(attachmentService)
    }

    /**
     * Maps an attachment id to its upload job and is only read or changed while uploadStatusMutex
     * is held.
     */
    private val activeUploads by lazy { HashMap<String, Job>() }
    private val uploadStatusMutex = Mutex()
    /**
     * Lets at most 30 upload bodies run at once; a 31st suspends in withPermit until a running one
     * finishes.
     */
    private val chatUploadSemaphore = Semaphore(30)

    override suspend fun uploadAttachment(
        attachmentUploadInfo: AttachmentInfo,
        file: File?,
        message: String?,
        comment: String?,
        isRetry: Boolean,
        obtainLocationInfo: (suspend (String) -> String?),
        preProcessingEnabled: Boolean,
        onPreProcessingComplete: (suspend (File, Boolean) -> Unit),
        onSuccess: suspend () -> Unit,
        onFailure: suspend (APIResult<String, String>) -> Unit
    ) {
        // Only the Chat variant is handled; any other AttachmentInfo throws before progress or
        // state is touched.
        if (attachmentUploadInfo !is AttachmentInfo.Chat) {
            throw UnsupportedOperationException("Only supports chat attachment")
        }
        val attachmentId = attachmentUploadInfo.clientAttachmentId

        // A repeated call for an id whose job is still active returns here and does nothing.
        uploadStatusMutex.withLock {
            val uploadJob = activeUploads[attachmentId]
            if (uploadJob?.isActive == true) {
                return
            }
        }

        ProgressHandler.updateProgress(attachmentId, -1)

        val resumeFile: File? = file
        val udsUploadUrl =
            ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.udsUploadUrl

        // LAZY start keeps the job from running before it is stored, so a fast job cannot complete
        // before the map holds it.
        val uploadJob = udScope.launch(udDispatcher, start = CoroutineStart.LAZY) {
            uploadJob(
                file = file,
                flowEnabled = preProcessingEnabled,
                chatAttachmentInfo = attachmentUploadInfo,
                prevUploadFile = resumeFile,
                onPreProcessingComplete = onPreProcessingComplete,
                uploadUrl = udsUploadUrl,
                isRetry = isRetry,
                comment = comment,
                obtainLocationInfo = obtainLocationInfo,
                linkedMsgId = message,
                onSuccess = onSuccess,
                onFailure = onFailure
            )
        }

        // The mutex was released after the first check, so another call may have stored a job
        // since then; in that case this unstarted job is cancelled and dropped.
        uploadStatusMutex.withLock {
            if (activeUploads[attachmentId]?.isActive == true) {
                uploadJob.cancel()
                return
            }
            activeUploads[attachmentId] = uploadJob
            uploadJob.start()
        }


        // The completion handler cannot suspend, so it launches a coroutine to take the mutex. The
        // identity check keeps a newer job stored under the same id from being removed.
        uploadJob.invokeOnCompletion {
            udScope.launch {
                uploadStatusMutex.withLock {
                    if (activeUploads[attachmentId] === uploadJob) {
                        activeUploads.remove(attachmentId)
                    }
                }
            }
        }
    }


    /**
     * Uploads one chat attachment, at most 30 at a time. With pre-processing on, an image larger than
     * the send limit is scaled down first and the caller is told of the file that goes out. A file on
     * its own streams to the upload server (a retry resumes from the bytes it already holds); a file
     * with a message, or a message alone, goes as one multipart request.
     */
    private suspend fun uploadJob(
        file: File?,
        flowEnabled: Boolean,
        chatAttachmentInfo: AttachmentInfo.Chat,
        prevUploadFile: File?,
        onPreProcessingComplete: suspend (File, Boolean) -> Unit,
        uploadUrl: String?,
        isRetry: Boolean,
        comment: String?,
        obtainLocationInfo: suspend (String) -> String?,
        linkedMsgId: String?,
        onSuccess: suspend () -> Unit,
        onFailure: suspend (APIResult<String, String>) -> Unit
    ) = chatUploadSemaphore.withPermit {
        val attachmentId = chatAttachmentInfo.clientAttachmentId
        var uploadFile = file
        // Runs only when a file exists and pre-processing is on. A null result from
        // checkImageDimension keeps the original file, and the flag tells the caller whether a
        // different file replaced it.
        if (file != null && flowEnabled) {
            uploadFile = ImageUtils.checkImageDimension(cliqUser, file, chatAttachmentInfo.chatId, file.name, file.mimeType) ?: file
            onPreProcessingComplete(uploadFile, uploadFile != file)
        }
        val onProgress: (Int) -> Unit = { ProgressHandler.updateProgress(attachmentId, it) }
        // Uses the multipart path when there is no file, a non-empty linked message id or no
        // upload url; for example, a file with an empty linked id and a set url takes the stream
        // path.
        val result = if (uploadFile == null || !linkedMsgId.isNullOrEmpty() || uploadUrl.isNullOrEmpty()) {
            attachmentRemoteDataSource.uploadAttachmentInternal(
                cliqUser, uploadFile, chatAttachmentInfo, linkedMsgId, comment, obtainLocationInfo, onProgress
            )
        } else {
            // Resumes only on a retry whose file was not replaced by pre-processing, and only if
            // the server reports resume support and a resume id; otherwise the upload starts at
            // byte 0.
            val status = if (isRetry && prevUploadFile == uploadFile) {
                attachmentRemoteDataSource.getUdsUploadStatus(cliqUser, chatAttachmentInfo.uploadId).data
                    ?.takeIf { it.resumeSupport && it.resumeId != null }
            } else null
            attachmentRemoteDataSource.uploadAttachment(
                cliqUser, uploadFile, status?.resumeId, status?.bytesUploaded ?: 0L, chatAttachmentInfo, comment,
                obtainLocationInfo, onProgress
            )
        }
        ProgressHandler.updateProgress(attachmentId, -1)
        if (result.isSuccessFul) {
            onSuccess()
        } else {
            // Copies the failure fields into a new APIResult with null data for the caller.
            onFailure(APIResult(result.responseCode, result.status, null, result.responseHeaders, result.error, result.failureCause))
        }
    }

    /**
     * Cancels the job stored under this id. Its map entry stays until that job's completion
     * handler removes it.
     */
    override suspend fun cancelUpload(clientMessageId: String) {
        uploadStatusMutex.withLock {
            activeUploads[clientMessageId]?.cancel()

            ProgressHandler.updateProgress(clientMessageId, -1)

            if (ChatConstants.isAttachmentProcessing(clientMessageId)) {
                ChatConstants.removeSendingMessageId(clientMessageId)
                ChatConstants.finishAttachmentProcessing(clientMessageId)
            }
        }
    }

    companion object {
        /**
         * Shared by every instance, created on first use, with one thread per available processor.
         */
        private val udDispatcher by lazy {
            Executors.newScheduledThreadPool(Runtime.getRuntime().availableProcessors())
                .asCoroutineDispatcher()
        }
    }
}

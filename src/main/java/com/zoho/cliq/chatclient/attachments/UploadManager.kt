/*
 * Runs event attachment uploads as coroutines on the IO dispatcher and allows only one at a time
 * for each upload unique id. The running jobs sit in a map, and every access to it is guarded by
 * synchronizing on the map. A scheduled job sends the file through the remote data source that
 * Hilt supplies at init. On success it copies the file into the cache and reports through
 * callbacks, then removes its own entry. cancelUpload cancels a job and unregisters it, and
 * isUploadInProgress checks the map.
 */
package com.zoho.cliq.chatclient.attachments

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.attachments.data.datasources.remote.AttachmentRemoteDataSource
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.EventAttachmentUpload
import com.zoho.cliq.chatclient.utils.ImageUtils
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object UploadManager {

    internal val attachmentRemoteDataSource: AttachmentRemoteDataSource

    /**
     * Runs once, when the object is first accessed, so CliqSdk.appContext must already be usable
     * at that point.
     */
    init {
        val appEntryPoint = EntryPointAccessors.fromApplication(
            CliqSdk.appContext,
            RemoteDataSourceEntryPoint::class.java
        )
        attachmentRemoteDataSource = appEntryPoint.getAttachmentRemoteDataSource()
    }

    // Running upload jobs, keyed by upload unique id
    private val uploadingAttachmentsList: HashMap<String, Job> by lazy {
        HashMap<String, Job>()
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface RemoteDataSourceEntryPoint {
        fun getAttachmentRemoteDataSource(): AttachmentRemoteDataSource
    }

    fun scheduleEventAttachmentUpload(
        cliqUser: CliqUser,
        uploadUniqueId: String,
        fileName: String,
        file: File,
        onProgress: (progress: Int) -> Unit,
        onSuccess: (fileId: String, fileName: String, fileContentType: String, fileSize: Long) -> Unit,
        onFailure: () -> Unit,
    ) {
        synchronized(uploadingAttachmentsList) {
        // A repeat call with an id that is still running does nothing, so its callbacks never
        // fire.
        if(!uploadingAttachmentsList.containsKey(uploadUniqueId)){
            // The job starts lazily so that it is stored in the map before its body begins.
            val job = CliqSdk.coroutineScope.launch(context = Dispatchers.IO, start = CoroutineStart.LAZY) {
                try {
                val networkResult = attachmentRemoteDataSource.uploadEventAttachment(
                    cliqUser,
                    fileName,
                    file,
                    onProgress
                )
                if (networkResult.isSuccessFul && networkResult.data != null) {
                    // Only the first entry of the returned attachments is used.
                    val attachmentFileType: EventAttachmentUpload = networkResult.data!!.attachments[0]
                    val fileId = attachmentFileType.fileId!!
                    val uploadedFileName = attachmentFileType.fileName!!
                    saveEventsAttachmentFileInCache(cliqUser, fileId, uploadedFileName, file)
                    onSuccess(fileId, uploadedFileName, attachmentFileType.contentType!!, attachmentFileType.size)
                } else {
                    onFailure()
                }
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so the coroutine really stops, which skips the
                    // removal below; cancelUpload removes the entry itself.
                    throw e
                } catch (e: Exception) {
                    // Any other exception, including one thrown by the non-null assertions above,
                    // is reported as a failure.
                    onFailure()
                }
                // Removal comes after the callbacks, so isUploadInProgress still returns true
                // while onSuccess or onFailure runs.
                synchronized(uploadingAttachmentsList) { uploadingAttachmentsList.remove(uploadUniqueId) }
            }
            uploadingAttachmentsList[uploadUniqueId] = job
            job.start()
        }
        }
    }

    private fun saveEventsAttachmentFileInCache(
        cliqUser: CliqUser,
        attachmentID: String,
        fileName: String,
        file: File
    ) {
        val cachedFile =
            ImageUtils.fileCache.getEventAttachmentsFile(cliqUser, attachmentID, fileName)!!
        // A file already cached under this attachment id and name is kept as it is, not
        // overwritten.
        if (!cachedFile.exists()) {
            file.copyTo(cachedFile)
        }
    }

    fun cancelUpload(uploadUniqueId: String) {
        synchronized(uploadingAttachmentsList) {
            // A missing id is a no-op, and the entry is removed right away without waiting for the
            // job to finish.
            uploadingAttachmentsList[uploadUniqueId]?.cancel()
            uploadingAttachmentsList.remove(uploadUniqueId)
        }
    }

    fun isUploadInProgress(uploadUniqueId: String): Boolean {
        return synchronized(uploadingAttachmentsList) { uploadingAttachmentsList.containsKey(uploadUniqueId) }
    }
}

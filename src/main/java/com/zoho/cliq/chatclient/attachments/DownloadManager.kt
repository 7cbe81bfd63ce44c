package com.zoho.cliq.chatclient.attachments

import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.attachments.data.datasources.remote.AttachmentRemoteDataSource
import com.zoho.cliq.chatclient.calendar.model.EventAttachmentDetails
import com.zoho.cliq.chatclient.chats.handlers.ProgressHandler
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.Response
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream

/**
 * Manages download requests and progress tracking for chat attachments.
 */
internal object DownloadManager {

    private val downloadingAttachmentsList : HashMap<String, Job> by lazy { HashMap<String, Job>() }

    private fun getAttachmentRemoteDataSource(): AttachmentRemoteDataSource {
        val remoteDataSourceEntryPoint = EntryPointAccessors.fromApplication(
            CliqSdk.appContext,
            RemoteDataSourceEntryPoint::class.java,
        )
        return remoteDataSourceEntryPoint.getAttachmentRemoteDataSource()

    }

    @dagger.hilt.EntryPoint
    @dagger.hilt.InstallIn(dagger.hilt.components.SingletonComponent::class)
    interface RemoteDataSourceEntryPoint {
        fun getAttachmentRemoteDataSource(): AttachmentRemoteDataSource
    }

    /**
     * Resolved through Hilt when this object is first touched, so CliqSdk.appContext must already
     * be set by then.
     */
    private val attachmentRemoteDataSource = getAttachmentRemoteDataSource()

    /**
     * The caller keeps ownership of inputStream; only the output stream opened here is closed.
     */
    fun copyTo(inputStream: FileInputStream,outpuFile: File){
        val outputStream = FileOutputStream(outpuFile)
        outputStream.use { inputStream.copyTo(it) }
    }


    /**
     * Submits a download request for an attachment. Initiates background download and tracks progress.
     * @param cliqUser The authenticated user requesting the download.
     * @param attachmentDetails Details of the attachment to be downloaded.
     */
    fun submitDownloadRequest(cliqUser: CliqUser, attachmentDetails: AttachmentDetails){
        // A second request for the same uniqueId is ignored while the first is still tracked.
        synchronized(downloadingAttachmentsList) {
        if(downloadingAttachmentsList.containsKey(attachmentDetails.uniqueId)) return
        val job = CliqSdk.globalScope.launch(Dispatchers.IO, start = CoroutineStart.LAZY) {
            try {
            // -1 is posted before the request is made, ahead of any value on the 0–20 scale.
            ProgressHandler.updateProgress(attachmentDetails.uniqueId, -1)
            val response = attachmentDetails.getResponse(cliqUser)
            if (response.isSuccessful) {
                val inputStream = response.body()?.byteStream()
                if (inputStream != null) {
                    inputStream.use { writeAttachmentToFile(it,cliqUser,attachmentDetails) }
                    ProgressHandler.updateStatus(attachmentDetails.uniqueId,true)
                }
                else{
                    ProgressHandler.updateStatus(attachmentDetails.uniqueId,false)
                }
                onDownloadEnd(attachmentDetails.uniqueId)
            }
            else{
                response.errorBody()?.close()
                ProgressHandler.updateStatus(attachmentDetails.uniqueId,false)
                onDownloadEnd(attachmentDetails.uniqueId)
            }
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
                ProgressHandler.updateStatus(attachmentDetails.uniqueId,false)
                onDownloadEnd(attachmentDetails.uniqueId)
            }
        }
        // The entry stays until onDownloadEnd removes it, and copyStream checks it on every read.
        downloadingAttachmentsList[attachmentDetails.uniqueId] = job
        job.start()
        }
    }

    /**
     * Called when a download completes to clean up tracking state.
     * @param uniqueId The unique identifier of the completed download.
     */
    internal fun onDownloadEnd(uniqueId: String){
        synchronized(downloadingAttachmentsList) { downloadingAttachmentsList.remove(uniqueId) }
    }

    /**
     * Writes the downloaded attachment data to a local file and tracks download progress.
     * @param inputStream The input stream containing the downloaded attachment data.
     * @param cliqUser The authenticated user performing the download.
     * @param attachmentDetails Details of the attachment being downloaded.
     * @return The File object where the attachment has been written.
     */
    @Throws(Exception::class)
    fun writeAttachmentToFile(inputStream: InputStream?,cliqUser: CliqUser,attachmentDetails: AttachmentDetails): File {
        var outThread: OutputStream? = null
        try {
            val filePath = attachmentDetails.getFilesDirectory(cliqUser)
            val downloadFile: File = File(filePath, attachmentDetails.storedFileName)
            if (downloadFile.exists()) {
                // A full-size existing file is returned untouched only when seekPosition is
                // non-zero; otherwise it is written again.
                if (downloadFile.length() == attachmentDetails.size.toLong() && attachmentDetails.seekPosition != 0L){
                    return downloadFile
                }
            } else {
                downloadFile.createNewFile()
            }
            // The request asks for no range, so the whole body arrives and the file is written
            // from the start.
            outThread = FileOutputStream(downloadFile)
            // A null stream throws here, and the catch below wraps it like any other failure.
            copyStream(inputStream!!, outThread,attachmentDetails)
            return downloadFile
        } catch (e: Exception) {
            // Callers always get a plain Exception, with the original as its cause.
            throw Exception(e)
        }
        finally {
            // A failed close is only logged, so it never hides the returned file or an earlier
            // exception.
            try {
                outThread?.close()
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }
    }



    /**
     * Clears the download tracking list; ongoing downloads stop at their next read.
     */
    fun clearRequestDetails(){
        synchronized(downloadingAttachmentsList) { downloadingAttachmentsList.clear() }
    }

    /**
     * Checks if a download is currently in progress for the given attachment.
     * @param uniqueId The unique identifier of the attachment.
     * @return true if the download is in progress, false otherwise.
     */
    fun isDownloadInProgress(uniqueId: String): Boolean{
        return synchronized(downloadingAttachmentsList) { downloadingAttachmentsList.containsKey(uniqueId) }
    }

     /**
     * Copies data from the input stream to the output stream and updates download progress.
     * @param `in` The input stream containing the attachment data.
     * @param out The output stream to write the attachment data to.
     * @param attachmentDetails Details of the attachment being downloaded.
     */
    @Throws(Exception::class)
    fun copyStream(`in`: InputStream, out: OutputStream,attachmentDetails: AttachmentDetails) {
        val buffer = ByteArray(1024)
        var bytesCopied =0
        var progressFlag = false
        var lastProgress = 0
        // Progress is reported on a scale of 20, again only after it has advanced past the last reported value
        while (true) {
            val len = `in`.read(buffer)
            if (len == -1) break
            // Once the id is no longer tracked, the copy aborts with an exception instead of
            // finishing.
            if (!isDownloadInProgress(attachmentDetails.uniqueId)) throw Exception()
            out.write(buffer, 0, len)
            bytesCopied+=len
            val downloadedSizeLong = attachmentDetails.seekPosition + bytesCopied
            // seekPosition counts toward progress, e.g. seekPosition 0, size 10000, 2500 bytes
            // copied gives 2500 / 10000 * 20 = 5.
            val progressInt = ((downloadedSizeLong.toFloat() / attachmentDetails.size.toLong()) * 20).toInt()
            // Nothing is reported once the running total passes the expected size.
            if(attachmentDetails.seekPosition + bytesCopied <= attachmentDetails.size.toDouble()){
                // One value is reported, then the flag clears when progress moves past it, so the
                // next value goes out one chunk after it advances.
                if (!progressFlag) {
                    progressFlag = true
                    lastProgress = progressInt
                    ProgressHandler.updateProgress(attachmentDetails.uniqueId, progressInt)
                } else if (progressInt > lastProgress) progressFlag = false
            }
        }
        if(bytesCopied != 0)out.flush()
        // 20 is always posted when the stream ends, whether or not the loop reached it.
        ProgressHandler.updateProgress(attachmentDetails.uniqueId,20)
    }

    suspend fun AttachmentDetails.getResponse(cliqUser: CliqUser): Response<ResponseBody> {
        // Only EventAttachmentDetails are handled; any other subtype fails this cast with
        // ClassCastException.
        val details = this as EventAttachmentDetails
        return attachmentRemoteDataSource.downloadEventAttachments(cliqUser,details.calUid,details.eventUid,details.attachmentId)
    }
}

package com.zoho.cliq.chatclient.utils.download

import android.util.Log

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import retrofit2.Response

/**
 * This class is mainly to log the download completed event. Create Object of this class when the
 * attachment download is initiated and call downloadCompleted function once the download finishes.
 * Within 5 seconds after the attachment download is initiated, only a local log entry is written;
 * when the downloadCompleted function is called after 5 seconds have passed, the log API is called.
 */
internal class AttachmentDownloadLog(private val cliqUser: CliqUser, private val isLog4Enabled: Boolean) {

    /**
     * Set to true only by the delayed coroutine in downloadInitiated. If downloadInitiated is
     * never called, it stays false and downloadCompleted only writes a local entry.
     */
    private var canSendLog = false

    /**
     *It is to say the download attachment request made
     */
    fun downloadInitiated() {
        if (isLog4Enabled)
            PNSEvent.log(cliqUser, LogType.CONNECT,LogPurposes.buildLogMessage(LogPurposes.ATTACHMENT_DOWNLOAD, LogPurposes.INITIATED))
        // The coroutine is never cancelled, so the flag turns true 5000 ms after initiation even
        // if the download has not finished.
        CliqSdk.globalScope.launch {
            delay(UPLOAD_LOG_THRESHOLD)
            canSendLog = true
        }
    }

    /**
     * @param fileSize File size of the attachment
     * @param timeTakenToDownload Time taken to complete download
     * @param status Status of the download either failed or success
     * @param contentType Content type of the file
     * @param attachmentID ID of the file
     * @param downloadTriggeredTime Time at which the download was triggered
     * @param domain initiated from is Cliq or UDS
     */
    fun downloadCompleted(
        fileSize: Long,
        timeTakenToDownload: Long,
        status: Int,
        contentType: Int,
        attachmentID: String,
        downloadTriggeredTime: Long,
        domain: String,
    ) {
        try {
            // A download that finishes within UPLOAD_LOG_THRESHOLD skips the API call and writes a
            // local entry with status false and the attachment ID.
            if (canSendLog)
            shareDownloadLog(
                fileSize,
                timeTakenToDownload,
                status,
                getContentCategory(contentType),
                attachmentID,
                downloadTriggeredTime,
                domain,
            )
            else{
                if (isLog4Enabled)
                    PNSEvent.log(cliqUser, LogType.CONNECT,LogPurposes.buildLogMessage(LogPurposes.ATTACHMENT_DOWNLOAD, LogPurposes.UPDATE,  LogPurposes.ATTACHMENT_ID)) {
                        it.addStatus(false)
                        it.addCustomId(attachmentID)
                    }
            }

        } catch (ex: Exception) {
            // Failures are reported as non-fatal and logged, so they never reach the caller.
            CliqSdk.setNonFatalException(ex)
            Log.e("ZohoCliq", Log.getStackTraceString(ex))
        }
    }

    private fun shareDownloadLog(
        size: Long,
        downloadTime: Long,
        status: Int,
        contentCategory: Int,
        attachmentID: String,
        downloadTriggeredTime: Long,
        domain: String,
    ) {
        try {
            val genericLog = DownloadLog(
                size,
                downloadTime,
                status,
                contentCategory,
                attachmentID,
                downloadTriggeredTime,
                domain,
            )
            // The request runs on IO in the global scope, so this method returns before the log is
            // sent and cannot report its result.
            CliqSdk.globalScope.launch(Dispatchers.IO) {
                try {
                    if (isLog4Enabled) {
                        PNSEvent.log(
                            cliqUser,
                            LogType.CONNECT,
                            LogPurposes.buildLogMessage(LogPurposes.ATTACHMENT_DOWNLOAD, LogPurposes.API_CALL_MADE)
                        )
                    }

                    // The full address is the user's network base URL with ENDPOINT appended, for
                    // example base + "/api/v1/log".
                    val response: Response<Any> =
                        RetrofitBuilder.downloadService.sendDownloadLog(
                            URLConstants.getAppNetworkUrl(cliqUser) + ENDPOINT,
                            cliqUser.zuid,
                            genericLog,
                        )
                    if (isLog4Enabled) {
                        if (response.isSuccessful) {
                            PNSEvent.log(
                                cliqUser,
                                LogType.CONNECT,
                                LogPurposes.buildLogMessage(LogPurposes.ATTACHMENT_DOWNLOAD, LogPurposes.IS_API_SUCCESS)
                            ) {
                                it.addStatus(true)
                            }
                        } else {
                            PNSEvent.log(
                                cliqUser,
                                LogType.CONNECT,
                                LogPurposes.buildLogMessage(LogPurposes.ATTACHMENT_DOWNLOAD, LogPurposes.IS_API_SUCCESS)
                            ) {
                                // On an unsuccessful HTTP response, the response message is
                                // recorded as the custom ID.
                                it.apply {
                                    addStatus(false)
                                    addCustomId(response.message())
                                }
                            }
                        }
                    }
                } catch (ex: Exception) {
                    CliqSdk.setNonFatalException(ex)
                    Log.e("ZohoCliq", Log.getStackTraceString(ex))
                }
            }
        } catch (ex: Exception) {
            CliqSdk.setNonFatalException(ex)
            Log.e("ZohoCliq", Log.getStackTraceString(ex))
        }
    }

    /**
     * Only the IMAGE, VIDEO and AUDIO ordinals pass through unchanged. Every other value,
     * including FILE (0) and out-of-range ints, maps to DOCUMENT's ordinal 9.
     */
    private fun getContentCategory(fileType: Int): Int {
        return when (fileType) {
            DownloadType.IMAGE.ordinal -> DownloadType.IMAGE.ordinal
            DownloadType.VIDEO.ordinal -> DownloadType.VIDEO.ordinal
            DownloadType.AUDIO.ordinal -> DownloadType.AUDIO.ordinal
            else -> DownloadType.DOCUMENT.ordinal
        }
    }

    companion object {
        private const val ENDPOINT = "/api/v1/log"
        /**
         * Milliseconds, as taken by delay.
         */
        private const val UPLOAD_LOG_THRESHOLD = 5000L
        internal const val DOMAIN_CLIQ = "Cliq"
        internal const val DOMAIN_UDS = "UDS"
    }

    enum class DownloadStatus {
        FAILED,
        SUCCESS
    }

    /**
     * Ordinals are sent as CONTENT_CATEGORY, so reordering or inserting entries changes the values
     * sent.
     */
    enum class DownloadType {
        FILE,
        IMAGE,
        VIDEO,
        AUDIO,
        TEXT,
        APPLICATION,
        VOICE_NOTE,
        VIDEO_MESSAGE,
        SCREEN_RECORD,
        DOCUMENT
    }
}

/*
 * Stores, uploads and cleans up user feedback with optional log, diagnostics and image
 * attachments. addFeedback saves a feedback row plus attachment rows in the local database, and
 * sendFeedbackViaWorkManager or sendFeedbackViaServiceManager later push them;
 * sendFeedbackInstantlyWithoutRetry sends the same data at once without storing anything. Every
 * send path first checks the server module flag, posts the gzipped feedback JSON through the auth
 * protocol to get a server "feedid", and then uploads each attachment under that id. Stored rows
 * keep the server id and failure counters, so a retry skips the feedback post once an id is saved,
 * and the feedback row is deleted once the post-sync attachment query comes back empty.
 */
package com.zoho.apptics.core.feedback

import android.content.Context
import androidx.work.ListenableWorker.Result
import com.zoho.apptics.DebugLogger
import com.zoho.apptics.core.AppticsDBWrapper
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.dc.DCProcessorController
import com.zoho.apptics.core.device.AppticsDeviceManager
import com.zoho.apptics.core.device.AppticsDeviceTrackingState
import com.zoho.apptics.core.di.AppticsCoreGraph
import com.zoho.apptics.core.gzippedString
import com.zoho.apptics.core.getCurrentTime
import com.zoho.apptics.core.network.AppticsAuthProtocol
import com.zoho.apptics.core.network.AppticsHttpService
import com.zoho.apptics.core.network.AppticsRequest
import com.zoho.apptics.core.network.AppticsResponse
import com.zoho.apptics.core.rsaEncrypt
import com.zoho.apptics.core.safeDbCall
import com.zoho.apptics.core.user.AppticsUserInfo
import com.zoho.apptics.core.user.AppticsUserManager
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URI
import java.util.zip.GZIPOutputStream
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * workerDispatcher is used only by clearFeedback; the other suspend methods switch to
 * Dispatchers.IO directly, so replacing it in tests does not move their work.
 */
internal class FeedbackManagerImpl(internal val context: Context, private val appticsDB: AppticsDBWrapper, private val appticsDeviceManager: AppticsDeviceManager, private val appticsDeviceTrackingState: AppticsDeviceTrackingState, private val appticsUserManager: AppticsUserManager, private val appticsAuthProtocol: AppticsAuthProtocol, internal val dcProcessorController: DCProcessorController, var workerDispatcher: CoroutineDispatcher = Dispatchers.IO) : IZAFeedbackManager {


    /**
     * Returns the inserted feedback row id, or -1 when the module is disabled, no device row
     * exists, or the insert yields null. Attachments are built with that row id so their rows
     * point at this feedback, and the result of the attachment insert is ignored.
     */
    override suspend fun addFeedback(feedInfo: String, userId: String?, orgId: String?, guestMam: String, logs: StringBuilder?, diagnostics: StringBuilder?, attachments: ArrayList<String>): Int {
        if(!isEnabledByServer()) return -1
        return withContext(Dispatchers.IO) {
            buildFeedbackEntity(feedInfo, userId, orgId, guestMam)?.let { feedbackEntity ->
                (safeDbCall(appticsDB, insertFeedbackEntity(feedbackEntity)))?.let {

                    // Log and diagnostics text is gzipped into cache files before the insert, so
                    // the database holds only file paths and never the text itself.
                    safeDbCall(appticsDB, insertAttachments(buildAttachments(it.toInt(), logs, diagnostics, attachments)))
                    return@withContext it.toInt()
                }
            }

            return@withContext -1
        }
    }

    /**
     * Nothing is written to the database here, so attachments get -1 as their row id. Attachments
     * are sent in list order, and the first failure stops the loop and reports that file's URI
     * even though earlier attachments have already been uploaded. UnknownFailure means no device
     * row could be found.
     */
    override suspend fun sendFeedbackInstantlyWithoutRetry(feedInfo: String, userId: String?, orgId: String?, guestMam: String, logs: java.lang.StringBuilder?, diagnostics: java.lang.StringBuilder?, attachments: ArrayList<String>): FeedbackSyncStatus {
        if(!isEnabledByServer()) return FeedbackSyncFailure()
        return withContext(Dispatchers.IO) {
            buildFeedbackEntity(feedInfo, userId, orgId, guestMam)?.let { feedbackEntity ->
                val attachmentEntities = buildAttachments(-1, logs, diagnostics, attachments)
                DebugLogger.debug( "FeedbackEntity: " + feedbackEntity.feedInfoJson)
                val response = sendFeedback(feedbackEntity)
                if (!response.isSuccess) return@withContext FeedbackSyncFailure()
                // optLong returns 0 when "feedid" is missing, and that 0 is then used as the id
                // for the attachment uploads.
                feedbackEntity.feedbackId = response.dataJson.optLong("feedid")

                for (attachment in attachmentEntities) {
                    val attachmentResponse = sendAttachment(feedbackEntity, attachment)
                    if (!attachmentResponse.isSuccess) return@withContext AttachmentSyncFailure(attachment.fileUri)
                }
                return@withContext Success()
            }
            return@withContext UnknownFailure()
        }
    }

    /**
     * Builds entities in a fixed order: the log file, then the diagnostics file, then one entity
     * per screenshot URI. For example, logs present, diagnostics null and two screenshots give
     * three entities. A text attachment whose cache file cannot be written is dropped without
     * notice, while screenshot URIs are kept as given and not checked.
     */
    private suspend fun buildAttachments(feedbackRowId: Int, logsContent: java.lang.StringBuilder?, diagnosticsContent: java.lang.StringBuilder?, screenshots: ArrayList<String>): List<AttachmentEntity> {
        val attachmentList = mutableListOf<AttachmentEntity>()
        logsContent?.let{ content ->
            val logFile = writeToFile(content, "${getCurrentTime()}-logFilewithFeedId${feedbackRowId}")
            logFile?.let {
                val logFileAttachmentEntity = AttachmentEntity(feedbackRowId)
                logFileAttachmentEntity.isLogFile = true
                logFileAttachmentEntity.fileUri = it.absolutePath
                attachmentList.add(logFileAttachmentEntity)

            }
        }
        diagnosticsContent?.let{ content ->
            val diagnosticsFile = writeToFile(content, "${getCurrentTime()}-diagnosticsFilewithFeedId${feedbackRowId}")
            diagnosticsFile?.let {
                val diagnosticsFileAttachmentEntity = AttachmentEntity(feedbackRowId)
                diagnosticsFileAttachmentEntity.isDiagnosticsFile = true
                diagnosticsFileAttachmentEntity.fileUri = it.absolutePath
                attachmentList.add(diagnosticsFileAttachmentEntity)

            }
        }

        for (fileUri in screenshots) {
            val fileAttachmentEntity = AttachmentEntity(feedbackRowId)
            fileAttachmentEntity.isImageFile = true
            fileAttachmentEntity.fileUri = fileUri
            attachmentList.add(fileAttachmentEntity)
        }
        return attachmentList
    }

    /**
     * Returns null only when no device row id can be found. The user row is looked up only when a
     * userId is given and tracking is neither anonymous nor fully disabled. Otherwise userRowId
     * stays -1 and the request is later sent as anonymous.
     */
    private suspend fun buildFeedbackEntity(feedInfo: String, userId: String?, orgId: String?, guestMam: String?): FeedbackEntity? {
        val isUserTrackingDisabled = appticsDeviceTrackingState.isAnonymousEnabled() || appticsDeviceTrackingState.isCompleteTrackingDisabled()




        val anonymousUser: AppticsUserInfo? = if(userId == null || isUserTrackingDisabled) null else {  appticsUserManager.getUserWithId(userId, orgId) }
        var currentDeviceRowId = appticsDeviceManager.currentDeviceRowId

        // Falls back to the stored device info when the manager has no cached row id, and when
        // that is null too the elvis returns null from the whole method.
        if(currentDeviceRowId == -1) appticsDeviceManager.getCurrentDeviceInfo()?.let { currentDeviceRowId = it.rowId } ?: return null

        val feedbackEntity = FeedbackEntity(currentDeviceRowId, anonymousUser?.rowId ?: -1)
        feedbackEntity.feedInfoJson = feedInfo
        // When no user row was resolved but a userId was passed (tracking disabled, or the lookup
        // found nothing), the userId itself is sent as guestMam and the guestMam argument is
        // ignored.
        if(feedbackEntity.userRowId == -1 && userId != null) {
            feedbackEntity.guestMam = userId
        } else {
            feedbackEntity.guestMam = guestMam ?: ""
        }

        return feedbackEntity

    }

    /**
     * Builds {"meta": device meta, "feedinfo": parsed feedInfoJson}, gzips it and posts it.
     * feedInfoJson must be a valid JSON object string, because the JSONObject constructor throws
     * JSONException otherwise.
     */
    private suspend fun sendFeedback(feedbackEntity: FeedbackEntity): AppticsResponse {
        return appticsAuthProtocol.makeNetworkRequestWithAuth(feedbackEntity.deviceRowId, feedbackEntity.userRowId) { network, accessToken, deviceInfo, user ->

            val mainObject = JSONObject()
            mainObject.put("meta", deviceInfo.asMetaJson()!!)
            mainObject.put("feedinfo", JSONObject(feedbackEntity.feedInfoJson))
            val authToken = "Bearer $accessToken"

            val appticsMapId = deviceInfo.appticsMapId
            val appticsApid = deviceInfo.appticsApid

            // An empty guestMam is sent as null instead of being encrypted.
            val guestMam = if(feedbackEntity.guestMam.isNotEmpty()) rsaEncrypt(context, feedbackEntity.guestMam, deviceInfo.dc) else null
            // A resolved user sends deviceId, org id and user id; without one, only anonymousId
            // identifies the sender.
            val deviceId = if(user != null) deviceInfo.deviceId else null
            val appticsOrgId = if(user != null && !user.appticsOrgId.isNullOrBlank()) user.appticsOrgId else null
            val anonymousId = if(user == null)  deviceInfo.anonymousId else null
            val appticsUserId  = user?.appticsUserId

            val feedContent = mainObject.toString()
            val compressedFeedContent = gzippedString(context, feedContent, deviceInfo.dc)

            val zsoId = dcProcessorController.getZsoId(deviceInfo.dc)

            val projectId = dcProcessorController.getProjectId(deviceInfo.dc)

            val appticsAppVersionId = deviceInfo.appticsAppVersionId

            val appticsFrameworkId = deviceInfo.appticsFrameworkId

            // dc goes on the request only when it is non-empty and differs from the controller's
            // base URL; otherwise null is passed.
            val dc = if (deviceInfo.dc.isNotEmpty() && deviceInfo.dc != dcProcessorController.getBaseUrl()) deviceInfo.dc else null

            val request = AppticsHttpService.addFeedback(authToken, appticsMapId, appticsApid, guestMam, "application/gzip", deviceId, anonymousId, appticsOrgId, appticsUserId, compressedFeedContent, zsoId, projectId, appticsFrameworkId, appticsAppVersionId, dc)
            network.callWith(request = request)
        }
    }

    /**
     * Checks the tracking flag for module 12 and logs when it is off. Every public send and add
     * path calls this before doing any work.
     */
    private fun isEnabledByServer(): Boolean {
        val canSendFeedback = AppticsModule.isModuleTrackingEnabled(12)
        if(!canSendFeedback) DebugLogger.debug( "Feedback is disabled by server config.")
        return canSendFeedback
    }

    /**
     * Sets the app context only while the core graph is uninitialized, so a context already in
     * place is never replaced.
     */
    override fun appticsCoreInitializer(context: Context) {
        if (!AppticsCoreGraph.isInitialized()) {
            AppticsCoreGraph.appContext = context
        }
    }

    /**
     * A -1 row id or a missing row fails for good, while a disabled module returns retry so the
     * work can run again later. The feedback post may fail at most three times: counters 0, 1 and
     * 2 each try, and at 3 the row is deleted. Attachment failures use their own counters and do
     * not count here.
     */
    override suspend fun sendFeedbackViaWorkManager(feedbackRowId: Int): Result {
        if (feedbackRowId == -1) return Result.failure()
        if (!isEnabledByServer()) return Result.retry()
        val feedbackEntity = (safeDbCall(appticsDB, queryFeedbackEntity(feedbackRowId))) ?: return Result.failure()

        if (feedbackEntity.syncFailedCounter < 3) {
            DebugLogger.debug("FeedbackEntity: " + feedbackEntity.feedInfoJson)
            if (feedbackEntity.feedbackId == -1L) {
                var feedbackId = 0L
                val response = sendFeedback(feedbackEntity)
                if (response.isSuccess) {
                    feedbackId = response.dataJson.optLong("feedid")
                }
                // A 0 id covers both a failed response and a successful one without "feedid".
                return if (feedbackId == 0L) {
                    feedbackEntity.syncFailedCounter = feedbackEntity.syncFailedCounter + 1
                    safeDbCall(appticsDB,updateSyncFailedCounter(feedbackEntity))
                    Result.retry()
                } else {
                    feedbackEntity.feedbackId = feedbackId
                    safeDbCall(appticsDB,updateFeedbackId(feedbackEntity))
                    // The id is saved before attachments are sent, so a retry after an attachment
                    // failure goes straight to syncAttachments.
                    syncAttachments(feedbackEntity)
                }
            } else {
                return syncAttachments(feedbackEntity)
            }
        } else {
            safeDbCall(appticsDB,deleteFeedbackEntity(feedbackEntity))
            DebugLogger.debug("Feedback sync threshold limit was exceeded. FeedbackEntity and attachments were deleted.")
            DebugLogger.debug("FeedbackEntity: " + feedbackEntity.feedInfoJson)
            return Result.failure()
        }

    }

    /**
     * Unlike the WorkManager path, a disabled module returns FAILURE instead of a retry, and no
     * failure counter is kept. Every failure to get a feedback id, whether an unknown host or a 0
     * id, returns RETRY.
     */
    override suspend fun sendFeedbackViaServiceManager(feedbackRowId: Int): FeedbackServiceStatus {
        if (feedbackRowId == -1) return FeedbackServiceStatus.FAILURE
        if (!isEnabledByServer()) return FeedbackServiceStatus.FAILURE
        val feedbackEntity = (safeDbCall(appticsDB, queryFeedbackEntity(feedbackRowId))) ?: return FeedbackServiceStatus.FAILURE
        if (feedbackEntity.feedbackId != -1L) {
            return syncAttachmentsViaService(feedbackEntity)
        } else {
            var feedbackId = 0L
            val response = sendFeedback(feedbackEntity)
            if (response.isSuccess) {
                feedbackId = response.dataJson.optLong("feedid")
            }
            if (response.statusCode.name == "UNKNOWN_HOST") {
                return FeedbackServiceStatus.RETRY
            } else if (feedbackId == 0L) {
                return FeedbackServiceStatus.RETRY
            } else {
                feedbackEntity.feedbackId = feedbackId
                safeDbCall(appticsDB,updateFeedbackId(feedbackEntity))
                return syncAttachmentsViaService(feedbackEntity)
            }
        }
    }

    /**
     * Fire-and-forget: the delete runs on a new scope and may still be pending when this returns.
     */
    override fun clearFeedback(feedbackRowId: Int) {
        CoroutineScope(workerDispatcher).launch {
            safeDbCall(appticsDB, deleteFeedbackByRowId(feedbackRowId))
        }
    }

    /**
     * A failed query (null from safeDbCall) returns an empty array, so callers cannot tell an
     * error from having no pending feedback.
     */
    override suspend fun getPendingFeedbacks(): JSONArray = withContext(Dispatchers.IO) {
        return@withContext safeDbCall(appticsDB ,queryPendingFeedbacks()) ?: JSONArray()
    }

    /**
     * Each attachment is tried once per call, and a failure increments its own counter. When the
     * first query fails (null), the loop is skipped and the post-sync query alone decides the
     * outcome. Any rows left by the post-sync query give RETRY; an empty result deletes the
     * feedback and returns SUCCESS.
     */
    private suspend fun syncAttachmentsViaService(feedbackEntity: FeedbackEntity): FeedbackServiceStatus {
        val attachmentEntityList = safeDbCall(appticsDB, queryAttachments(feedbackEntity))
        if (attachmentEntityList != null && attachmentEntityList.isEmpty()) {
            safeDbCall(appticsDB, (deleteFeedbackEntity(feedbackEntity)))
            return FeedbackServiceStatus.SUCCESS
        }

        attachmentEntityList?.forEach { it ->
            val response = sendAttachment(feedbackEntity, it)
            if (response.isSuccess) {
                safeDbCall(appticsDB,  markAttachmentSynced(it))
            } else {
                it.syncFailedCounter = it.syncFailedCounter + 1
                safeDbCall(appticsDB,  updateAttachmentSyncFailure(it))
            }
        }

        val attachmentList = safeDbCall(appticsDB, queryAttachmentsPostSync(feedbackEntity))
        if(attachmentList == null || attachmentList.isNotEmpty()) return FeedbackServiceStatus.RETRY

        safeDbCall(appticsDB,deleteFeedbackEntity(feedbackEntity))
        return FeedbackServiceStatus.SUCCESS

    }

    /**
     * Same flow as syncAttachmentsViaService, except that the feedback is marked as started first
     * and WorkManager results are returned.
     */
    private suspend fun syncAttachments(feedbackEntity: FeedbackEntity): Result {
        safeDbCall(appticsDB,  markFeedbackSyncStarted(feedbackEntity))

        val attachmentEntityList = safeDbCall(appticsDB,  queryAttachments(feedbackEntity))
        if (attachmentEntityList != null && attachmentEntityList.isEmpty()) {
            safeDbCall(appticsDB,  deleteFeedbackEntity(feedbackEntity))
            return Result.success()
        }

        attachmentEntityList?.forEach { it ->
            val response = sendAttachment(feedbackEntity, it)
            if (response.isSuccess) {
                safeDbCall(appticsDB,  markAttachmentSynced(it))

            } else {
                it.syncFailedCounter = it.syncFailedCounter + 1
                safeDbCall(appticsDB,  updateAttachmentSyncFailure(it))
            }
        }

        val attachmentList = safeDbCall(appticsDB,  queryAttachmentsPostSync(feedbackEntity))
        if (attachmentList == null || attachmentList.isNotEmpty()) return Result.retry()
        safeDbCall(appticsDB,  deleteFeedbackEntity(feedbackEntity))
        return Result.success()
    }

    /**
     * Image attachments read fileUri as a URI, while log and diagnostics attachments read it as a
     * plain path, matching the absolutePath that buildAttachments stores. Images keep their own
     * file name, while text attachments use fixed names and the "_compressed" field names, because
     * writeToFile gzips their contents.
     */
    internal suspend fun sendAttachment(feedbackEntity: FeedbackEntity, it: AttachmentEntity): AppticsResponse {
        if (it.isImageFile) {

            // File(URI) accepts only an absolute hierarchical "file:" URI and throws
            // IllegalArgumentException for anything else, so screenshot entries must be stored in
            // that form.
            val fileUri = URI(it.fileUri)
            val file = File(fileUri)
            return appticsAuthProtocol.makeNetworkRequestWithAuth(feedbackEntity.deviceRowId, feedbackEntity.userRowId) { network, accessToken, deviceInfo, _ ->


                val attachment = AppticsRequest.AppticsMultiPartFormData(
                    name = "attachment",
                    fileName = file.name,
                    contentType = "image/*",
                    file = file
                )

                val authToken = "Bearer $accessToken"
                val appticsMapId = deviceInfo.appticsMapId
                val appticsApid = deviceInfo.appticsApid
                val feedbackId = feedbackEntity.feedbackId

                val zsoId = dcProcessorController.getZsoId(deviceInfo.dc)

                val projectId = dcProcessorController.getProjectId(deviceInfo.dc)

                val appticsAppVersionId = deviceInfo.appticsAppVersionId

                val appticsFrameworkId = deviceInfo.appticsFrameworkId

                val dc = if (deviceInfo.dc.isNotEmpty() && deviceInfo.dc != dcProcessorController.getBaseUrl()) deviceInfo.dc else null

                val request = AppticsHttpService.addAttachment(authToken, appticsMapId, appticsApid, feedbackId, zsoId,
                    projectId, attachment, appticsFrameworkId, appticsAppVersionId, dc)
                network.callWith(request = request)
            }

        } else {
            // Any non-image entity that is not marked as a log file is uploaded as diagnostics.
            return appticsAuthProtocol.makeNetworkRequestWithAuth(feedbackEntity.deviceRowId, feedbackEntity.userRowId) { network, accessToken, deviceInfo, userInfo ->

                val attachment =
                    if (it.isLogFile) {
                        val logFile = File(it.fileUri)

                        AppticsRequest.AppticsMultiPartFormData(
                            name = "logfile_compressed",
                            fileName = "logfile.txt",
                            contentType = "text/*",
                            file = logFile)

                    } else {
                        val diagnosticsFile = File(it.fileUri)

                        AppticsRequest.AppticsMultiPartFormData(
                            name = "dyninfo_compressed",
                            fileName = "dyninfo.txt",
                            contentType = "text/*",
                            file = diagnosticsFile)
                    }

                val authToken = "Bearer $accessToken"
                val appticsMapId = deviceInfo.appticsMapId
                val appticsApid = deviceInfo.appticsApid
                val feedbackId = feedbackEntity.feedbackId

                val zsoId = dcProcessorController.getZsoId(deviceInfo.dc)

                val projectId = dcProcessorController.getProjectId(deviceInfo.dc)

                val appticsAppVersionId = deviceInfo.appticsAppVersionId

                val appticsFrameworkId = deviceInfo.appticsFrameworkId

                val dc = if (deviceInfo.dc.isNotEmpty() && deviceInfo.dc != dcProcessorController.getBaseUrl()) deviceInfo.dc else null
                val request = AppticsHttpService.addAttachment(authToken, appticsMapId, appticsApid, feedbackId, zsoId, projectId, attachment, appticsFrameworkId, appticsAppVersionId, dc)
                network.callWith(request = request)
            }
        }
    }

    /**
     * Writes the text as gzip into the app cache directory and returns null on IOException. use
     * closes the stream, which writes the gzip trailer, so the returned file is complete only
     * after that block ends.
     */
    private fun writeToFile(stringBuilder: StringBuilder, fileName: String): File? {
        val logFile = File(context.cacheDir, fileName)

        try {
            val outputStream = GZIPOutputStream(FileOutputStream(logFile))
            outputStream.use { it.write(stringBuilder.toString().toByteArray()) }
        } catch (e: IOException) {
            DebugLogger.error("FeedbackManager", e)
            return null
        }


        return logFile
    }

    /**
     * FEEDBACK_ROW_ID is a shared key string. FEEDBACK_ROW_ID_SERVICE is mutable global state
     * whose default of -1 is the same value the send methods reject as no row.
     */
    companion object {
        const val FEEDBACK_ROW_ID = "feedbackRowId"
        var FEEDBACK_ROW_ID_SERVICE = -1
    }


}

/*
 * Buffers remote log entries as JSON array fragments in files under the cache directory, one file
 * per device, user and session status, and uploads them in batches. addLog appends to a "-current"
 * file, starting it with "[" and separating later entries with commas. sendLogs closes the array
 * with "]" before gzipping and posting it. A file is renamed to a timestamped name once it reaches
 * the size threshold or is picked for sync, and parseLogFileName reads the row ids and session
 * status back from that name. logMutex guards file writes, renames and trimming, and syncLogsMutex
 * lets only one sync run at a time.
 */
package com.zoho.apptics.core.remotelogging

import android.content.Context
import android.content.SharedPreferences
import com.zoho.apptics.DebugLogger
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.LiveSyncScheduler
import com.zoho.apptics.core.dc.DCProcessorController
import com.zoho.apptics.core.device.AppticsDeviceManager
import com.zoho.apptics.core.device.AppticsDeviceTrackingState
import com.zoho.apptics.core.network.AppticsAuthProtocol
import com.zoho.apptics.core.network.AppticsHttpService
import com.zoho.apptics.core.network.AppticsResponse
import com.zoho.apptics.core.session.SessionStatus
import com.zoho.apptics.core.user.AppticsUserManager
import com.zoho.apptics.core.di.AppticsCoreGraph
import com.zoho.apptics.core.getCurrentTime
import com.zoho.apptics.core.gzippedString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

/**
 * Implementation of [RemoteLogsManager]. Manages log lifecycle: adding logs, serialising to
 * disk, and syncing to the network.
 */
internal class RemoteLogsManagerImpl(
    private val context: Context,
    private val preferences: SharedPreferences,
    private val deviceManager: AppticsDeviceManager,
    private val userManager: AppticsUserManager,
    private val deviceTrackingState: AppticsDeviceTrackingState,
    private val network: AppticsAuthProtocol,
    private val dcProcessorController: DCProcessorController,
    private val liveSyncScheduler: () -> LiveSyncScheduler? = {
        if (AppticsCoreGraph.isInitialized()) AppticsCoreGraph.liveSyncScheduler else null
    },
) : RemoteLogsManager {

    // Guards every read-modify step on the log files. kotlinx Mutex is not reentrant, so code
    // already holding it must not call getFileToSync.
    private val logMutex = Mutex()
    // Held for a whole syncLogs pass and taken before logMutex. Uploads run while only this lock
    // is held, so addLog can keep writing during a sync.
    private val syncLogsMutex = Mutex()
    private val logsDir = File(context.cacheDir, "apptics-logs")

    init {
        if (!logsDir.exists()) logsDir.mkdirs()
    }

    override fun setEnabled(value: Boolean) {
        preferences.edit().putBoolean("isLogsTrackingEnabled", value).apply()
    }

    override fun isEnabled(): Boolean {
        // Logging counts as enabled only when device usage tracking is on and the stored flag,
        // false by default, has been set.
        if (deviceTrackingState.isUsageTrackingEnabled()) {
            return preferences.getBoolean("isLogsTrackingEnabled", false)
        }
        return false
    }

    override suspend fun addLog(logJsonString: String) {
        // 17 is the remote logging module
        if (!AppticsModule.isModuleTrackingEnabled(17)) {
            DebugLogger.debug("Remote Logger is disabled by server config.")
            return
        }

        // If the cached row id is still -1, the device info is looked up instead. If both give -1,
        // the log is dropped rather than filed under an unknown device.
        var deviceRowId = deviceManager.currentDeviceRowId
        if (deviceRowId == -1) {
            deviceRowId = deviceManager.getCurrentDeviceInfo()?.rowId ?: -1
        }
        if (deviceRowId == -1) {
            DebugLogger.debug("AppticsRemoteLogger - DeviceManager initialization pending.")
            return
        }

        // Text that is not valid JSON is stored unchanged and filed as session status 1. Otherwise
        // it is re-serialised after SessionStatus reads its status from it.
        var sessionStatus = 1
        val modifiedLog: String = kotlin.runCatching {
            JSONObject(logJsonString).apply {
                sessionStatus = SessionStatus.extractFrom(this)
            }.toString()
        }.getOrDefault(logJsonString)

        val userRowId = userManager.currentUserRowId.get()
        // Device 5, user 3 and status 2 give "5-3-bg-current.txt". A negative user row id leaves
        // out the user segment, as in "5-current.txt".
        val fileName = logFileBaseName(deviceRowId, userRowId, sessionStatus)
        val logFile = File(logsDir, "$fileName-current.txt")

        logMutex.withLock {
            if (logFile.exists()) {
                // Below 200,000 bytes the entry is appended after a comma, continuing the open
                // JSON array.
                if (logFile.length() < LOG_FILE_THRESHOLD) {
                    logFile.tryAppendLog(",$modifiedLog")
                } else {
                    // Once the file reaches the threshold, storage is trimmed first. The full file
                    // is then renamed with the current time in place of "current", and a new file
                    // is begun with "[", so each file holds one unclosed array.
                    deleteOlderLogs()
                    DebugLogger.debug("AppticsRemoteLogger - Log file threshold limits exceeds. Deleted old logs.")
                    logFile.renameTo(
                        File(
                            logsDir,
                            logFile.nameWithoutExtension.replace("current", getCurrentTime().toString())
                        )
                    )
                    logFile.tryAppendLog("[$modifiedLog")
                }
            } else {
                if (!logsDir.exists()) logsDir.mkdirs()
                logFile.tryAppendLog("[$modifiedLog")
            }
            DebugLogger.debug("AppticsRemoteLogger - Added log.")
        }

        // The scheduler is resolved on each call and is null until the core graph is initialised,
        // in which case no sync is requested.
        liveSyncScheduler()?.requestSync("a remote log")
    }

    private suspend fun sendLogs(logs: String, fileName: String): AppticsResponse {
        return withContext(Dispatchers.IO) {
            // Files whose names cannot be parsed are not sent, and a dummy success response is
            // returned instead.
            val logFileInfo = parseLogFileName(fileName) ?: return@withContext AppticsResponse.dummySuccessResponse()

            val logsJson = kotlin.runCatching {
                JSONObject().apply {
                    // Stored text lacks the closing bracket, so "]" is added here: "[{..},{..}"
                    // becomes a two-element array.
                    put("logs", JSONArray("$logs]"))
                }
            }.onFailure {
                DebugLogger.error("AppticsRemoteLogger:\n${it.stackTraceToString()}")
            }.getOrNull() ?: return@withContext AppticsResponse.dummySuccessResponse()

            // Auth uses the row ids recovered from the file name, so logs go out under the device
            // and user they were recorded for.
            network.makeNetworkRequestWithAuth(logFileInfo.deviceRowId, logFileInfo.userRowId) { network, authToken, deviceData, userData ->
                logsJson.put("meta", deviceData.asMetaJson()!!)
                val payload = gzippedString(context, logsJson.toString(), deviceData.dc)
                // The device id is sent only when user data exists, and the anonymous id
                // otherwise. The org id is sent only when non-blank, and the target DC only when
                // it is non-empty and differs from the base URL.
                val response = AppticsHttpService.sendBatchedLogs(
                    isDebugViewEnabled = AppticsModule.isDebugViewEnabled,
                    authToken = "Bearer $authToken",
                    mapid = deviceData.appticsMapId,
                    apid = deviceData.appticsApid,
                    deviceId = if (userData != null) deviceData.deviceId else null,
                    anonDeviceId = if (userData == null) deviceData.anonymousId else null,
                    orgId = if (userData != null && userData.appticsOrgId.isNotBlank()) userData.appticsOrgId else null,
                    userId = userData?.appticsUserId,
                    requestBody = payload,
                    portalId = dcProcessorController.getZsoId(deviceData.dc),
                    projectID = dcProcessorController.getProjectId(deviceData.dc),
                    frameworkId = deviceData.appticsFrameworkId,
                    appVersionId = deviceData.appticsAppVersionId,
                    targetDc = deviceData.dc.takeIf { it.isNotEmpty() && it != dcProcessorController.getBaseUrl() },
                    sessionStatus = logFileInfo.sessionStatus,
                )
                network.callWith(request = response)
            }
        }
    }

    // Write failures are logged and swallowed, so addLog carries on and that entry is lost. The
    // directory is recreated first in case the cache was cleared.
    private fun File.tryAppendLog(logs: String) {
        try {
            if (!logsDir.exists()) logsDir.mkdirs()
            appendText(logs)
        } catch (fileNotFound: FileNotFoundException) {
            DebugLogger.error("AppticsRemoteLogger", fileNotFound)
        } catch (io: IOException) {
            DebugLogger.error("AppticsRemoteLogger", io)
        }
    }

    private fun logFileBaseName(deviceRowId: Int, userRowId: Int, sessionStatus: Int): String {
        return buildString {
            append(deviceRowId)
            if (userRowId >= 0) append("-").append(userRowId)
            // Session status 2 marks logs recorded while the app is in the background
            if (sessionStatus == 2) append("-").append(BACKGROUND_FILE_SEGMENT)
        }
    }

    private data class LogFileInfo(
        val deviceRowId: Int,
        val userRowId: Int,
        val sessionStatus: Int,
    )

    // Reverses logFileBaseName on a name whose "current" was replaced by a time. "5-bg-<time>"
    // leaves values ["5","<time>"], giving device 5, user -1, status 2. "5-3-<time>" gives device
    // 5, user 3, status 1. Any other segment count, or a non-numeric id, gives null.
    private fun parseLogFileName(fileName: String): LogFileInfo? {
        return runCatching {
            val segments = fileName.split("-")
            val isOutSession = segments.contains(BACKGROUND_FILE_SEGMENT)
            val values = segments.filter { it != BACKGROUND_FILE_SEGMENT }
            val appStatus = if (isOutSession) 2 else 1
            when (values.size) {
                2 -> LogFileInfo(values[0].toInt(), -1, appStatus)
                3 -> LogFileInfo(values[0].toInt(), values[1].toInt(), appStatus)
                else -> null
            }
        }.onFailure {
            DebugLogger.error("AppticsRemoteLogger", it)
        }.getOrNull()
    }

    // Picks the regular file with the oldest modification time. If it is still a "-current" file,
    // it is renamed to a timestamped name so later addLog calls start a fresh file instead of
    // appending to one being uploaded.
    suspend fun getFileToSync(): File? {
        logMutex.withLock {
            val file = logsDir.listFiles()?.sortedBy { it.lastModified() }?.firstOrNull { it.isFile }
            if (file != null) {
                return if (file.nameWithoutExtension.endsWith("current")) {
                    File(
                        logsDir,
                        file.nameWithoutExtension.replace("current", getCurrentTime().toString())
                    ).apply {
                        file.renameTo(this)
                    }
                } else {
                    file
                }
            } else {
                DebugLogger.debug("AppticsRemoteLogger - Apptics Log files not found.")
                return null
            }
        }
    }

    override suspend fun syncLogs() {
        if (!AppticsModule.isModuleTrackingEnabled(17)) {
            DebugLogger.debug("AppticsRemoteLogger - Log sync skipped: disabled by server config.")
            return
        }
        // With the default of 0 the gap equals the current time, so a first sync is not throttled.
        // abs keeps the gap positive if the clock moved backwards.
        val timeSinceLastSync = Math.abs(preferences.getLong("lastLogsSyncedTime", 0) - getCurrentTime())
        // A gap of 0 falls outside 1..flushThrottleMillis and is not throttled.
        if (timeSinceLastSync in 1..AppticsModule.flushThrottleMillis) {
            DebugLogger.debug("AppticsRemoteLogger - Logs cannot be flushed within the flush throttle (half the live interval).")
            return
        }
        // After a throttling response, syncing stays blocked until 60 seconds have passed since
        // the last recorded sync time.
        if (preferences.getBoolean("isLogsSyncBlocked", false)) {
            if (timeSinceLastSync < 60_000L) {
                DebugLogger.debug("AppticsRemoteLogger - Logs cannot be synced at this moment, Throttling Error")
                return
            }
        }

        syncLogsMutex.withLock {
            // Storage is trimmed once under logMutex before any file is picked. getFileToSync then
            // takes logMutex on its own for each pick.
            logMutex.withLock {
                deleteOlderLogs()
            }
            // At most 3 files are uploaded per call, and the loop ends early when no file is left.
            for (i in 0 until MAX_LOGFILES_SYNC_PER_ATTEMPT) {
                val logFile = getFileToSync() ?: break
                try {
                    val logs = logFile.readText()
                    val fileName = logFile.nameWithoutExtension
                    val response = sendLogs(logs, fileName)
                    // An unknown-host result does not move the last sync time, so the flush
                    // throttle does not delay the next attempt.
                    if (response.statusCode != AppticsResponse.StatusCodes.UNKNOWN_HOST) {
                        preferences.edit().putLong("lastLogsSyncedTime", getCurrentTime()).apply()
                    }
                    // A throttling response keeps the file and stops this pass. Any other response
                    // clears the block, and the file is deleted unless the host was unknown, in
                    // which case it stays for a later attempt.
                    if (response.statusCode == AppticsResponse.StatusCodes.URL_THROTTLING_ERROR) {
                        preferences.edit().putBoolean("isLogsSyncBlocked", true).apply()
                        break
                    } else {
                        preferences.edit().putBoolean("isLogsSyncBlocked", false).apply()
                        if (response.statusCode != AppticsResponse.StatusCodes.UNKNOWN_HOST && response.statusCode != AppticsResponse.StatusCodes.URL_THROTTLING_ERROR) {
                            logFile.delete()
                        }
                    }
                } catch (fileNotFound: FileNotFoundException) {
                    // A file removed between listing and reading is skipped, and the loop moves on
                    // to the next pick.
                    DebugLogger.error("AppticsRemoteLogger", fileNotFound)
                }
            }
        }
    }

    private fun deleteOlderLogs() {
        val files = logsDir.listFiles() ?: return
        if (files.isEmpty()) return
        // Subdirectories are removed outright. Then the oldest entries are deleted one at a time
        // while the files together hold at least 1,000,000 bytes.
        files.filter { it.isDirectory }.forEach { folder ->
            folder.deleteRecursively()
        }
        while (!doesOfflineAllocationExceeds()) {
            deleteOldestLogFile()
        }
    }

    // Returns true while the stored log files stay below the offline allocation
    private fun doesOfflineAllocationExceeds(): Boolean {
        var existingLogSize = 0L
        logsDir.listFiles()?.forEach { file -> if (file.isFile) existingLogSize += file.length() }
        return existingLogSize < MAX_OFFLINE_ALLOCATION
    }

    private fun deleteOldestLogFile() {
        // Sorts every entry by modification time, directories included, and deletes the first. A
        // "-current" file can go too if it is the oldest.
        val sorted = logsDir.listFiles()?.let { files ->
            if (files.size > 1) files.sortBy { it.lastModified() }
            files
        }
        if (!sorted.isNullOrEmpty()) {
            DebugLogger.debug("AppticsRemoteLogger - Deleted old files. ${sorted.first().name}")
            sorted.first().delete()
        }
    }

    companion object {
        /**
         * Size in bytes at which addLog renames the current file and begins a new one.
         */
        private const val LOG_FILE_THRESHOLD = 200_000L
        private const val MAX_LOGFILES_SYNC_PER_ATTEMPT = 3
        /**
         * Total bytes of log files at or above which deleteOlderLogs keeps removing the oldest
         * entry.
         */
        private const val MAX_OFFLINE_ALLOCATION = 1_000_000L
        private const val BACKGROUND_FILE_SEGMENT = "bg"
    }
}

package com.zoho.apptics.core.exceptions

import android.content.Context
import com.zoho.apptics.DebugLogger
import com.zoho.apptics.core.AppticsDBWrapper
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.gzippedString
import com.zoho.apptics.core.getCurrentTime
import com.zoho.apptics.core.safeDbCall
import com.zoho.apptics.core.dc.DCProcessorController
import com.zoho.apptics.core.device.AppticsDeviceInfo
import com.zoho.apptics.core.device.AppticsDeviceManager
import com.zoho.apptics.core.device.AppticsDeviceTrackingState
import com.zoho.apptics.core.network.AppticsAuthProtocol
import com.zoho.apptics.core.network.AppticsHttpService
import com.zoho.apptics.core.network.AppticsResponse
import com.zoho.apptics.core.session.SessionStatus
import com.zoho.apptics.core.user.AppticsUserManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.util.Calendar
import java.util.concurrent.atomic.AtomicLong

internal class ANRManagerImpl(
    internal val context: Context,
    private val appticsDB: AppticsDBWrapper,
    private val appticsAuthProtocol: AppticsAuthProtocol,
    private val appticsDeviceManager: AppticsDeviceManager,
    private val appticsUserManager: AppticsUserManager,
    private val appticsDeviceTrackingState: AppticsDeviceTrackingState,
    internal val dcProcessorController: DCProcessorController
) : ANRManager {

    private val anrMutex = Mutex()
    internal val syncFailedThreshold = 3

    /**
     * Holds 0 until a batch has been prepared for sending, and resetAttemptsANR writes whatever it
     * holds.
     */
    private val previousSyncANRStatsTimestamp = AtomicLong(0)

    private fun updatePreviousSyncANRStatsTimestamp(timestamp: Long) {
        previousSyncANRStatsTimestamp.set(timestamp)
    }

    internal fun getPreviousSyncANRStatsTimestamp() = previousSyncANRStatsTimestamp.get()

    /**
     * Records an Application Not Responding (ANR) event into the local database and sends it
     * to the server right away.
     *
     * If sending fails, the sync work is scheduled so that the stored ANR is sent later.
     *
     * @param anrStatsJSONObject A [JSONObject] containing the data of the ANR event.
     * @param timestamp The timestamp indicating when the ANR occurred.
     */
    override fun recordANR(anrStatsJSONObject: JSONObject, timestamp: Long) {
        // A new scope per call, so recordANR returns at once and the insert and send happen in the
        // background.
        CoroutineScope(Dispatchers.IO).launch {
            // Holding the mutex while inserting and sending makes syncANR skip during this time,
            // so the fresh row is not picked up by a sync at the same moment.
            anrMutex.withLock {
                // When tracking is disabled, the device is unknown or the insert fails, nothing is
                // sent and no work is scheduled.
                val latestStats = addANR(anrStatsJSONObject, timestamp) ?: return@launch
                val array = JSONArray().put(JSONObject(latestStats.anrJson))
                // The array holds only the new entry, so its session status applies to the whole
                // request.
                val anrSessionStatus = SessionStatus.extractFrom(array.getJSONObject(0))
                val processedRows = arrayListOf(latestStats.rowId)
                val trackingResponse =
                    sendANR(array, latestStats.deviceRowId, latestStats.userRowId, processedRows, anrSessionStatus)
                // Scheduling comes before the DB update, and the DB update still runs on failure,
                // so the failure counter is raised for the stored row.
                if (trackingResponse.isSuccess.not()) {
                    AppticsModule.scheduleWork()
                    DebugLogger.debug("AppticsCrashTracker - ANR API has failed. Initialized scheduler.")
                }
                updateANRResponseWithDB(trackingResponse, processedRows)
            }
        }
    }

    /**
     * Synchronises all stored ANR (Application Not Responding) stats with the Apptics server.
     *
     * This method performs the following operations:
     * 1. Checks if ANR tracking is enabled before proceeding.
     * 2. Acquires [anrMutex] to prevent concurrent synchronisation operations.
     * 3. Fetches the ANR groups (by device and user row IDs) and, if there are any, runs a
     *    database cleanup with a date seven days in the past.
     * 4. For each group, walks through its ANR entries, taking only entries with the same
     *    session status as the first one.
     * 5. Compiles those ANR entries into a JSON array and sends them to the server.
     * 6. On a URL-throttling response, resets the attempts of the sent rows and stops.
     * 7. Otherwise updates the database depending on whether sending succeeded or failed.
     *
     * Behavioural notes:
     * - If ANR tracking is disabled in the module configuration, the method logs a debug message
     *   and exits early.
     * - If synchronisation is already in progress (mutex is locked), the method skips execution.
     */
    override suspend fun syncANR() {
        // The check comes before the mutex, so a disabled module returns without waiting on a
        // running record.
        if (AppticsModule.isModuleTrackingEnabled(13).not()) {
            DebugLogger.debug("AppticsCrashTracker - ANR sync skipped: disabled by server config.")
            return
        }
        // A sync already holding the mutex, or a recordANR in progress, makes this call return
        // instead of queueing. A caller that passes this check while another takes the lock waits
        // at withLock.
        if (anrMutex.isLocked) {
            return
        }
        anrMutex.withLock {
            val anrGroups = safeDbCall(appticsDB) { anrDao.getANRGroups() }
            if (anrGroups.isNullOrEmpty().not()) {
                // The cutoff is seven days back from now. For example, at 10:00 on the 10th the
                // cutoff is 10:00 on the 3rd. It is passed together with the failure threshold of
                // 3, and cleanup only runs when at least one group exists.
                val timeSeven = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -7) }
                safeDbCall(appticsDB) { anrDao.deleteANRStats(timeSeven.timeInMillis, syncFailedThreshold) }
            }
            anrGroups?.forEach { group ->
                val anrJsonArray = JSONArray()
                // Only these rows are updated or deleted after the send, matching what was put in
                // the array.
                val anrStatRows = ArrayList<Int>()
                var anrStats =
                    safeDbCall(appticsDB) { anrDao.getFirstANRStats(group.deviceRowId, group.userRowId) }
                var currentTrackingType: Int? = null
                // Rows are read one by one in row order after the current row ID. Rows with a
                // different session status are not collected, so they are neither sent nor updated
                // and remain for a later sync.
                while (anrStats != null) {
                    val json = JSONObject(anrStats!!.anrJson)
                    val anrStatsTrackingType = SessionStatus.extractFrom(json)
                    if(currentTrackingType == null) {
                        currentTrackingType = anrStatsTrackingType
                    }
                    // Group only the ANRs having the same session status.
                    if (anrStatsTrackingType == currentTrackingType) {
                        anrJsonArray.put(json)
                        anrStatRows.add(anrStats!!.rowId)
                    }
                    anrStats = safeDbCall(appticsDB) {
                        anrDao.getNextANRStats(group.deviceRowId, group.userRowId, anrStats!!.rowId)
                    }
                }
                // The first entry of a group is always collected, so the array is empty only when
                // no first row was found for the group.
                if (anrJsonArray.length() <= 0) {
                    DebugLogger.debug("AppticsCrashTracker - ANR Stats Array is Empty.")
                    return@forEach
                }
                // The array is non-empty here, so currentTrackingType was set by the first entry
                // and the fallback of 1 is not used on this path.
                val tracksysResponse =
                    sendANR(
                        anrJSONArray = anrJsonArray,
                        deviceRowId = group.deviceRowId,
                        userRowId = group.userRowId,
                        processedRows = anrStatRows,
                        sessionStatus = currentTrackingType ?: 1
                    )
                // A throttling response returns from syncANR itself, not just this group, so later
                // groups wait for the next sync. The sent rows get their attempt data reset
                // instead of being counted as a failure.
                if (tracksysResponse.statusCode == AppticsResponse.StatusCodes.URL_THROTTLING_ERROR) {
                    resetAttemptsANR(anrStatRows)
                    return
                }
                updateANRResponseWithDB(tracksysResponse, anrStatRows)
            }
        }
    }

    /**
     * Adds an ANR (Application Not Responding) entry to the local database.
     *
     * This method performs the following steps:
     * 1. Checks whether ANR tracking is enabled via [appticsDeviceTrackingState] and the module
     *    configuration.
     *    - If tracking is disabled, logs debug messages and exits early.
     * 2. Resolves the current device's row ID, falling back to the device info from
     *    [appticsDeviceManager].
     *    - If no device info is available, the method terminates.
     * 3. Retrieves the current user row ID from [appticsUserManager], falling back to fetching
     *    the current user if necessary.
     * 4. Drops the user row ID for the tracking states 4 and 6 of [appticsDeviceTrackingState].
     * 5. Constructs an [ANRStats] model populated with device, user, timestamp, and JSON payload
     *    fields and inserts it into the database through [appticsDB].
     *
     * @param anrJson A [JSONObject] containing the ANR data.
     * @param time A timestamp representing when the ANR occurred.
     * @return The inserted [ANRStats] object including its generated [rowId], or `null`
     *         if the event cannot be recorded.
     */
    private suspend fun addANR(anrJson: JSONObject, time: Long) = withContext(Dispatchers.IO) {
        if (appticsDeviceTrackingState.isCrashTrackingEnabled().not() ||
            AppticsModule.isModuleTrackingEnabled(13).not()) {
            DebugLogger.debug("AppticsCrashTracker - The ANR Tracker has been disabled.")
            DebugLogger.debug("AppticsCrashTracker - Apptics Crash Tracker: ${appticsDeviceTrackingState.isCrashTrackingEnabled()}")
            return@withContext null
        }
        var deviceRowId = appticsDeviceManager.currentDeviceRowId
        // -1 means no current device row is known, so the row ID falls back to the stored device
        // info.
        if (deviceRowId == -1) {
            val currentDeviceInfo = appticsDeviceManager.getCurrentDeviceInfo() ?: return@withContext null
            deviceRowId = currentDeviceInfo.rowId
        }
        var userRowId = appticsUserManager.currentUserRowId.get()
        if (userRowId == -1) {
            // -1 is kept when there is no current user, which stores the ANR without a user.
            userRowId = appticsUserManager.getCurrentUser()?.rowId ?: -1
        }

        // These tracking states carry no user
        val currentState = appticsDeviceTrackingState.getCurrentTrackingState()
        if (currentState == 4 ||
            currentState == 6
        ) {
            userRowId = -1
        }

        val anrStats = ANRStats(
            deviceRowId,
            userRowId,
            time
        )
        anrStats.anrJson = anrJson.toString()
        // A payload without "sessionstarttime" stores 0.
        anrStats.sessionStartTime = anrJson.optLong("sessionstarttime", 0)
        // If the insert fails, null is returned and the caller sends nothing.
        val rowId = safeDbCall(appticsDB) { anrDao.insertANR(anrStats).toInt() } ?: return@withContext null
        DebugLogger.debug("AppticsCrashTracker - The ANR stats have been inserted into the database. Row ID: $rowId")
        // The generated row ID lets the caller delete or update exactly this row after sending.
        anrStats.rowId = rowId
        anrStats
    }

    /**
     * Sends ANR (Application Not Responding) payloads to the Apptics backend.
     *
     * Key behaviors include:
     * - Gzip-compresses the payload built from the ANR entries and the device metadata.
     * - Includes user/device tracking info, app version metadata, and retry statistics.
     * - Runs on an IO dispatcher and returns the final [AppticsResponse].
     * - After sending, stores the time of the submission for the ANR rows in the local database.
     *
     * @param anrJSONArray A [JSONArray] containing ANR entries to be sent to Apptics.
     * @param deviceRowId The internal database identifier of the device associated with the ANRs.
     * @param userRowId The internal database identifier of the user associated with the ANRs.
     * @param processedRows A list of database row IDs of the ANR entries being sent.
     * @param sessionStatus The session status of the ANR entries.
     * @return An [AppticsResponse] object containing the result of the network request,
     *         including success state and status code.
     */
    private suspend fun sendANR(anrJSONArray: JSONArray, deviceRowId: Int, userRowId: Int, processedRows: ArrayList<Int>, sessionStatus: Int) = withContext(Dispatchers.IO) {
        appticsAuthProtocol.makeNetworkRequestWithAuth(deviceRowId, userRowId) { retrofitCall, accessToken, currentDeviceInfo, currentUser ->
            val anrStats = updateAndGetANRStatsDataForSync(processedRows)
            val currentTime = getCurrentTime()
            val isDebugViewEnabled = AppticsModule.isDebugViewEnabled

            val call = AppticsHttpService.sendExceptions(
                isDebugViewEnabled,
                authToken = "Bearer $accessToken",
                exceptionType = ExceptionManagerImpl.ExceptionType.ANR.value,
                mapid = currentDeviceInfo.appticsMapId,
                apid = currentDeviceInfo.appticsApid,
                identifier = context.packageName,
                deviceId = if (currentUser != null) currentDeviceInfo.deviceId else null,
                anonDeviceId = if (currentUser == null) currentDeviceInfo.anonymousId else null,
                orgId = if (currentUser != null && currentUser
                        .appticsOrgId.isNotBlank()) currentUser.appticsOrgId else null,
                userId = currentUser?.appticsUserId,
                requestBody = buildExceptionPayload(anrJSONArray, currentDeviceInfo),
                portalId = dcProcessorController.getZsoId(currentDeviceInfo.dc),
                projectID = dcProcessorController.getProjectId(currentDeviceInfo.dc),
                frameworkId = currentDeviceInfo.appticsFrameworkId,
                appVersionId = currentDeviceInfo.appticsAppVersionId,
                retryCount = anrStats?.retryCount,
                firstAttemptTimestamp = anrStats?.firstAttemptTimestamp,
                lastAttemptTimestamp = anrStats?.lastAttemptTimestamp,
                targetDc = currentDeviceInfo.dc.let { dc ->
                    if (dc.isNotEmpty() && dc != dcProcessorController.getBaseUrl()) {
                        dc
                    } else {
                        null
                    }
                },
                sessionStatus = sessionStatus
            )

            val trackSysResponse = retrofitCall.callWith(request = call)
            // Stores the time taken before the call, not after it. It is written for every outcome
            // that returns from callWith, including failures.
            updatePreviousSyncANRStatsTimestampToDatabase(processedRows, currentTime)
            trackSysResponse
        }
    }

    /**
     * Processes the response received after attempting to send ANR data to the Apptics backend.
     *
     * This handler determines the outcome of the ANR submission and applies the appropriate
     * database update action:
     * - If sending succeeded, the corresponding rows are deleted from local storage.
     * - Network-paused responses leave the rows untouched.
     * - Any other failure increments the sync-failure counters.
     * - If the failure is due to an unknown host, the retry attempts are reset as well.
     *
     * @param anrResponse The [AppticsResponse] object returned from the network call.
     * @param processedRows A list of ANR row IDs included in the request.
     */
    private suspend fun updateANRResponseWithDB(
        anrResponse: AppticsResponse,
        processedRows: ArrayList<Int>
    ) {
        // for ANR delete the data only when we have data confirmation from server
        safeDbCall(appticsDB) {
            // Success deletes the rows. NETWORK_PAUSED leaves them exactly as they are, with no
            // failure counted. Every other failure raises the failure counter, and an unknown host
            // also resets the attempt data.
            if (anrResponse.isSuccess) {
                anrDao.deleteANR(processedRows)
                DebugLogger.debug("AppticsCrashTracker - Sent ANRs have been cleared.")
            } else if(anrResponse.statusCode == AppticsResponse.StatusCodes.NETWORK_PAUSED) {
               return@safeDbCall
            } else {
                anrDao.updateSyncFailedCounter(processedRows)
                if (anrResponse.statusCode == AppticsResponse.StatusCodes.UNKNOWN_HOST) {
                    resetAttemptsANR(processedRows)
                }
                DebugLogger.debug("AppticsCrashTracker - Sync failed counter called. Crash process rows: $processedRows")
            }
        }
    }

    /**
     * Updates and fetches ANR (Application Not Responding) statistics from the local database
     * to prepare for synchronization with the Apptics backend.
     *
     * This function fetches all ANR stats matching the provided row IDs, keeps the last attempt
     * timestamp of the first one in memory, increments their retry counts, records the first
     * attempt time where needed and writes the updated stats back to the database.
     *
     * @param processedRows A list of row IDs representing ANR entries eligible for synchronization.
     * @return The first [ANRStats] entry from the updated list, or `null` if no matching
     * entries were found in the database.
     */
    internal suspend fun updateAndGetANRStatsDataForSync(processedRows: ArrayList<Int>): ANRStats? {
        val anrStats = safeDbCall(appticsDB) { anrDao.getANRStats(processedRows) }
        if (anrStats.isNullOrEmpty()) {
            DebugLogger.debug("Non fatal with rowId $processedRows not found.")
            return null
        } else {
            val currentTime = getCurrentTime()
            // Captures the first row's last attempt time before the counters change. This
            // in-memory value is what resetAttemptsANR writes back, and it is shared by every
            // batch, so it reflects the most recent batch prepared.
            updatePreviousSyncANRStatsTimestamp(anrStats.first().lastAttemptTimestamp)
            for (stats in anrStats) {
                // Example: a row at retryCount 0 becomes 1 and gets firstAttemptTimestamp set to
                // now. A row at 2 becomes 3 and keeps its first attempt time.
                if (stats.retryCount == 0) {
                    stats.retryCount += 1
                    stats.firstAttemptTimestamp = currentTime
                } else {
                    stats.retryCount += 1
                }
            }

            safeDbCall(appticsDB) { anrDao.updateANRStats(anrStats) }
            // The first row's counts stand for the whole batch in the request's retry fields.
            return anrStats.first()
        }
    }

    /**
     * Resets retry-related attempt metadata for ANR entries in the database.
     *
     * It is used when an ANR synchronization request to the backend should be reattempted
     * later (URL throttling or unknown host errors).
     *
     * @param processedRows A list of ANR row IDs whose retry metadata should be reset.
     */
    internal suspend fun resetAttemptsANR(processedRows: ArrayList<Int>) {
        // Every listed row gets the same timestamp, taken from the last prepared batch.
        safeDbCall(appticsDB) { anrDao.resetAttempts(processedRows, getPreviousSyncANRStatsTimestamp()) }
    }

    /**
     * Persists the previous ANRs sync timestamp to the database.
     *
     * It is called after each send attempt so that later sync operations know when
     * the ANR stats were last submitted.
     *
     * @param rows A list of ANR row IDs to be updated in the database.
     * @param previousSyncTimestamp The timestamp indicating when the ANRs were sent.
     */
    internal suspend fun updatePreviousSyncANRStatsTimestampToDatabase(
        rows: ArrayList<Int>,
        previousSyncTimestamp: Long
    ) {
        safeDbCall(appticsDB) { anrDao.updatePreviousSyncTimestamp(rows, previousSyncTimestamp) }
    }

    /**
     * Builds the final compressed payload for ANR submission requests.
     *
     * The method performs three major steps:
     * 1. Puts the device metadata from [AppticsDeviceInfo.asMetaJson] under "meta".
     * 2. Puts the ANR entries under "exceptiondetails".
     * 3. Gzip-compresses the final JSON string via [gzippedString].
     *
     * The resulting string is used as the value of the `meta` parameter of the
     * exception request.
     *
     * @param anrStatsArray A [JSONArray] containing serialised ANR entries.
     * @param deviceInfo The [AppticsDeviceInfo] object containing device-specific metadata.
     * @return The compressed JSON string.
     */
    internal fun buildExceptionPayload(anrStatsArray: JSONArray, deviceInfo: AppticsDeviceInfo): String {
        val exception = JSONObject()
        // The server reads device metadata under "meta" and the ANR entries under
        // "exceptiondetails".
        exception.put("meta", deviceInfo.asMetaJson())
        exception.put("exceptiondetails", anrStatsArray)
        return gzippedString(context, exception.toString(),deviceInfo.dc)
    }
}

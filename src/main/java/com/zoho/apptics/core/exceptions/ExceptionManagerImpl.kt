/*
 * Stores crash and non-fatal reports in the local database, uploads them in size-capped batches
 * and updates the stored rows from each server response. The sync entry points check the module
 * flag and skip if a sync of the same kind is already running, then walk each device/user group. A
 * shared "last synced" time and a "blocked" flag in SharedPreferences throttle both kinds of sync
 * together. Retry bookkeeping runs in a fixed order: `getRetryInfo` bumps the retry counters and
 * remembers each row's previous attempt time in an atomic.
 * `resetAttemptsCrashes`/`resetAttemptsNonFatals` then read that saved time back when the server
 * throttles or the host is unknown.
 */
package com.zoho.apptics.core.exceptions

import android.content.Context
import android.content.SharedPreferences

import androidx.annotation.VisibleForTesting

import com.zoho.apptics.DebugLogger
import com.zoho.apptics.core.AppticsDB
import com.zoho.apptics.core.AppticsDBWrapper
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.LiveSyncScheduler
import com.zoho.apptics.core.dc.DCProcessorController
import com.zoho.apptics.core.device.AppticsDeviceInfo
import com.zoho.apptics.core.device.AppticsDeviceManager
import com.zoho.apptics.core.device.AppticsDeviceTrackingState
import com.zoho.apptics.core.getCurrentTime
import com.zoho.apptics.core.gzippedString
import com.zoho.apptics.core.network.AppticsAuthProtocol
import com.zoho.apptics.core.network.AppticsResponse
import com.zoho.apptics.core.safeDbCall
import com.zoho.apptics.core.session.SessionStatus
import com.zoho.apptics.core.user.AppticsUserManager

import java.util.Calendar
import java.util.concurrent.atomic.AtomicLong

import kotlin.math.abs

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import org.json.JSONArray
import org.json.JSONObject

// Blocked state remains active if the last sync occurred within the last minute.
private const val BLOCK_WINDOW_MS = 60 * 1000L

/**
 * The constructor takes every collaborator, and `workerDispatcher` and `liveSyncScheduler` can be
 * overridden. Sync and add work runs on `workerDispatcher`, while database and request steps
 * switch to `Dispatchers.IO` themselves.
 */
internal class ExceptionManagerImpl(
    internal val context: Context,
    private val appticsDB: AppticsDBWrapper,
    internal val appticsAuthProtocol: AppticsAuthProtocol,
    private val appticsDeviceManager: AppticsDeviceManager,
    private val appticsUserManager: AppticsUserManager,
    private val appticsDeviceTrackingState: AppticsDeviceTrackingState,
    private val preferences: SharedPreferences,
    internal val dcProcessorController: DCProcessorController,
    @VisibleForTesting
    var workerDispatcher: CoroutineDispatcher = Dispatchers.IO,
    internal val liveSyncScheduler: () -> LiveSyncScheduler? = LiveSyncSchedulerProvider
) : ExceptionManager {

    /**
     * Serializes the lookup, insert and rotation steps of concurrent `addNonFatal` launches, so
     * one call's rotation cannot run between another call's lookup and insert. It is separate from
     * `nonFatalSyncMutex`, so adding non-fatals does not wait for an upload.
     */
    private val nonFatalMutex = Mutex()
    /**
     * Upper bound, in characters, on the serialized JSON array sent in one request; each batch
     * loop stops adding rows before crossing it.
     */
    private val maxCrashBodyLength = 500000
    @VisibleForTesting
    val syncFailedThreshold = 3
    @VisibleForTesting
    val maxNonFatalPerSession = 3

    /**
     * Holds the `lastAttemptTimestamp` that the first crash row had before
     * `updateAndGetCrashStatsData` overwrote the retry data. `resetAttemptsCrashesQuery` writes it
     * back, so this must be set before any reset of the same rows.
     */
    private val previousSyncCrashTimestamp = AtomicLong(0L)
    private fun updatePreviousSyncCrashTimestamp(newTimestamp: Long) {
        previousSyncCrashTimestamp.set(newTimestamp)
    }

    @VisibleForTesting
    fun getPreviousSyncCrashTimestamp(): Long {
        return previousSyncCrashTimestamp.get()
    }

    /**
     * Non-fatal counterpart of `previousSyncCrashTimestamp`: set by
     * `updateAndGetNonFatalStatsData` and read by `resetAttemptsNonFatalsQuery`.
     */
    private val previousSyncNonFatalStatsTimestamp = AtomicLong(0L)
    private fun updatePreviousSyncNonFatalStatsTimestamp(newTimestamp: Long) {
        previousSyncNonFatalStatsTimestamp.set(newTimestamp)
    }

    @VisibleForTesting
    fun getPreviousSyncNonFatalStatsTimestamp(): Long {
        return previousSyncNonFatalStatsTimestamp.get()
    }

    override fun setLastCrashTracked(value: Boolean) {
        // `commit()` writes synchronously, so the flag is on disk before the call returns.
        // `apply()` would only schedule the write.
        preferences.edit().putBoolean("isLastCrashTracked", value).commit()
    }
    override fun isLastCrashTracked(): Boolean {
        return preferences.getBoolean("isLastCrashTracked", false)
    }

    override fun setLastCrashInfo(value: String?) {
        DebugLogger.debug("AppticsCrashTracker - Last crash has been stored.")
        // A null argument is passed through `toString()`, so the stored value is never null once
        // this runs.
        preferences.edit().putString("lastCrashInfo", value.toString()).commit()
    }

    override fun getLastCrashInfo(): String? {
        return preferences.getString("lastCrashInfo", null)
    }

    /**
     * Sums the crash row count and the number of non-fatal groups. A null result from `safeDbCall`
     * (a failed query) counts as no data.
     */
    override suspend fun isExceptionDataAvailable(): Boolean =
        appticsDB.safeDbCall { isExceptionDataAvailableQuery() }?.let { it > 0 } ?: false

    override suspend fun recordCrash(
        statJson: JSONObject,
        forceAnonymous: Boolean,
        attemptDelivery: Boolean,
        isTimedDelivery: Boolean
    ) {
        // Records one crash and may upload it right away. Only the combination "no delivery
        // attempt" plus "timed delivery" stops after storing. With both flags false the crash is
        // still sent, and `isTimedDelivery` also becomes the request's timeout flag.
        withContext(Dispatchers.IO) {
            // `addCrash` returns null when tracking is disabled, no device row can be found, or
            // the insert failed; nothing is sent in those cases.
            val crashStatsObj = addCrash(statJson, forceAnonymous) ?: return@withContext
            if (!attemptDelivery && isTimedDelivery) return@withContext
            DebugLogger.debug("AppticsCrashTracker - Enter Attempt Sync or Timed Sync")
            // The batch holds only the row just inserted, so the response updates exactly that
            // row.
            val processedRows = arrayListOf(crashStatsObj.rowId)
            val crashStatsJSONObject = JSONObject(crashStatsObj.crashJson)
            val statusCode = SessionStatus.extractFrom(crashStatsJSONObject)
            val crashStatsArray = JSONArray().apply {
                put(crashStatsJSONObject)
            }
            val response = sendExceptions(
                ExceptionType.CRASH,
                processedRows,
                crashStatsObj.deviceRowId,
                crashStatsObj.userRowId,
                crashStatsArray,
                statusCode,
                isTimedDelivery
            )
            updateCrashWithResponse(response, processedRows)
        }
    }

    // Sync non fatal
    private suspend fun syncNonFatalByBatches() {
        // The timestamp is shared with the crash sync, so an upload of either kind throttles both.
        // The `abs` difference stays positive if the clock moved backwards.
        val lastExceptionSyncTime = preferences.getLong("lastExceptionsSyncedTime", 0L)
        val lastExceptionSyncDiff = abs(lastExceptionSyncTime - getCurrentTime())
        // Skip when the last sync happened within the flush throttle.
        if (lastExceptionSyncDiff in 1..AppticsModule.flushThrottleMillis) {
            return
        }
        val isExceptionSyncBlocked = preferences.getBoolean("isExceptionSyncBlocked", false)
        // The block set by a throttling response lapses after `BLOCK_WINDOW_MS`. Blocked with a
        // difference of 45000 ms it returns; at 70000 ms it proceeds.
        if (isExceptionSyncBlocked && lastExceptionSyncDiff < BLOCK_WINDOW_MS) {
            return
        }

        // Groups are read before the 7-day and failure-threshold cleanup. A group whose rows were
        // all deleted then finds no row and only logs the empty-array message.
        val exceptionGroups = appticsDB.safeDbCall { nonFatalGroupsQuery() }
        if (!exceptionGroups.isNullOrEmpty()) {
            val c = Calendar.getInstance().apply {
                add(Calendar.DATE, -7)
            }
            appticsDB.safeDbCall { deleteNonFatalGroupsOlderThan(c) }
        }
        exceptionGroups?.forEach { exceptionGroup: ExceptionGroups ->
            var processedRows = ArrayList<Int>()
            var totalLength = 0
            var sessionStatus: Int? = null

            val crashStatsJsonArray = JSONArray()
            var nonFatalStats = appticsDB.safeDbCall { nextNonFatalQuery(exceptionGroup) }
            while (nonFatalStats != null && totalLength < maxCrashBodyLength) {
                // The check adds the raw row length to the current array length, so separators are
                // ignored. With 200000-character rows, the first two rows are taken (about 400003
                // characters), and the third would reach about 600003, so the loop breaks.
                if ((totalLength + nonFatalStats.nonFatalJson.length) > maxCrashBodyLength) {
                    DebugLogger.debug("AppticsCrashTracker - The crash body length has exceeded ${totalLength + nonFatalStats.nonFatalJson.length}.")
                    break
                }
                val nonFatalStatsJsonObject = JSONObject(nonFatalStats.nonFatalJson)
                val currentStatusCode = SessionStatus.extractFrom(nonFatalStatsJsonObject)
                // The first row fixes the batch's session status. Rows with a different status are
                // skipped but not marked processed, so they stay in the database for a later sync.
                if (sessionStatus == null) sessionStatus = currentStatusCode
                if (currentStatusCode == sessionStatus) {
                    crashStatsJsonArray.put(nonFatalStatsJsonObject)
                    processedRows.add(nonFatalStats.rowId)
                    // The running length is re-measured from the whole serialized array, not
                    // summed, so it includes brackets and commas.
                    totalLength = crashStatsJsonArray.toString().length
                }
                nonFatalStats =
                    appticsDB.safeDbCall { nextNonFatalInBatchQuery(nonFatalStats, exceptionGroup) }
            }
            if (crashStatsJsonArray.length() > 0) {
                val refactoredCrashStatsJsonArray = refactorLegacyCrashJSON(crashStatsJsonArray)
                val response = sendExceptions(
                    ExceptionType.NONFATAL,
                    processedRows,
                    exceptionGroup.deviceRowId,
                    exceptionGroup.userRowId,
                    refactoredCrashStatsJsonArray,
                    sessionStatus ?: 1
                )
                val currentTime = getCurrentTime()
                // An unknown host leaves the last-sync time unchanged, so the next attempt is not
                // held back by the throttle.
                if (response.statusCode != AppticsResponse.StatusCodes.UNKNOWN_HOST) {
                    preferences.edit().putLong("lastExceptionsSyncedTime", currentTime).apply()
                }
                if (response.statusCode == AppticsResponse.StatusCodes.URL_THROTTLING_ERROR) {
                    preferences.edit().putBoolean("isExceptionSyncBlocked", true).apply()
                    resetAttemptsNonFatals(processedRows)
                    // The `return` inside the inline `forEach` leaves the whole sync, so the
                    // remaining groups wait until the block window has passed. The throttled rows'
                    // attempt data is restored first.
                    return
                } else {
                    preferences.edit().putBoolean("isExceptionSyncBlocked", false).apply()
                    updateNonFatalWithResponse(response, processedRows)
                }
            } else {
                DebugLogger.debug("AppticsCrashTracker - Non fatal Stats Array is Empty.")
            }
        }
    }

    override suspend fun syncNonFatal() {
        // A call made while a non-fatal sync is running returns at once instead of queuing behind
        // it.
        withContext(workerDispatcher) {
            // 14: non-fatal module
            if (!AppticsModule.isModuleTrackingEnabled(14)) {
                DebugLogger.debug("AppticsCrashTracker - Sync skipped: disabled by server config.")
                return@withContext
            }
            if (nonFatalSyncMutex.isLocked) {
                DebugLogger.debug("AppticsCrashTracker - The non fatal sync mutex was locked.")
                return@withContext
            }
            nonFatalSyncMutex.withLock {
                syncNonFatalByBatches()
            }
        }
    }
    /**
     * Declared after `syncNonFatal` but initialised with the instance, before any method can run.
     */
    private val nonFatalSyncMutex = Mutex()

    // sync crash
    private suspend fun syncCrashesByBatches() {
        // Same flow as `syncNonFatalByBatches`, using the crash table and queries. Here the groups
        // are fetched before the throttle checks.
        val exceptionGroups = appticsDB.safeDbCall { crashGroupsQuery() }
        val lastExceptionSyncTime = preferences.getLong("lastExceptionsSyncedTime", 0L)
        val lastExceptionSyncDiff = abs(lastExceptionSyncTime - getCurrentTime())
        // Skip when the last sync happened within the flush throttle.
        if (lastExceptionSyncDiff in 1..AppticsModule.flushThrottleMillis) {
            DebugLogger.debug("Crashes cannot be flushed within the flush throttle (half the live interval).")
            return
        }
        val isExceptionSyncBlocked = preferences.getBoolean("isExceptionSyncBlocked", false)
        if (isExceptionSyncBlocked && lastExceptionSyncDiff < BLOCK_WINDOW_MS) {
            DebugLogger.debug("Crashes cannot be synced at this moment, Throttling Error")
            return
        }
        if (!exceptionGroups.isNullOrEmpty()) {
            val c = Calendar.getInstance().apply {
                add(Calendar.DATE, -7)
            }
            appticsDB.safeDbCall { deleteCrashGroupsOlderThan(c) }
        }
        // A throttling response on any group ends the whole crash sync through the non-local
        // `return` below. Other groups are still processed one after another with their own
        // responses.
        exceptionGroups?.forEach { exceptionGroup: ExceptionGroups ->
            var processedRows = ArrayList<Int>()
            var totalLength = 0
            var sessionStatus: Int? = null

            val crashStatsJsonArray = JSONArray()
            var crashStats = appticsDB.safeDbCall { nextCrashQuery(exceptionGroup) }
            while (crashStats != null && totalLength < maxCrashBodyLength) {
                // Same size rule as the non-fatal loop: the row that would cross
                // `maxCrashBodyLength` ends the batch and stays stored.
                if ((totalLength + crashStats.crashJson.length) > maxCrashBodyLength) {
                    DebugLogger.debug("AppticsCrashTracker - The crash body length has exceeded ${totalLength + crashStats.crashJson.length}.")
                    break
                }
                val crashStatsJsonObject = JSONObject(crashStats.crashJson)
                val currentStatusCode = SessionStatus.extractFrom(crashStatsJsonObject)
                if (sessionStatus == null) sessionStatus = currentStatusCode
                if (currentStatusCode == sessionStatus) {
                    crashStatsJsonArray.put(crashStatsJsonObject)
                    processedRows.add(crashStats.rowId)
                    totalLength = crashStatsJsonArray.toString().length
                }
                crashStats =
                    appticsDB.safeDbCall { nextCrashInBatchQuery(crashStats, exceptionGroup) }
            }
            if (crashStatsJsonArray.length() > 0) {
                // Batched rows may be in the older shape without "errortype", so they are
                // rewritten before sending. The single-crash path in `recordCrash` skips this
                // step.
                val refactoredCrashStatsJsonArray = refactorLegacyCrashJSON(crashStatsJsonArray)
                val response = sendExceptions(
                    ExceptionType.CRASH,
                    processedRows,
                    exceptionGroup.deviceRowId,
                    exceptionGroup.userRowId,
                    refactoredCrashStatsJsonArray,
                    sessionStatus ?: 1
                )
                val currentTime = getCurrentTime()
                if (response.statusCode != AppticsResponse.StatusCodes.UNKNOWN_HOST) {
                    preferences.edit().putLong("lastExceptionsSyncedTime", currentTime).apply()
                }
                if (response.statusCode == AppticsResponse.StatusCodes.URL_THROTTLING_ERROR) {
                    preferences.edit().putBoolean("isExceptionSyncBlocked", true).apply()
                    resetAttemptsCrashes(processedRows)
                    return
                } else {
                    preferences.edit().putBoolean("isExceptionSyncBlocked", false).apply()
                    updateCrashWithResponse(response, processedRows)
                }
            } else {
                DebugLogger.debug("AppticsCrashTracker - Crash Stats Array is Empty.")
            }
        }
    }

    override suspend fun syncCrash() {
        withContext(workerDispatcher) {
            // 13: crash module
            if (!AppticsModule.isModuleTrackingEnabled(13)) {
                DebugLogger.debug("AppticsCrashTracker - Sync skipped: disabled by server config.")
                return@withContext
            }
            if (crashSyncMutex.isLocked) {
                DebugLogger.debug("AppticsCrashTracker - The crash sync mutex was locked.")
                return@withContext
            }
            crashSyncMutex.withLock {
                syncCrashesByBatches()
            }
        }
    }
    private val crashSyncMutex = Mutex()

    /**
     * Produces `{"meta": <device meta>, "exceptiondetails": [...]}` as a plain string.
     */
    private fun buildPayload(statsArray: JSONArray, deviceInfo: AppticsDeviceInfo): String {
        val root = JSONObject()
        root.put("meta", deviceInfo.asMetaJson())
        root.put("exceptiondetails", statsArray)
        return root.toString()
    }

    internal fun buildExceptionPayloadString(statsArray: JSONArray, deviceInfo: AppticsDeviceInfo): String {
        // Gzips the payload through `gzippedString`, passing the device's `dc` along with the
        // context.
        return gzippedString(context, buildPayload(statsArray, deviceInfo), deviceInfo.dc)
    }

    private suspend fun sendExceptions(
        exceptionType: ExceptionType,
        processedRows: ArrayList<Int>,
        deviceRowId: Int,
        userRowId: Int,
        crashStatsArray: JSONArray,
        sessionStatus: Int,
        withTimeOut: Boolean = false,
    ): AppticsResponse {
        // Runs the request on IO and hands it this manager together with the row ids, so the
        // request can reach this manager's internal members.
        return withContext(Dispatchers.IO) {
            SendExceptionsRequest(
                withTimeOut,
                this@ExceptionManagerImpl,
                deviceRowId,
                userRowId,
                exceptionType,
                processedRows,
                crashStatsArray,
                sessionStatus
            ).invoke(this)
        }
    }

    private suspend fun updateCrashWithResponse(
        response: AppticsResponse,
        processedRows: ArrayList<Int>,
    ) {
        // Delegates to a database-level `updateCrashWithResponse` with the database as receiver,
        // inside `safeDbCall`.
        appticsDB.safeDbCall { updateCrashWithResponse(this, response, processedRows, this@ExceptionManagerImpl) }
    }

    internal suspend fun getRetryInfo(
        exceptionType: ExceptionType,
        processedRows: ArrayList<Int>
    ): RetryInfo? {
        // This read has a side effect: the retry counters of all listed rows are incremented and
        // persisted. The first row's values are returned, and any other type yields null.
        return when (exceptionType) {
            ExceptionType.CRASH -> {
                val crashStatsData = updateAndGetCrashStatsData(processedRows)
                RetryInfo(
                    crashStatsData?.retryCount,
                    crashStatsData?.firstAttemptTimestamp,
                    crashStatsData?.lastAttemptTimestamp
                )
            }

            ExceptionType.NONFATAL -> {
                val nonFatalStatsData = updateAndGetNonFatalStatsData(processedRows)
                RetryInfo(
                    nonFatalStatsData?.retryCount,
                    nonFatalStatsData?.firstAttemptTimestamp,
                    nonFatalStatsData?.lastAttemptTimestamp
                )
            }

            else -> null
        }
    }

    internal suspend fun updatePreviousTimestampToDatabase(
        rowIds: ArrayList<Int>,
        lastAttemptTime: Long,
        crashType: ExceptionType
    ) {
        // Writes `lastAttemptTime` to the table that matches `crashType`; ANR rows go through
        // `anrDao`.
        appticsDB.safeDbCall { updatePreviousTimestampToDatabaseQuery(crashType, rowIds, lastAttemptTime) }
    }

    private suspend fun updateAndGetCrashStatsData(rowIds: ArrayList<Int>): CrashStats? {
        val crashStatsEntries = appticsDB.safeDbCall { updateAndGetCrashStatsDataQuery(rowIds) }
        // A null (failed query) or empty result returns null without touching the saved timestamp.
        if (crashStatsEntries.isNullOrEmpty()) {
            DebugLogger.debug("Engagement with rowId $rowIds not found.")
            return null
        }

        val currentTimestamp = getCurrentTime()
        // Captured before the rows are changed so a later reset can restore it.
        val previousTimestamp = crashStatsEntries.first().lastAttemptTimestamp
        updatePreviousSyncCrashTimestamp(previousTimestamp)

        crashStatsEntries.forEach { crashStats ->
            if (crashStats.retryCount == 0) {
                crashStats.apply {
                    retryCount++
                    firstAttemptTimestamp = currentTimestamp
                }
            } else {
                crashStats.retryCount++
            }
        }

        appticsDB.safeDbCall { persistCrashStatsQuery(crashStatsEntries) }
        // Only the first row's state is reported back, even when several rows were updated.
        return crashStatsEntries.first()
    }

    internal suspend fun resetAttemptsCrashes(rowIds: ArrayList<Int>) {
        appticsDB.safeDbCall { resetAttemptsCrashesQuery(rowIds) }
    }

    private suspend fun updateAndGetNonFatalStatsData(rowIds: ArrayList<Int>): NonFatalStats? {
        val nonFatalStatsEntries = appticsDB.safeDbCall { updateAndGetNonFatalStatsDataQuery(rowIds) }
        // Same bookkeeping as `updateAndGetCrashStatsData`, on the non-fatal table and its own
        // saved timestamp.
        if (nonFatalStatsEntries.isNullOrEmpty()) {
            DebugLogger.debug("Non fatal with rowId $rowIds not found.")
            return null
        }

        val currentTimestamp = getCurrentTime()
        val previousTimestamp = nonFatalStatsEntries.first().lastAttemptTimestamp
        updatePreviousSyncNonFatalStatsTimestamp(previousTimestamp)

        nonFatalStatsEntries.forEach { nonFatalStats ->
            if (nonFatalStats.retryCount == 0) {
                nonFatalStats.apply {
                    retryCount++
                    firstAttemptTimestamp = currentTimestamp
                }
            } else {
                nonFatalStats.retryCount++
            }
        }

        appticsDB.safeDbCall { persistNonFatalStatsQuery(nonFatalStatsEntries) }
        return nonFatalStatsEntries.first()
    }

    private suspend fun resetAttemptsNonFatals(rowIds: ArrayList<Int>) {
        appticsDB.safeDbCall { resetAttemptsNonFatalsQuery(rowIds) }
    }

    private suspend fun updateNonFatalWithResponse(
        response: AppticsResponse,
        processedRows: ArrayList<Int>,
    ) {
        appticsDB.safeDbCall { updateNonFatalWithResponseQuery(response, processedRows) }
    }

    private suspend fun addCrash(statJson: JSONObject, forceAnonymous: Boolean = false): CrashStats? {
        return withContext(Dispatchers.IO) {
            // The crash is stored in preferences before any tracking check, so it is kept as the
            // last crash even when nothing is recorded.
            setLastCrashInfo(statJson.toString())
            var crashStats: CrashStats?
            // 13: crash module
            if ((!appticsDeviceTrackingState.isCrashTrackingEnabled() && !forceAnonymous) || !AppticsModule.isModuleTrackingEnabled(
                    13)) {
                DebugLogger.debug("AppticsCrashTracker - The Crash Tracker has been disabled.")
                DebugLogger.debug("AppticsCrashTracker - Apptics Crash Tracker: ${appticsDeviceTrackingState.isCrashTrackingEnabled()}")

                // Marks the crash as not tracked when device crash tracking is off (unless
                // anonymity is forced) or the crash module is disabled.
                preferences.edit().putBoolean("isLastCrashTracked", false).apply()
                return@withContext null
            }
            setLastCrashTracked(true)
            var currentDeviceRowId = appticsDeviceManager.currentDeviceRowId
            // -1 means no cached device row. The manager is initialised once and asked again, and
            // if there is still no device info the crash is dropped.
            if (currentDeviceRowId == -1) {
                var deviceInfo = appticsDeviceManager.getCurrentDeviceInfo()
                if (deviceInfo == null) {
                    appticsDeviceManager.init()
                    deviceInfo = appticsDeviceManager.getCurrentDeviceInfo()
                    if (deviceInfo == null) {
                        return@withContext null
                    }
                }
                currentDeviceRowId = deviceInfo.rowId
            }
            var currentUserRowId = appticsUserManager.currentUserRowId.get()

            // -1 stays as the user row when neither the cache nor `getCurrentUser` gives one.
            if (currentUserRowId == -1) {
                val currentUser = appticsUserManager.getCurrentUser()
                currentUserRowId = currentUser?.rowId ?: -1
            }

            val currentTrackingState = appticsDeviceTrackingState.getCurrentTrackingState()
            // Tracking states 4 and 6 do not attach the user.
            currentUserRowId =
                if (currentTrackingState == 4 || currentTrackingState == 6) {
                    -1
                } else {
                    currentUserRowId
                }

            // Forced anonymity overrides any user found above, including tracking states that
            // would attach one.
            currentUserRowId  = if (forceAnonymous) -1 else currentUserRowId
            crashStats = CrashStats(currentDeviceRowId, currentUserRowId)
            crashStats.apply {
                crashJson = statJson.toString()
                // `optLong` gives 0 when "sessionstarttime" is missing or not numeric.
                sessionStartTime = statJson.optLong("sessionstarttime", 0L)
            }
            DebugLogger.debug("AppticsCrashTracker - CrashStats: ${crashStats.crashJson}")
            // The row id returned by the insert is written back into `crashStats`, so the caller
            // can send and update exactly this row.
            val rowId = appticsDB.safeDbCall { crashRowIdQuery(crashStats) }
            if (rowId != null) {
                DebugLogger.debug("AppticsCrashTracker - The crash stats have been inserted into the database. Row ID: $rowId")
                crashStats.rowId = rowId
                return@withContext crashStats
            }
            null
        }
    }

    /**
     * Stores a non-fatal payload for the current session. The device/user lookup,
     * the insert and the rotation of non-fatals run serialized under [nonFatalMutex].
     */
    override fun addNonFatal(statJson: JSONObject) {

        // A missing "sessionstarttime" is filled from the module's session reference. Both the
        // time and the status are written into the caller's `statJson`, and without a valid
        // session the report is dropped.
        var sessionStatsStartTime = statJson.optLong("sessionstarttime", 0L)
        if (sessionStatsStartTime == 0L) {
            val sessionStartTime = AppticsModule.resolveSessionReference()
            if (!sessionStartTime.isValid) {
                DebugLogger.debug("AppticsCrashTracker - No session has been recorded yet, cannot add non-fatal stats.")
                return
            }
            sessionStatsStartTime = sessionStartTime.sessionStartTime
            statJson.put("sessionstarttime", sessionStatsStartTime)
            statJson.put("sessionstatus", sessionStartTime.sessionStatus)
        }

        // 14: non-fatal module
        if (appticsDeviceTrackingState.isCrashTrackingEnabled() && AppticsModule.isModuleTrackingEnabled(
                14
            )) {
            // The database work runs in a fresh scope on `workerDispatcher` without being awaited,
            // so this returns before the row is stored.
            CoroutineScope(workerDispatcher).launch {
                nonFatalMutex.withLock {
                    var currentDeviceRowId = appticsDeviceManager.currentDeviceRowId
                    // Unlike `addCrash`, no `init()` retry happens here; with no device info the
                    // non-fatal is dropped.
                    if (currentDeviceRowId == -1) {
                        val deviceInfo = appticsDeviceManager.getCurrentDeviceInfo()
                        if (deviceInfo == null) {
                            DebugLogger.debug("AppticsCrashTracker - Device Info is null.")
                            return@withLock
                        }

                        currentDeviceRowId = deviceInfo.rowId
                    }
                    var currentUserRowId = appticsUserManager.currentUserRowId.get()
                    // The user row comes only from the cached value, without the `getCurrentUser`
                    // fallback that `addCrash` uses.
                    val currentTrackingState = appticsDeviceTrackingState.getCurrentTrackingState()
                    // Tracking states 4 and 6 do not attach the user.
                    currentUserRowId =
                        if (currentTrackingState == 4 || currentTrackingState == 6) {
                            -1
                        } else {
                            currentUserRowId
                        }

                    val nonFatalStats = NonFatalStats(currentDeviceRowId, currentUserRowId, sessionStatsStartTime)
                    nonFatalStats.nonFatalJson = statJson.toString()
                    nonFatalStats.sessionStartTime = sessionStatsStartTime
                    DebugLogger.debug("AppticsCrashTracker - Non Fatal Stats: ${nonFatalStats.nonFatalJson}")
                    // Insertion and rotation run inside the same lock, so the per-session cap is
                    // applied right after each insert.
                    appticsDB.safeDbCall(NonFatalInsertion(nonFatalStats, this@ExceptionManagerImpl))
                    rotateNonFatals(sessionStatsStartTime)
                }
            }
        } else {
            DebugLogger.debug("AppticsCrashTracker - The Crash Tracker has been disabled or the Crash Tracker module was not added.")
            DebugLogger.debug("AppticsCrashTracker - Apptics Crash Tracker: ${appticsDeviceTrackingState.isCrashTrackingEnabled()}")
        }
    }

    private suspend fun rotateNonFatals(sessionId: Long) {
        DebugLogger.debug("AppticsCrashTracker - Rotate non fatals.")
        withContext(Dispatchers.IO) {
            appticsDB.safeDbCall { rotateNonFatalsQuery(sessionId) }
        }
    }

    /**
     * Objects that already have "errortype" pass through unchanged. The others are renamed and
     * tagged "reactnative" or "native" and given "happenedcount" 1.
     */
    private fun refactorLegacyCrashJSON(inputJSONArray: JSONArray): JSONArray {
        val outputJSONArray = JSONArray()

        val length = inputJSONArray.length()
        for (i in 0..<length) {
            val obj = inputJSONArray.optJSONObject(i)
            // `optJSONObject` returns null for a non-object entry, and `has` is then called on
            // that null.
            if (obj.has("errortype")) {
                outputJSONArray.put(inputJSONArray.optJSONObject(i))
            } else {
                val jsonObject = inputJSONArray.getJSONObject(i)
                if (jsonObject.has("reactnativemessage")) {
                    jsonObject.replaceKey("reactnativemessage", "message")
                    jsonObject.put("errortype", "reactnative")
                    jsonObject.remove("numberofoccurance")
                } else {
                    jsonObject.replaceKey("crash", "message")
                    jsonObject.replaceKey("nonfatal", "message")
                    jsonObject.remove("networkbandwidth")
                    // This reads "happendat" before it is renamed below, so "listofhappenedtime"
                    // gets the same value as "happenedat". `get` throws `JSONException` if the key
                    // is absent. For example, `{"crash":"x","happendat":5}` becomes
                    // `{"message":"x","listofhappenedtime":5,"errortype":"native","happenedcount":1,"happenedat":5}`.
                    jsonObject.put("listofhappenedtime", jsonObject.get("happendat"))
                    jsonObject.put("errortype", "native")
                    jsonObject.replaceKey("batteryin", "batterystatus")
                }
                jsonObject.put("happenedcount", 1)
                jsonObject.replaceKey("happendat", "happenedat")
                outputJSONArray.put(jsonObject)
            }
        }

        return outputJSONArray
    }

    private fun JSONObject.replaceKey(oldKey: String, newKey: String) {
        // `opt` returns null only for a missing key, so a missing key leaves the object unchanged.
        // A key holding `JSONObject.NULL` is still moved.
        opt(oldKey)?.let {
            remove(oldKey)
            put(newKey, it)
        }
    }

    // The database steps of the syncs above, each run through safeDbCall.

    private suspend fun AppticsDB.isExceptionDataAvailableQuery(): Int =
        crashDao.count() + nonFatalDao.getNonFatalGroups().size

    private suspend fun AppticsDB.nonFatalGroupsQuery(): List<ExceptionGroups> = nonFatalDao.getNonFatalGroups()

    /**
     * Removes non-fatals older than the cutoff, then those at the failure threshold, as two
     * separate DAO calls.
     */
    private suspend fun AppticsDB.deleteNonFatalGroupsOlderThan(cutoff: Calendar) {
        nonFatalDao.deleteOlderNonFatals(cutoff.timeInMillis)
        nonFatalDao.deleteNonFatalsWithSyncFailedThresold(syncFailedThreshold)
    }

    private suspend fun AppticsDB.nextNonFatalQuery(group: ExceptionGroups): NonFatalStats? =
        nonFatalDao.getNonFatal(group.deviceRowId, group.userRowId, 0, getCurrentTime())

    private suspend fun AppticsDB.nextNonFatalInBatchQuery(previous: NonFatalStats?, group: ExceptionGroups): NonFatalStats? =
        previous?.let { nonFatalDao.getNonFatal(group.deviceRowId, group.userRowId, it.rowId + 1, getCurrentTime()) }

    private suspend fun AppticsDB.crashGroupsQuery(): List<ExceptionGroups> = crashDao.getCrashGroups()

    private suspend fun AppticsDB.deleteCrashGroupsOlderThan(cutoff: Calendar) =
        crashDao.deleteOlderCrashes(cutoff.timeInMillis, syncFailedThreshold)

    private suspend fun AppticsDB.nextCrashQuery(group: ExceptionGroups): CrashStats? =
        crashDao.getNextCrash(group.deviceRowId, group.userRowId, 0)

    private suspend fun AppticsDB.nextCrashInBatchQuery(previous: CrashStats?, group: ExceptionGroups): CrashStats? =
        previous?.let { crashDao.getNextCrash(group.deviceRowId, group.userRowId, it.rowId) }

    private suspend fun AppticsDB.updatePreviousTimestampToDatabaseQuery(crashType: ExceptionType, rowIds: ArrayList<Int>, lastAttemptTime: Long) {
        when (crashType) {
            ExceptionType.CRASH -> crashDao.updatePreviousSyncTime(rowIds, lastAttemptTime)
            ExceptionType.NONFATAL -> nonFatalDao.updatePreviousSyncTime(rowIds, lastAttemptTime)
            ExceptionType.ANR -> anrDao.updatePreviousSyncTimestamp(rowIds, lastAttemptTime)
        }
    }

    private suspend fun AppticsDB.updateAndGetCrashStatsDataQuery(rowIds: ArrayList<Int>): List<CrashStats> = crashDao.getCrashes(rowIds)

    private suspend fun AppticsDB.persistCrashStatsQuery(entries: List<CrashStats>) = crashDao.updateAll(entries)

    /**
     * Reads the timestamp saved by the last `updateAndGetCrashStatsData` call, so a reset before
     * any update passes 0.
     */
    private suspend fun AppticsDB.resetAttemptsCrashesQuery(rowIds: ArrayList<Int>) =
        crashDao.resetAttempt(rowIds, getPreviousSyncCrashTimestamp())

    private fun AppticsDB.updateAndGetNonFatalStatsDataQuery(rowIds: ArrayList<Int>): List<NonFatalStats> = nonFatalDao.getNonFatals(rowIds)

    private suspend fun AppticsDB.persistNonFatalStatsQuery(entries: List<NonFatalStats>) = nonFatalDao.updateAll(entries)

    private fun AppticsDB.resetAttemptsNonFatalsQuery(rowIds: ArrayList<Int>) =
        nonFatalDao.resetAttempt(rowIds, getPreviousSyncNonFatalStatsTimestamp())

    /** As for crashes: sent rows are deleted, failed ones counted, an unknown host also resets them. */
    private suspend fun AppticsDB.updateNonFatalWithResponseQuery(response: AppticsResponse, processedRows: ArrayList<Int>) {
        // `NETWORK_PAUSED` matches neither branch, so the rows stay as they are with their
        // failed-sync counters unchanged.
        if (response.isSuccess) {
            nonFatalDao.deleteNonFatals(processedRows)
        } else if (response.statusCode != AppticsResponse.StatusCodes.NETWORK_PAUSED) {
            nonFatalDao.updateSyncFailedCounter(processedRows)
            if (response.statusCode == AppticsResponse.StatusCodes.UNKNOWN_HOST) resetAttemptsNonFatalsQuery(processedRows)
        }
    }

    /**
     * The insert's row id comes back as a `Long` and is narrowed to `Int` to match the row-id
     * fields.
     */
    private suspend fun AppticsDB.crashRowIdQuery(crashStats: CrashStats): Int = crashDao.insert(crashStats).toInt()

    /** Keeps the newest maxNonFatalPerSession non-fatals of the session. */
    private suspend fun AppticsDB.rotateNonFatalsQuery(sessionId: Long) {
        val rowIds = nonFatalDao.getNonFatalRowIdsForSessionId(sessionId)
        // With 5 ids in the session and a cap of 3, `take(2)` passes the first two ids of the
        // DAO's list to `deleteOlderNonFatal`. With 3 or fewer ids, nothing is deleted.
        if (rowIds.size > maxNonFatalPerSession) nonFatalDao.deleteOlderNonFatal(rowIds.take(rowIds.size - maxNonFatalPerSession))
    }

    /**
     * Each type carries a string value alongside it; `updatePreviousTimestampToDatabaseQuery`
     * covers all three types.
     */
    enum class ExceptionType(val value: String) {
        CRASH("fatal"), NONFATAL("nonfatal"), ANR("anr")
    }
}

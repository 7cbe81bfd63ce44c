/*
 * Buffers heatmap data points in memory, turns them into database rows, and uploads those rows in
 * bounded batches. storeDataPoint appends parsed points on workerDispatcher under lock. Once the
 * summed JSON length reaches 10000 characters, the buffer is written out as one row per session
 * status and then cleared. A user-switch listener flushes the buffer against the outgoing user's
 * row id. syncHeatmapData runs one sync at a time under syncMutex and sends at most three rows per
 * call, and flush() persists the buffer before syncing so freshly buffered points can be uploaded.
 */
package com.zoho.apptics.core.heatmap

import android.content.Context
import android.content.SharedPreferences
import com.zoho.apptics.DebugLogger
import com.zoho.apptics.common.Apptics
import com.zoho.apptics.core.AppticsDBWrapper
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.getCurrentTime
import com.zoho.apptics.core.isConnected
import com.zoho.apptics.core.isUserDCConfigured
import com.zoho.apptics.core.safeDbCall
import com.zoho.apptics.core.dc.DCProcessorController
import com.zoho.apptics.core.device.AppticsDeviceManager
import com.zoho.apptics.core.device.AppticsDeviceTrackingState
import com.zoho.apptics.core.network.AppticsAuthProtocol
import com.zoho.apptics.core.network.AppticsResponse
import com.zoho.apptics.core.session.SessionStatus
import com.zoho.apptics.core.user.AppticsUserManager
import com.zoho.apptics.core.user.UserSwitchListener
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

internal class HeatmapManagerImpl(
    internal val context: Context,
    internal val appticsDB: AppticsDBWrapper,
    private val appticsAuthProtocol: AppticsAuthProtocol,
    private val appticsDeviceManager: AppticsDeviceManager,
    private val appticsUserManager: AppticsUserManager,
    private val appticsDeviceTrackingState: AppticsDeviceTrackingState,
    private val preferences: SharedPreferences,
    internal val dcProcessorController: DCProcessorController,
    var workerDispatcher: CoroutineDispatcher = Dispatchers.IO
) : HeatmapManager {

    /**
     * Running total of the character lengths of the raw JSON strings now in dataPoints, so it
     * measures characters, not bytes. cleanInMem resets it to 0.
     */
    private var inMemSize = 0
    /**
     * Parsed points waiting to be written to the DB. Read and changed only while lock is held.
     */
    private val dataPoints = ArrayList<JSONObject>()
    /**
     * For example, forty points of 250 characters each reach 10000 on the fortieth point, which
     * triggers a flush inside that same locked block.
     */
    private val inMemSizeThreshold = 10000
    /**
     * Guards dataPoints and inMemSize. Mutex is not reentrant, so flushInMemHeatmaps takes no lock
     * itself and relies on its caller holding this one.
     */
    private val lock = Mutex()
    /**
     * Held for the whole body of a sync, so that overlapping syncs never send the same rows twice.
     */
    private val syncMutex = Mutex()

    internal val maxFailureThreshold = 3
    /**
     * Caps the rows sent per syncHeatmapData call. For example, with 5 pending rows, 3 are sent
     * and the other 2 wait for the next sync.
     */
    private val maxCallsPerSync = 3
    /**
     * Holds the lastAttemptTimestamp that the record read by updateAndGetHeatmapData had before
     * its retry fields were changed.
     */
    internal val previousSyncTimestamp = AtomicLong(0)

    init {
        appticsUserManager.addBeforeUserSwitchListener(object : UserSwitchListener {
            override suspend fun onBeforeUserSwitch(previousUserRowId: Int) {
                DebugLogger.debug("Heatmap: User change detected, processing in-memory heatmap data.")
                // Skip the previous-user flush when the user DC is preferred but not yet configured.
                if (Apptics.preferUserDCForEngagements && !preferences.isUserDCConfigured()) return
                // The flush is pinned to previousUserRowId so buffered points are stored against
                // the user who produced them, not the incoming user.
                processInMemHeatmapsWithoutSession(previousUserRowId)
            }
        })
    }

    override fun storeDataPoint(json: String) {

        // The checks run before a coroutine is launched, so rejected points are never parsed or
        // counted.
        if (!AppticsModule.isModuleTrackingEnabled(18)) {
            DebugLogger.debug("Heatmap: disabled by server config, data point will not be tracked.")
            return
        }

        if (!appticsDeviceTrackingState.isUsageTrackingEnabled()) {
            DebugLogger.debug("Heatmap: Usage tracking has been disabled, data point will not be tracked.")
            return
        }

        // A fresh scope is launched per call and the method returns at once. If JSONObject throws
        // on invalid input, the error stays in that coroutine and the point is neither added nor
        // counted.
        CoroutineScope(workerDispatcher).launch {
            lock.withLock {
                val dataPointJson = JSONObject(json)
                dataPoints.add(dataPointJson)

                inMemSize += json.length

                if (inMemSize >= inMemSizeThreshold) {
                    DebugLogger.debug("Heatmap: In-memory size threshold reached, flushing to DB.")
                    flushInMemHeatmaps()
                }
            }
        }
    }

    /**
     * The public path takes lock before flushing. processInMemHeatmapsWithoutSession does the same
     * but passes an explicit user row id.
     */
    override suspend fun processInMemHeatmaps() {
        lock.withLock {
            flushInMemHeatmaps()
        }
    }

    private suspend fun processInMemHeatmapsWithoutSession(userRowId: Int) {
        lock.withLock {
            flushInMemHeatmaps(userRowId)
        }
    }

    /**
     * Caller must hold lock. A null previousUserRowId means insertInDb resolves the current user.
     * When usage tracking is off, buffered points are discarded rather than persisted.
     */
    private suspend fun flushInMemHeatmaps(previousUserRowId: Int? = null) {
        if (!appticsDeviceTrackingState.isUsageTrackingEnabled()) {
            DebugLogger.debug("Heatmap: Usage tracking has been disabled, discarding in-memory data points.")
            cleanInMem()
            return
        }

        // One object comes back per distinct session status, and each becomes a separate DB row.
        val formattedDataPoints = formatAsJSON()

        for (dataPoint in formattedDataPoints) {
            insertInDb(dataPoint, previousUserRowId)
        }

        cleanInMem()
    }

    /**
     * For example, five buffered points, three with status A and two with status B, become two
     * objects: {"heatmaps":[3 points],"sessionstatus":A} and one for B. groupBy keeps
     * first-appearance order.
     */
    private fun formatAsJSON(): List<JSONObject> {
        val groupedBySessionStatus = dataPoints.groupBy { dataPoint ->
            SessionStatus.extractFrom(dataPoint)
        }

        return groupedBySessionStatus.map { (sessionStatus, group) ->
            val heatmapsArray = JSONArray().apply {
                group.forEach { put(it) }
            }

            JSONObject()
                .put("heatmaps", heatmapsArray)
                .put("sessionstatus", sessionStatus)
        }
    }

    /**
     * @param previousUserRowId when non-null, pins this row to the user that was active before a
     * user-switch event. Pass null to use the current user.
     */
    private suspend fun insertInDb(jsonObject: JSONObject, previousUserRowId: Int? = null) {
        // return@withContext ends only this one insert. The other grouped rows are still
        // attempted.
        withContext(workerDispatcher) {
            // The cached device id is used unless it is -1. Otherwise a lookup runs, and if no
            // device is found the row is not written.
            val deviceRowId =
                appticsDeviceManager.currentDeviceRowId.takeIf { it != -1 }
                    ?: appticsDeviceManager.getCurrentDeviceInfo()?.rowId
                    ?: run {
                        DebugLogger.debug("Heatmap: Device not registered yet, skipping DB insert.")
                        return@withContext
                    }

            // The row id is chosen in this order: an explicit previous user, then the cached
            // current user id unless it is -1, then a lookup, and finally -1.
            val userRowId = previousUserRowId
                ?: appticsUserManager.currentUserRowId.get()
                    .takeIf { it != -1 }
                ?: appticsUserManager.getCurrentUser()?.rowId
                ?: -1

            // Tracking states 4 and 5 store the row without a user.
            val userRowIdForDb = when (appticsDeviceTrackingState.getCurrentTrackingState()) {
                4, 5 -> -1
                else -> userRowId
            }

            val heatmapStats = HeatmapStats(deviceRowId, userRowIdForDb).apply {
                statsJson = jsonObject.toString()
                // The session start time comes from the first point in the heatmaps array. If that
                // value is missing or 0, the current session reference's start time is used
                // instead.
                sessionStartTime = jsonObject.optJSONArray("heatmaps")
                    ?.optJSONObject(0)
                    ?.optLong("session_start_time", 0L)
                    ?.takeIf { it != 0L }
                    ?: AppticsModule.resolveSessionReference().sessionStartTime
            }

            DebugLogger.debug("Heatmap: Inserting stats into DB. $heatmapStats")

            appticsDB.safeDbCall {
                insertHeatmapStatsInDb(heatmapStats)
            }
            DebugLogger.debug("Heatmap: Stats inserted into DB.")
        }
    }

    /**
     * Caller must hold lock, because this resets state that is shared with storeDataPoint.
     */
    private fun cleanInMem() {
        dataPoints.clear()
        inMemSize = 0
    }

    override suspend fun syncHeatmapData() {
        withContext(workerDispatcher) {
            if (!AppticsModule.isModuleTrackingEnabled(18)) {
                DebugLogger.debug("Heatmap: disabled by server config, skipping sync.")
                return@withContext
            }
            if (!appticsDeviceTrackingState.isUsageTrackingEnabled()) {
                DebugLogger.debug("Heatmap: Usage tracking has been disabled, skipping sync.")
                return@withContext
            }

            // When a sync is already running, this call returns instead of queuing behind it.
            if (syncMutex.isLocked) {
                DebugLogger.debug("Heatmap: Sync mutex is locked, skipping.")
                return@withContext
            }

            syncMutex.withLock {

                // Failed records are cleared out first, so they are not picked up by the loop
                // below.
                appticsDB.safeDbCall {
                    deleteFailedHeatmapStats(this@HeatmapManagerImpl)
                }

                // The walk starts from the latest stored row and moves on through
                // fetchHeatmapStatsByElement.
                var heatmapStats = appticsDB.safeDbCall {
                    loadLatestHeatmapStats()
                }

                var callCount = 0

                // The loop stops when no row is left or when maxCallsPerSync sends have been made,
                // whichever comes first.
                while (heatmapStats != null && callCount < maxCallsPerSync) {
                    DebugLogger.debug("Heatmap: Syncing stats for rowId ${heatmapStats.rowId}.")

                    val response = sendHeatmapStats(
                        heatmapStats.rowId,
                        heatmapStats.deviceRowId,
                        heatmapStats.userRowId,
                        heatmapStats.statsJson
                    )

                    // The sync time is recorded for every response except an unknown host, and
                    // this includes failed responses.
                    if (response.statusCode != AppticsResponse.StatusCodes.UNKNOWN_HOST) {
                        preferences.edit().putLong(
                            "lastHeatmapSyncedTime", getCurrentTime()
                        ).apply()
                    }

                    // On throttling, the blocked flag is set and the whole sync ends, leaving the
                    // remaining rows stored. Any other status clears the flag.
                    if (response.statusCode == AppticsResponse.StatusCodes.URL_THROTTLING_ERROR) {
                        DebugLogger.debug("Heatmap: Sync blocked due to throttling error.")
                        preferences.edit()
                            .putBoolean("isHeatmapSyncBlocked", true)
                            .apply()
                        return@withContext
                    } else {
                        preferences.edit()
                            .putBoolean("isHeatmapSyncBlocked", false)
                            .apply()
                    }

                    callCount++

                    heatmapStats = appticsDB.safeDbCall {
                        fetchHeatmapStatsByElement(heatmapStats)
                    }
                }
            }
        }
    }

    private suspend fun sendHeatmapStats(
        rowId: Int,
        deviceRowId: Int,
        userRowId: Int,
        statsJson: String
    ): AppticsResponse {
        // When offline, a failure response is returned before updateWithResponse runs, so the
        // row's stored state is left untouched.
        if (!isConnected(context)) {
            DebugLogger.debug("Heatmap: No network connection, skipping sync for rowId $rowId.")
            return AppticsResponse.apiFailureResponse()
        }
        // An exception from the request becomes a failure response, and that response is still
        // passed to updateWithResponse for this row.
        val response = runCatching {
            appticsAuthProtocol.makeNetworkRequestWithAuth(deviceRowId, userRowId) { network, token, device, user ->
                sendHeatmapStatsRequest(network, token, device, user, statsJson, rowId)
            }
        }.getOrNull() ?: AppticsResponse.apiFailureResponse()

        updateWithResponse(response, rowId)

        return response
    }

    /**
     * Loads a row, saves its previous last-attempt time, bumps its retry count, and writes it
     * back. Returns null when the row is missing.
     */
    internal suspend fun updateAndGetHeatmapData(rowId: Int): HeatmapStats? {

        val heatmapStats = appticsDB.safeDbCall {
            fetchHeatmapStats(rowId)
        }

        if (heatmapStats == null) {
            DebugLogger.debug("Heatmap: Stats not found for rowId $rowId.")
            return null
        }

        previousSyncTimestamp.set(heatmapStats.lastAttemptTimestamp)

        heatmapStats.apply {
            // For example, retryCount 0 becomes 1 and stamps firstAttemptTimestamp, while 2 simply
            // becomes 3 and keeps the original first-attempt time.
            if (heatmapStats.retryCount == 0) {
                retryCount = 1
                firstAttemptTimestamp = getCurrentTime()
            } else {
                retryCount++
            }
        }

        // Persist the updated retry details of the record.
        appticsDB.safeDbCall { updateHeatmapStats(heatmapStats) }

        DebugLogger.debug(
            "Heatmap: rowId $rowId updated with retryCount ${heatmapStats.retryCount}. " +
                    "First attempt: ${heatmapStats.firstAttemptTimestamp}, " +
                    "Last attempt: ${heatmapStats.lastAttemptTimestamp}."
        )

        return heatmapStats
    }

    /**
     * Delegates to the DB wrapper's updateWithResponse, passing this manager along with the
     * response and row id.
     */
    private suspend fun updateWithResponse(response: AppticsResponse, rowId: Int) {
        appticsDB.safeDbCall {
            updateWithResponse(response, rowId, this@HeatmapManagerImpl)
        }
    }

    override suspend fun flush() {
        DebugLogger.debug("Heatmap: Flush triggered.")
        // The buffer is persisted first, so the sync that follows can upload the points that were
        // just buffered.
        processInMemHeatmaps()
        syncHeatmapData()
    }
}

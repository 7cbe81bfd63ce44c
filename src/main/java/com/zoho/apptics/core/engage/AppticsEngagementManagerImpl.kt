package com.zoho.apptics.core.engage

import android.content.Context
import android.content.SharedPreferences
import com.zoho.apptics.DebugLogger
import com.zoho.apptics.common.Apptics
import com.zoho.apptics.core.AppticsDBWrapper
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.LiveSyncScheduler
import com.zoho.apptics.core.safeDbCall
import com.zoho.apptics.core.getCurrentTime
import com.zoho.apptics.core.isConnected
import com.zoho.apptics.core.isUserDCConfigured
import com.zoho.apptics.core.dc.DCProcessorController
import com.zoho.apptics.core.device.AppticsDeviceManager
import com.zoho.apptics.core.device.AppticsDeviceTrackingState
import com.zoho.apptics.core.di.AppticsCoreGraph
import com.zoho.apptics.core.network.AppticsAuthProtocol
import com.zoho.apptics.core.network.AppticsResponse
import com.zoho.apptics.core.session.SessionStatus
import com.zoho.apptics.core.user.AppticsUserManager
import com.zoho.apptics.core.user.UserSwitchListener
import java.util.Calendar
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.abs
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONArray
import org.json.JSONObject

internal class AppticsEngagementManagerImpl(
    internal val context: Context,
    private val appticsDb: AppticsDBWrapper,
    private val appticsAuthProtocol: AppticsAuthProtocol,
    private val appticsDeviceManager: AppticsDeviceManager,
    private val appticsUserManager: AppticsUserManager,
    private val appticsDeviceTrackingState: AppticsDeviceTrackingState,
    private val preferences: SharedPreferences,
    internal val dcProcessorController: DCProcessorController,
    var workerDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val liveSyncScheduler: () -> LiveSyncScheduler? = { AppticsCoreGraph.liveSyncScheduler }
) : EngagementManager {

    // Read and replaced only while holding lock.
    private var trailingSnapshotJob: Job? = null

    // Buffered payload size at which the buffer is flushed to the Engage DB instead of
    // being snapshotted to the shared prefs.
    private val engagementSizeThreshold = 10000

    // Engagements buffered in memory until they are flushed to the Engage DB.
    private val engagements = ArrayList<AppticsEngagement>()
    // Sum of size() over the buffered engagements, reset to 0 on every drain.
    private val inMemSize = AtomicInteger(0)

    internal val maxEngagementFailureThreshold = 3
    private val maxEngagementCallsPerSync = 3

    // Allows 1 to 50 characters, starting with a letter, then letters, digits or underscores. For
    // example, "user_id" passes and "1st" fails.
    private val keyRegex = "^[a-zA-Z][a-zA-Z0-9_]{0,49}$"

    // Validation error codes of custom event properties.
    private val sizeExceed = 101
    private val more25Key = 102
    private val keyRegexFailure = 103
    private val valueRegexFailure = 104

    // Holds the lastAttemptTimestamp of the row most recently loaded by
    // updateAndGetEngagementData.
    private val previousSyncTimestamp = AtomicLong(0)

    // Time of the last shared-prefs snapshot; snapshots are throttled to one per live-sync interval.
    private val lastSnapshotTimestamp = AtomicLong(0)

    // Snapshot left by the previous process, kept until it is recovered or discarded.
    private var recoverableSnapshot: String? = null
    private val lock = Mutex()

    // Guards the in-memory buffer and its size counter.
    private val queueLock = Any()

    init {
        // Take over the previous process's snapshot; it is inserted later by
        // recoverInMemSnapshot or dropped by discardRecoverableSnapshot.
        recoverableSnapshot = preferences.getString("inMemEngagementsSnapshot", null)
        // The snapshot is removed from the prefs as soon as it is read, so from here it lives only
        // in memory. If the process dies before recoverInMemSnapshot runs, it is gone, but it can
        // never be inserted twice.
        if (recoverableSnapshot != null)
            preferences.edit().remove("inMemEngagementsSnapshot").apply()

        appticsUserManager.addBeforeUserSwitchListener(object : UserSwitchListener {
            override suspend fun onBeforeUserSwitch(previousUserRowId: Int) {
                DebugLogger.debug("User change detected, processing in-memory engagements.")

                // When the per-user DC is preferred but not yet configured, the buffer is not
                // flushed on a user switch. It stays in memory and is attributed to whichever user
                // is current when it is later flushed.
                if (Apptics.preferUserDCForEngagements) {
                    val hasUserDC = preferences.isUserDCConfigured()
                    if (!hasUserDC) {
                        return
                    }
                }

                // The row id passed in is the outgoing user's, so buffered engagements are
                // credited to that user.
                processInMemEngagementsWithoutSession(previousUserRowId)
            }
        })

        CoroutineScope(workerDispatcher).launch {
            recoverPendingEngagementsIfAny()
        }
    }

    // Separate from lock, so a running sync does not block buffering or flushing.
    private val syncMutex = Mutex()

    override suspend fun isEngagementDataAvailable(): Boolean {
        // A failed DB call (null) counts as no data.
        val count = appticsDb.safeDbCall { engagementDao.count() }
        return count != null && count > 0
    }

    override fun processEngagement(engagement: AppticsEngagement) {
        if (appticsDeviceTrackingState.getCurrentTrackingState() != -2 &&
            appticsDeviceTrackingState.isUsageTrackingEnabled().not()
        ) {
            DebugLogger.debug("Usage tracking has been disabled, engagement will not be tracked.")
            return
        }

        // Real user activity keeps the session alive, once the core graph is initialized.
        if (AppticsCoreGraph.isInitialized()) {
            // This runs before the server-type check, so even dropped engagements keep the session
            // alive.
            AppticsCoreGraph.sessionManager.touchSession()
        }

        // Drop engagement types that the server config has disabled.
        if (!AppticsModule.isEngagementTypeEnabledByServer(engagement.type())) {
            DebugLogger.debug("Engagement of type ${engagement.type()} dropped: disabled by server config.")
            return
        }

        // Buffer the engagement and track the buffered payload size.
        val newSize: Int = synchronized(queueLock) {
            engagements.add(engagement)
            inMemSize.addAndGet(engagement.size())
        }

        CoroutineScope(workerDispatcher).launch {
            // Under the size threshold take a throttled snapshot, otherwise flush the
            // buffer to the Engage DB.
            val snapshotWritten = lock.withLock {
                if (newSize < engagementSizeThreshold) {
                    snapshotInMemEngagements()
                } else {
                    flushInMemEngagements()
                    false
                }
            }
            if (snapshotWritten) {
                // The sync is requested after the lock is released.
                liveSyncScheduler()?.requestSync(source = "the engagement snapshot")
            }
        }
    }

    /**
     * Writes the buffer to the shared-prefs snapshot, at most once per [getLiveSyncIntervalMillis].
     * Within that interval a single trailing snapshot is scheduled for the end of the interval.
     *
     * Runs under [lock].
     *
     * @return whether a snapshot was written, so the caller can request a live sync.
     */
    private fun snapshotInMemEngagements(): Boolean {
        val now = getCurrentTime()
        val last = lastSnapshotTimestamp.get()
        // Worked example with a 60,000 ms interval: last snapshot at 100,000 and now at 130,000
        // gives a 30,000 ms delay, so the trailing snapshot runs at 160,000.
        if ((now - last) < getLiveSyncIntervalMillis()) {
            // Within the throttle window: schedule one trailing snapshot. It re-reads
            // `engagements` when it runs, so it captures everything buffered by then.
            val pending = trailingSnapshotJob
            // This check-and-assign runs under lock, so at most one trailing snapshot is pending
            // at a time. Later calls inside the window rely on it.
            if (pending == null || !pending.isActive) {
                trailingSnapshotJob = CoroutineScope(workerDispatcher).launch {
                    val remaining = getLiveSyncIntervalMillis() - (now - last)
                    delay(remaining)
                    lock.withLock {
                        lastSnapshotTimestamp.set(getCurrentTime())
                        writeSnapshot()
                    }
                    liveSyncScheduler()?.requestSync(source = "the trailing engagement snapshot")
                }
            }
            return false
        }
        // If the timestamp moved since it was read, nothing is written and false is returned, so
        // no sync is requested.
        if (!lastSnapshotTimestamp.compareAndSet(last, now)) return false
        writeSnapshot()
        return true
    }

    /**
     * Writes the formatted buffer to the shared-prefs snapshot, or removes the snapshot when
     * the buffer formats to nothing. The buffer itself is not drained.
     */
    private fun writeSnapshot() {
        val batch = formatAsJSON(queuedEngagements())
        if (batch.isEmpty()) {
            preferences.edit().remove("inMemEngagementsSnapshot").apply()
            return
        }
        preferences.edit()
            .putString("inMemEngagementsSnapshot", JSONArray(batch).toString())
            .apply()
    }

    /**
     * Inserts the previous process's snapshot (a JSON array of formatted batches) into the
     * Engage DB, under [lock].
     */
    override fun recoverInMemSnapshot() {
        // Clearing before launching makes a second call a no-op. A later
        // discardRecoverableSnapshot also has no effect once this has run.
        val snapshotRaw = recoverableSnapshot ?: return
        recoverableSnapshot = null
        CoroutineScope(workerDispatcher).launch {
            lock.withLock {
                // Malformed JSON is logged and dropped. Batches inserted before the failing
                // element stay in the DB.
                runCatching {
                    val snapshotArray = JSONArray(snapshotRaw)
                    for (i in 0 until snapshotArray.length()) {
                        insertInDb(snapshotArray.getJSONObject(i))
                    }
                    DebugLogger.debug("Recovered ${snapshotArray.length()} in-memory engagement batch(es) from the previous process.")
                }.exceptionOrNull()?.let {
                    DebugLogger.error("EngagementManager recover in-memory snapshot", it)
                }
            }
        }
    }

    /**
     * Drops the previous process's snapshot without inserting it.
     */
    override fun discardRecoverableSnapshot() {
        recoverableSnapshot = null
    }

    override suspend fun processInMemEngagements(sessionStatusOverride: Int?) {
        if (appticsDeviceTrackingState.isUsageTrackingEnabled().not()) return
        // All buffer access is serialized by the lock.
        lock.withLock { flushInMemEngagements(sessionStatusOverride = sessionStatusOverride) }
    }

    /**
     * Snapshots the buffer without draining it. When [Apptics.preferUserDCForEngagements] is
     * set and the per-user DC is not configured yet, the buffer is also stored as pending
     * engagements in SharedPreferences.
     */
    override suspend fun processInMemEngagementsOnPause() {
        if (appticsDeviceTrackingState.isUsageTrackingEnabled().not()) return
        lock.withLock {
            // The timestamp update and writeSnapshot() share the lock, so no save() can
            // interleave between the two operations.
            lastSnapshotTimestamp.set(getCurrentTime())

            // Persist the current buffer; the buffer itself is not drained.
            writeSnapshot()

            if (Apptics.preferUserDCForEngagements) {
                val hasUserDC = preferences.isUserDCConfigured()
                if (hasUserDC.not()) {
                    // The pending copy is written in addition to the snapshot above and holds the
                    // same buffered engagements.
                    val batch = formatAsJSON(queuedEngagements())
                    if (batch.isNotEmpty()) {
                        snapshotInMemToPrefIfGated(batch)
                    }
                }
            }
        }
    }

    private suspend fun processInMemEngagementsWithoutSession(currentUserRowId: Int) {
        if (appticsDeviceTrackingState.isUsageTrackingEnabled().not()) return
        lock.withLock { flushInMemEngagements(previousUserRowId = currentUserRowId) }
    }

    /**
     * Drains the in-memory buffer, groups it by session status ([sessionStatusOverride] when
     * given), and inserts each formatted batch into the Engage DB, attributed to
     * [previousUserRowId] when given, otherwise to the current user.
     */
    private suspend fun flushInMemEngagements(previousUserRowId: Int? = null, sessionStatusOverride: Int? = null) {
        for (batch in formatAsJSON(drainInMemEngagements(), sessionStatusOverride)) {
            insertInDb(batch, previousUserRowId)
        }
    }

    /**
     * Stores the formatted batches as pending engagements while
     * [Apptics.preferUserDCForEngagements] is set and the per-user DC is not configured yet.
     */
    private fun snapshotInMemToPrefIfGated(batches: List<JSONObject>) {
        if (Apptics.preferUserDCForEngagements && !preferences.isUserDCConfigured()) {
            preferences.edit()
                .putString("pendingEngagementsJson", JSONArray(batches).toString())
                .apply()
        }
    }

    private fun clearPendingEngagementsPref() {
        preferences.edit().remove("pendingEngagementsJson").apply()
    }

    /**
     * Inserts the pending engagements stored in SharedPreferences into the Engage DB via
     * insertInDb, then clears them.
     */
    private suspend fun recoverPendingEngagementsIfAny() {
        // Pending engagements from the gated path are replayed once at start-up.
        val raw = preferences.getString("pendingEngagementsJson", null) ?: return
        // When tracking is off, the stored value is cleared without being inserted.
        if (appticsDeviceTrackingState.isUsageTrackingEnabled().not()) {
            clearPendingEngagementsPref()
            return
        }
        try {
            // Stored either as a JSON array of formatted batches or as a single batch.
            val trimmed = raw.trimStart()
            // A leading '[' marks the array form; anything else is parsed as one batch object.
            if (trimmed.startsWith("[")) {
                val arr = JSONArray(raw)
                for (i in 0 until arr.length()) {
                    insertInDb(arr.getJSONObject(i))
                }
            } else {
                insertInDb(JSONObject(raw))
            }
        } catch (e: Exception) {
            DebugLogger.error("EngagementManager recover pending engagements", e)
        } finally {
            // The value is cleared even after a parse failure, so bad JSON is not retried on every
            // start. Batches inserted before the failure stay.
            clearPendingEngagementsPref()
        }
    }

    override suspend fun flush() {
        DebugLogger.debug("Flush Engagement Data")
        // abs() makes a clock that moved backwards count as recent too. For example, a sync 10,000
        // ms ago with a 30,000 ms throttle skips the flush. A difference of 0 is outside
        // 1..throttle and does not skip.
        val flushThrottleDiff = abs(
            (preferences.getLong("lastEngagementSyncedTime", 0)
                    - getCurrentTime())
        )
        if (flushThrottleDiff in 1..AppticsModule.flushThrottleMillis) {
            DebugLogger.debug("Engagement data cannot be flushed within the flush throttle (half the live interval).")
            return
        }
        // The blocked flag only holds back flushes for 60 s after the last recorded sync. After
        // that a flush is attempted again.
        if (preferences.getBoolean("isEngagementSyncBlocked", false) && (flushThrottleDiff < 60_000)) {
            DebugLogger.debug("Engagement data cannot be flushed at this moment, Throttling Error.")
            return
        }
        // Move the buffer into the Engage DB before syncing.
        processInMemEngagements()
        if (!isConnected(context)) return
        syncEngagements(true)
    }

    override suspend fun syncEngagements(onlyLastSession: Boolean) {
        withContext(workerDispatcher) {
            // A concurrent sync is dropped rather than queued. A caller that passes this check
            // just as another one locks will wait on withLock instead.
            if (syncMutex.isLocked) {
                DebugLogger.debug("Sync Engagement mutex has been locked.")
                return@withContext
            }
            syncMutex.withLock {

                // Cleanup unused entries
                val sevenDayFromCurrent: Calendar = Calendar.getInstance()
                // Rows older than seven days are deleted, with maxEngagementFailureThreshold
                // passed along to the query.
                sevenDayFromCurrent.add(Calendar.DATE, -7)
                appticsDb.safeDbCall {
                    engagementDao.deleteOlderData(sevenDayFromCurrent.timeInMillis)
                    engagementDao.deleteWithSyncFailedThreshold(maxEngagementFailureThreshold)
                }

                var currentBatch: EngagementStats? = appticsDb.safeDbCall {
                    engagementDao.fetchEngagement()
                }

                var fetchCount = 0

                // At most maxEngagementCallsPerSync (3) requests are sent per call, even when
                // flushing everything.
                while (currentBatch != null && fetchCount < maxEngagementCallsPerSync) {
                    DebugLogger.debug("Engagement Stats:${currentBatch.statsJson}")
                    val response = sendEngagements(
                        currentBatch.rowId,
                        currentBatch.deviceRowId,
                        currentBatch.userRowId,
                        currentBatch.statsJson
                    )

                    // Record the sync time unless the host was unreachable; a throttling
                    // error blocks further syncs.
                    if (response.statusCode != AppticsResponse.StatusCodes.UNKNOWN_HOST) {
                        preferences.edit().putLong("lastEngagementSyncedTime", getCurrentTime()).apply()
                    }
                    // A throttling response blocks later syncs and stops this loop. Any other
                    // response clears the block.
                    if (response.statusCode == AppticsResponse.StatusCodes.URL_THROTTLING_ERROR) {
                        preferences.edit().putBoolean("isEngagementSyncBlocked", true).apply()
                        return@withLock
                    }
                    preferences.edit().putBoolean("isEngagementSyncBlocked", false).apply()

                    fetchCount++

                    // If we only want one, we don't do the "next" fetch.
                    // If we want everything (flush), we DO the "next" fetch.
                    if (onlyLastSession) {
                        break
                    } else {
                        currentBatch = appticsDb.safeDbCall {
                            engagementDao.fetchEngagement(currentBatch!!.rowId)
                        }
                    }
                }
            }
        }
    }

    override fun segregateCustomEventProperty(customProperties: JSONObject): JSONObject {

        // Checked on the serialized string. Past 7666 characters, only code 101 is returned,
        // without any keys.
        if (customProperties.toString().length > 7666) {
            val finalValidation = JSONObject()
            finalValidation.put("isvalid", false)
            val messageJsonObject = JSONObject()
            val responseCode = JSONArray().put(sizeExceed)
            messageJsonObject.put("code", responseCode)
            finalValidation.put("message", messageJsonObject)
            return finalValidation
        }

        // More than 25 properties fails with code 102 alone.
        if (customProperties.length() > 25) {
            val finalValidation = JSONObject()
            finalValidation.put("isvalid", false)
            val messageJsonObject = JSONObject()
            val responseCode = JSONArray().put(more25Key)
            messageJsonObject.put("code", responseCode)
            finalValidation.put("message", messageJsonObject)
            return finalValidation
        }

        val customDataJsonObject: JSONObject = JSONObject()
        val customDataTypesJsonObject: JSONObject = JSONObject()
        val errorCode: ArrayList<Int> = ArrayList()
        val invalidValueKeys: ArrayList<String> = ArrayList()
        val invalidKeys: ArrayList<String> = ArrayList()

        for (key in customProperties.keys()) {
            val value: Any = customProperties.get(key)

            // An invalid key is reported cut to 50 characters. A long string or OTHER value on the
            // same key adds 104 as well as 103.
            if (!checkKeyRegex(key)) {
                invalidKeys.add(trimToLengthRestriction(key))
                val dataType: EventPropertyTypes = findDataType(value)
                if ((dataType == EventPropertyTypes.STRING || dataType == EventPropertyTypes.OTHER) &&
                    value.toString().length > 250
                ) {
                    invalidValueKeys.add(trimToLengthRestriction(key))
                    errorCode.add(valueRegexFailure)
                }

                errorCode.add(keyRegexFailure)
            } else {
                val dataType: EventPropertyTypes = findDataType(value)

                // OTHER values, such as nested JSON or JSONObject.NULL, are stored as their string
                // form and typed as STRING when they are 250 characters or fewer.
                if (dataType == EventPropertyTypes.OTHER) {
                    if (value.toString().length > 250) { // value exceeds limit
                        invalidValueKeys.add(key)
                        errorCode.add(valueRegexFailure)
                    } else { // convert into string format
                        customDataJsonObject.put(key, value.toString())
                        customDataTypesJsonObject.put(key, EventPropertyTypes.STRING.dataType)
                    }
                } else if (dataType == EventPropertyTypes.STRING && value.toString().length > 250) {
                    errorCode.add(valueRegexFailure)
                    invalidValueKeys.add(key)
                } else {
                    customDataJsonObject.put(key, value)
                    customDataTypesJsonObject.put(key, dataType.dataType)
                }
            }
        }

        // One invalid property rejects the whole object. The result then carries only error codes
        // and keys, never data.
        if (errorCode.size != 0) {
            val finalValidation = JSONObject()
            finalValidation.put("isvalid", false)
            val messageJsonObject = JSONObject()
            messageJsonObject.put("code", getUnique(errorCode))
            if (invalidKeys.size != 0) messageJsonObject.put("keys", makeJSONArray(invalidKeys))
            if (invalidValueKeys.size != 0) messageJsonObject.put("valuekeys", makeJSONArray(invalidValueKeys))
            finalValidation.put("message", messageJsonObject)
            return finalValidation
        } else {
            val finalValidation = JSONObject()
            finalValidation.put("data", customDataJsonObject)
            finalValidation.put("datatype", customDataTypesJsonObject)
            finalValidation.put("isvalid", true)
            return finalValidation
        }
    }

    val inMemEngagements: List<AppticsEngagement>
        get() = queuedEngagements()

    private fun checkKeyRegex(keyString: String): Boolean {
        val re = Regex(keyRegex)
        return re.matches(keyString)
    }

    private fun makeJSONArray(arrayList: ArrayList<*>): JSONArray {
        val jsonArray = JSONArray()

        for (item in arrayList) {
            jsonArray.put(item)
        }

        return jsonArray
    }

    // toSet keeps first-occurrence order, so codes appear in the order they were first hit.
    private fun getUnique(list: ArrayList<Int>): JSONArray {
        return JSONArray().also { array ->
            list.toSet().forEach { array.put(it) }
        }
    }

    // 50 matches the longest key the regex accepts.
    private fun trimToLengthRestriction(value: String) =
        if (value.length > 50) value.substring(0, 50) else value

    private fun findDataType(instance: Any): EventPropertyTypes {
        return when (instance) {
            is Number -> EventPropertyTypes.NUMBER
            is Boolean -> EventPropertyTypes.BOOLEAN
            is String -> EventPropertyTypes.STRING
            else -> EventPropertyTypes.OTHER
        }
    }

    private fun updatePreviousSyncTimestamp(timestamp: Long) {
        previousSyncTimestamp.set(timestamp)
    }

    internal fun getPreviousSyncTimestamp(): Long = previousSyncTimestamp.get()


    // Internal Methods -------------------------------------------

    private suspend fun sendEngagements(
        engagementRowId: Int,
        deviceRowId: Int,
        userRowId: Int,
        statsJson: String
    ): AppticsResponse {

        // When offline, the retry stats are not updated because updateEngagementsWithResponse is
        // skipped.
        if (isConnected(context).not())
            return AppticsResponse.apiFailureResponse()

        // Any exception, whether from parsing or the request, becomes a failure response, and
        // retry stats are still updated below.
        val response: AppticsResponse? = runCatching {
            val inputJSONObject = JSONObject(statsJson)
            // The session status is read from the batch and passed along with the request.
            val sessionStatus = SessionStatus.extractFrom(inputJSONObject)
            // Only the parsed copy is changed; the stored statsJson keeps the rate-us array.
            removeOldRateUsFromPayload(inputJSONObject)
            val request = EngagementSender(inputJSONObject, this, engagementRowId, sessionStatus)
            appticsAuthProtocol.makeNetworkRequestWithAuth(deviceRowId, userRowId) { network, token, device, user -> request(network, token, device, user) }
        }.getOrNull()

        val finalResponse = response ?: AppticsResponse.apiFailureResponse()

        updateEngagementsWithResponse(finalResponse, engagementRowId)

        return finalResponse
    }

    private fun removeOldRateUsFromPayload(inputJSONObject: JSONObject) {
        // The whole rate-us array is removed when its first element carries popupsource.
        if (inputJSONObject.has(AppticsEngagementType.RATE_US.value)) {
            val jsonArray: JSONArray = inputJSONObject.getJSONArray(AppticsEngagementType.RATE_US.value)
            if (jsonArray.length() > 0) {
                val rateUsJSONObject: JSONObject = jsonArray.getJSONObject(0)
                if (rateUsJSONObject.has("popupsource")) {
                    inputJSONObject.remove(AppticsEngagementType.RATE_US.value)
                }
            }
        }
    }

    // Whether the payload's apis carry an `apiid`.
    internal fun isLegacyApiTracking(inputJSONObject: JSONObject): Boolean {
        // Only the first api is inspected. getLong throws when apiid is missing or not numeric,
        // which yields false.
        if (inputJSONObject.has("apis")) {
            val jsonArray: JSONArray = inputJSONObject.getJSONArray("apis")
            if(jsonArray.length() != 0){
                return try {
                    val jsonObject = jsonArray.getJSONObject(0)
                    jsonObject.getLong("apiid")
                    true
                } catch (e: Exception) {
                    false
                }
            }
        }
        return false
    }

    private suspend fun updateEngagementsWithResponse(response: AppticsResponse,engagementRowId: Int) {
        appticsDb.safeDbCall(
            updateEngagementsWithResponseQuery(response, engagementRowId, this)
        )
    }

    internal suspend fun updatePreviousSyncEngagementStatsTimestampToDatabase(
        engagementRowId: Int,
        previousUpdateTime: Long
    ) {
        appticsDb.safeDbCall(
            updatePreviousSyncTimestampQuery(engagementRowId, previousUpdateTime)
        )

    }

    // The row's previous lastAttemptTimestamp is recorded before the retry stats change. A first
    // attempt goes from 0 to 1 and stamps firstAttemptTimestamp; later attempts just increment,
    // for example from 2 to 3.
    internal suspend fun updateAndGetEngagementData(engagementRowId: Int): EngagementStats? {
        val engagementData = appticsDb.safeDbCall { engagementDao.getEngagement(engagementRowId) }
        if (engagementData == null) {
            DebugLogger.debug("Engagement with rowId $engagementRowId not found.")
            return null
        }
        updatePreviousSyncTimestamp(engagementData.lastAttemptTimestamp)

        if (engagementData.retryCount == 0) {
            engagementData.retryCount = 1
            engagementData.firstAttemptTimestamp = getCurrentTime()
        } else {
            engagementData.retryCount++
        }

        appticsDb.safeDbCall(updateRetryStatsQuery(engagementData))

        DebugLogger.debug("Engagement with rowId $engagementRowId updated with retry count ${engagementData.retryCount} and timestamps. First Attempt: ${engagementData.firstAttemptTimestamp}, Last Attempt: ${engagementData.lastAttemptTimestamp}")
        return engagementData
    }

    internal suspend fun resetAttempt(engagementRowId: Int) {
        DebugLogger.debug("Resetting attempt for engagement with rowId $engagementRowId with previous" +
                " sync timestamp ${getPreviousSyncTimestamp()}")

        appticsDb.safeDbCall(resetAttemptQuery(engagementRowId, this))
    }

    private suspend fun insertInDb(inputJSONObject: JSONObject, previousUserRowId: Int? = null) {
        // The tracking state is read before switching to the worker dispatcher.
        val trackingState = appticsDeviceTrackingState.getCurrentTrackingState()
        // When tracking is off, the passed batch is dropped and so is anything still buffered,
        // together with its snapshot.
        if (appticsDeviceTrackingState.isUsageTrackingEnabled().not()) {
            drainInMemEngagements()   // drop any buffered engagements
            return
        }
        withContext(workerDispatcher) {
            // Get device rowId first (required for database insertion)
            var deviceRowId = appticsDeviceManager.currentDeviceRowId
            // -1 means no cached device row id. If no device info exists either, the batch is
            // dropped without an insert.
            if (deviceRowId == -1) {
                val deviceInfo = appticsDeviceManager.getCurrentDeviceInfo()
                if (deviceInfo == null) {
                    return@withContext
                }
                deviceRowId = deviceInfo.rowId
            }

            // Get user rowId (use cached value if available, fallback to DB lookup)
            var userRowId = appticsUserManager.currentUserRowId.get()

            // previousUserRowId is the outgoing user when flushing on a user switch.
            if (previousUserRowId != null) {
                userRowId = previousUserRowId
            } else if (userRowId == -1) {
                val currentUser = appticsUserManager.getCurrentUser()
                userRowId = when {
                    currentUser != null -> {
                        currentUser.rowId
                    }
                    else -> {
                        -1
                    }
                }
            }
            // Rows written in tracking states 4 and 5 are not attributed to a user.
            val attributedUserRowId = if (
                trackingState == 4 ||
                trackingState == 5
            ) -1 else userRowId

            val engagementStats = EngagementStats(deviceRowId, attributedUserRowId)
            engagementStats.statsJson = inputJSONObject.toString()
            // Session start time taken from the batch itself, else from the current session reference.
            engagementStats.sessionStartTime = inputJSONObject.sessionStartTimeOf()
                ?: AppticsModule.resolveSessionReference().sessionStartTime

            DebugLogger.debug("Engagement Stats:${engagementStats.statsJson}")
            appticsDb.safeDbCall(insertEngagementStatsQuery(engagementStats))
            DebugLogger.debug("Engagement Stats insert into Database")

        }
    }

    /**
     * Groups the batch by the session status of each engagement ([sessionStatusOverride] when
     * non-null) and formats each group into one JSON object tagged with its `sessionstatus`.
     */
    private fun formatAsJSON(
        items: List<AppticsEngagement>,
        sessionStatusOverride: Int? = null,
    ): List<JSONObject> {
        val resolvedGrouped: Map<Int, List<AppticsEngagement>> =
            items.groupBy { sessionStatusOverride ?: it.sessionStatus() }
        // Groups that format to nothing are dropped, so no empty batch reaches the DB.
        return resolvedGrouped.mapNotNull { (sessionStatus, items) ->
            formatBatchAsJSON(items)?.apply { put("sessionstatus", sessionStatus) }
        }
    }

    // Zero or a missing value counts as absent in both lookups.
    private fun JSONObject.sessionStartTimeOf(): Long? {
        // The `starttime` of the first session payload, if any.
        optJSONArray(AppticsEngagementType.SESSION.value)
            ?.optJSONObject(0)
            ?.optLong("starttime", 0)
            ?.takeIf { it != 0L }
            ?.let { return it }
        // Otherwise the first non-zero `sessionstarttime` of any payload array.
        keys().forEach { key ->
            val sessionObject = optJSONArray(key)?.optJSONObject(0) ?: return@forEach
            val sessionStartTime = sessionObject.optLong("sessionstarttime", 0)
            if (sessionStartTime != 0L) return sessionStartTime
        }
        return null
    }

    /**
     * Formats a batch into one JSON object holding an array per engagement type; null when
     * none of the engagements formats to JSON.
     */
    private fun formatBatchAsJSON(items: List<AppticsEngagement>): JSONObject? {
        val session = JSONArray()
        val events = JSONArray()
        val screens = JSONArray()
        val apis = JSONArray()
        val appUpdates = JSONArray()
        val rateUs = JSONArray()
        val crossPromo = JSONArray()
        val sdkConfig = JSONArray()
        for (item in items) {
            // Engagements whose asJSON() is null are skipped, as are types not listed below.
            val inputJSONObject: JSONObject = item.asJSON() ?: continue
            when (item.type()) {
                AppticsEngagementType.SCREEN -> screens.put(inputJSONObject)
                AppticsEngagementType.EVENT -> events.put(inputJSONObject)
                AppticsEngagementType.API -> apis.put(inputJSONObject)
                AppticsEngagementType.SESSION -> session.put(inputJSONObject)
                AppticsEngagementType.APP_UPDATES_POPUP -> appUpdates.put(inputJSONObject)
                AppticsEngagementType.RATE_US -> rateUs.put(inputJSONObject)
                AppticsEngagementType.CROSS_PROMO -> crossPromo.put(inputJSONObject)
                AppticsEngagementType.RC -> sdkConfig.put(inputJSONObject)
                else -> Unit
            }
        }

        // Engagement batch object for a single sync cycle
        val engagementBatchJSONObject = JSONObject()

        // Include session array when there are session items
        if (session.length() > 0) {
            engagementBatchJSONObject.put(
                AppticsEngagementType.SESSION.value,
                session
            )
        }

        // Include event array when there are event items
        if (events.length() > 0) {
            engagementBatchJSONObject.put(
                AppticsEngagementType.EVENT.value,
                events
            )
        }

        // Include screen array when there are screen items
        if (screens.length() > 0) {
            engagementBatchJSONObject.put(
                AppticsEngagementType.SCREEN.value,
                screens
            )
        }

        // Include api array when there are api items
        if (apis.length() > 0) {
            engagementBatchJSONObject.put(
                AppticsEngagementType.API.value,
                apis
            )
        }

        // Include appupdates object when there are app update popup items
        if (appUpdates.length() > 0) {
            // App update popups are nested under an appupdates object, not placed in a top-level
            // array.
            engagementBatchJSONObject.put(
                "appupdates",
                JSONObject().put(AppticsEngagementType.APP_UPDATES_POPUP.value, appUpdates)
            )
        }

        // Include rate-us array when there are rate-us items
        if (rateUs.length() > 0) {
            engagementBatchJSONObject.put(AppticsEngagementType.RATE_US.value, rateUs)
        }

        // Include cross-promo array when there are cross-promo items
        if (crossPromo.length() > 0) {
            engagementBatchJSONObject.put(
                AppticsEngagementType.CROSS_PROMO.value,
                crossPromo
            )
        }

        if (sdkConfig.length() > 0) {
            engagementBatchJSONObject.put(
                AppticsEngagementType.RC.value,
                sdkConfig
            )
        }

        // Null rather than an empty object, so callers insert nothing for an empty batch.
        return if (engagementBatchJSONObject.length() > 0) {
            engagementBatchJSONObject
        } else {
            null
        }
    }

    private fun queuedEngagements(): List<AppticsEngagement> {
        // A copy is returned, so callers can iterate without holding queueLock.
        synchronized(queueLock) { return ArrayList(engagements) }
    }

    /**
     * Removes and returns the whole buffer, resetting the size counter and removing the
     * shared-prefs snapshot.
     */
    private fun drainInMemEngagements(): List<AppticsEngagement> {
        // The prefs snapshot is removed once the buffer is drained, because the drained items are
        // about to reach the Engage DB. Leaving it would let the next process insert them again.
        val drained: List<AppticsEngagement>
        synchronized(queueLock) {
            drained = ArrayList(engagements)
            // Remove items and reset counter.
            engagements.clear()
            inMemSize.set(0)
        }
        // Clear persisted snapshot and the pending copy.
        preferences.edit().remove("inMemEngagementsSnapshot").remove("pendingEngagementsJson").apply()

        return drained
    }

    private fun getLiveSyncIntervalMillis(): Long =
        AppticsModule.liveSyncIntervalMillis
}

/*
 * Keeps the SDK configuration fetched from the server in SharedPreferences and answers whether
 * modules are enabled from it. Reads go through current() and getUpdatesDisabled(), which parse
 * the stored strings on demand and memoize the result keyed by the raw string. fetchIfDue gates a
 * network fetch on connectivity, the server-given next-check time and a failure backoff, then runs
 * at most one fetch at a time under a mutex. A successful fetch stores the config, refreshes the
 * cache, applies the timezone and quartz flags, and prunes the separately stored disabled-module
 * set.
 */
package com.zoho.apptics.core.config

import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit

import com.zoho.apptics.DebugLogger
import com.zoho.apptics.common.Apptics
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.currentTime
import com.zoho.apptics.core.isConnected
import com.zoho.apptics.core.dc.DCProcessorController
import com.zoho.apptics.core.device.AppticsDeviceManager
import com.zoho.apptics.core.network.AppticsAuthProtocol
import com.zoho.apptics.core.network.AppticsHttpService
import com.zoho.apptics.core.network.AppticsResponse
import com.zoho.apptics.core.user.AppticsUserInfo
import com.zoho.apptics.core.user.AppticsUserManager

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import org.json.JSONObject

/**
 * workerDispatcher and clock have defaults but can be passed in, so the fetch context and the time
 * source can be replaced.
 */
internal class SdkConfigManagerImpl(
    private val context: Context,
    private val preferences: SharedPreferences,
    private val appticsDeviceManager: AppticsDeviceManager,
    private val appticsAuthProtocol: AppticsAuthProtocol,
    private val appticsUserManager: AppticsUserManager,
    private val dcProcessorController: DCProcessorController,
    private val flagApplier: ServerTrackingFlagApplier,
    var workerDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val clock: () -> Long = { currentTime }
) : SdkConfigManager {

    // Parsed config memoized, keyed by the raw stored string so a store or
    // clear invalidates it; reference writes are safe for this idempotent cache.
    @Volatile private var cached: Pair<String, SdkConfig>? = null

    // Returns null when nothing is stored or the stored JSON fails to parse. A failed parse is not
    // cached, so every later call parses it again and logs again.
    private fun current(): SdkConfig? {
        val raw = preferences.getString("sdkConfigJson", null) ?: return null
        cached?.let { if (it.first == raw) return it.second }
        // The current time is passed into parsing together with the JSON.
        return runCatching { SdkConfig.fromJson(JSONObject(raw), clock()) }
            .onFailure { DebugLogger.error("SdkConfig - stored config unreadable", it) }
            .getOrNull()
            ?.also { cached = raw to it }
    }

    // Unlike [current], this set comes from its own, separately-written
    // preference, not from the SDKConfig JSON.
    @Volatile private var cachedGetUpdatesDisabled: Pair<String, Set<Int>>? = null

    // An absent preference means no module is disabled by /getupdates.
    private fun getUpdatesDisabled(): Set<Int> {
        val raw = preferences.getString("sdkConfigGetUpdatesDisabled", null)
            ?: return emptySet()
        cachedGetUpdatesDisabled?.let { if (it.first == raw) return it.second }
        // Entries that are not integers are dropped, so " 3,7,x" parses to {3, 7}.
        val parsed = raw.split(",").mapNotNull { it.trim().toIntOrNull() }.toSet()
        cachedGetUpdatesDisabled = raw to parsed
        return parsed
    }

    // An empty set removes the key, which makes getUpdatesDisabled return the empty set without
    // parsing anything.
    private fun storeGetUpdatesDisabled(ids: Set<Int>) {
        // commit = true writes synchronously, so the next read sees the new value.
        preferences.edit(commit = true) {
            if (ids.isEmpty()) remove("sdkConfigGetUpdatesDisabled")
            else putString("sdkConfigGetUpdatesDisabled", ids.sorted().joinToString(","))
        }
        // Clearing the cache makes the next read parse what was just written.
        cachedGetUpdatesDisabled = null
    }

    // False both when no config is stored and when the stored config cannot be parsed.
    override val hasConfig: Boolean get() = current() != null

    // Permissive while no config is stored. A module is off if *either* the stored
    // config or /getupdates' live status says so.
    override fun isModuleEnabled(moduleId: Int): Boolean =
        (current()?.isModuleEnabled(moduleId) ?: true) && moduleId !in getUpdatesDisabled()

    // Merges into the existing set. With {3} disabled, the status {3: true, 5: false} leaves {5}.
    // An empty map returns before anything is written.
    override fun applyGetUpdatesStatus(status: Map<Int, Boolean>) {
        if (status.isEmpty()) return
        val disabled = getUpdatesDisabled().toMutableSet()
        status.forEach { (id, enabled) ->
            if (enabled) disabled.remove(id) else disabled.add(id)
        }
        storeGetUpdatesDisabled(disabled)
        // Logs only when this call reported at least one module as disabled.
        if (status.values.any { !it }) {
            DebugLogger.debug("SdkConfig - getupdates disabled modules: ${disabled.sorted()}")
        }
    }

    // Failed-attempt backoff; the regular fetch cadence comes from /config itself.
    @Volatile private var retryNotBefore: Long = 0L
    private val fetchMutex = Mutex()

    // Unless isForced, both the server's next-check time and the failure backoff are honoured.
    // Deferred network start and missing connectivity block even forced calls.
    override suspend fun fetchIfDue(isForced: Boolean) {
        if (Apptics.deferNetworkStart && !AppticsModule.isNetworkStarted) return
        if (!isConnected(context)) return
        val now = clock()
        if (!isForced) {
            if (now < preferences.getLong("sdkConfigNextCheckAfter", 0L)) return
            if (now < retryNotBefore) return
        }
        // A caller that finds a fetch already holding the lock returns instead of queueing behind
        // it.
        if (fetchMutex.isLocked) return
        withContext(workerDispatcher) {
            fetchMutex.withLock {
                // Without device info the fetch stops here and no backoff is set, so the next call
                // tries again.
                val currentDevice = appticsDeviceManager.getCurrentDeviceInfo() ?: return@withContext
                val currentUser = appticsUserManager.getCurrentUser()
                var response = request(currentDevice.rowId, currentUser)
                // The device-only retry happens only when the first request was made with a user.
                if (!response.isSuccess && currentUser != null) {
                    // Fetch failed for the active user; retry without a user under the device identity.
                    response = request(currentDevice.rowId, null)
                }
                if (!response.isSuccess) {
                    // With RETRY_BACKOFF_IN_MILLIS, a failure at time T makes non-forced calls
                    // return until T + 300000.
                    retryNotBefore = clock() + RETRY_BACKOFF_IN_MILLIS
                    DebugLogger.debug("SdkConfig - fetch failed (${response.statusCode}); keeping the stored config.")
                } else {
                    val config = SdkConfig.fromJson(response.dataJson, clock())
                    // The re-serialized config is both the stored string and the cache key, so
                    // current() hits the cache on its next call.
                    val changed = config.toJson().toString()
                    preferences.edit(commit = true) {
                        putString("sdkConfigJson", changed)
                        putLong("sdkConfigNextCheckAfter", config.nextCheckAfter)
                    }
                    cached = changed to config
                    // Flags are applied only after the new config is stored and cached.
                    apply(config)
                    // Drop getupdates-disabled entries that /config now reports as enabled.
                    getUpdatesDisabled()
                        .filter { config.moduleStatus[it] == true }
                        .takeIf { it.isNotEmpty() }
                        ?.let { storeGetUpdatesDisabled(getUpdatesDisabled() - it.toSet()) }
                    // nextCheckAfter is already stored, so it sets the next regular fetch.
                    DebugLogger.debug("SdkConfig - stored: modules=${config.moduleStatus}, nextCheckAfter=${config.nextCheckAfter}")
                }
            }
        }
    }

    // Any failure but cancellation is logged and reported as an API failure response.
    private suspend fun request(deviceRowId: Int, user: AppticsUserInfo?): AppticsResponse =
        runCatching {
            // userRowId is -1 when no user is supplied.
            appticsAuthProtocol.makeNetworkRequestWithAuth(
                deviceRowId = deviceRowId,
                userRowId = user?.rowId ?: -1
            ) { network, accessToken, appInfo, userInfo ->
                network.callWith(
                    request = AppticsHttpService.getSdkConfig(
                        authToken = "Bearer $accessToken",
                        mapid = appInfo.appticsMapId,
                        apid = appInfo.appticsApid,
                        // Device id when a user is present, anonymous id otherwise.
                        deviceId = if (userInfo != null) appInfo.deviceId else null,
                        anonDeviceId = if (userInfo == null) appInfo.anonymousId else null,
                        userId = userInfo?.appticsUserId,
                        orgId = userInfo?.appticsOrgId?.takeIf { it.isNotBlank() },
                        portalId = dcProcessorController.getZsoId(appInfo.dc),
                        projectID = dcProcessorController.getProjectId(appInfo.dc),
                        frameworkId = appInfo.appticsFrameworkId,
                        appVersionId = appInfo.appticsAppVersionId,
                        // Sent only when the device's DC differs from the base URL.
                        targetDc = appInfo.dc.takeIf { it.isNotEmpty() && it != dcProcessorController.getBaseUrl() }
                    )
                )
            }
        }.getOrElse {
            // Rethrowing keeps coroutine cancellation propagating instead of turning it into a
            // failure response.
            if (it is CancellationException) throw it
            DebugLogger.error("SdkConfig - request failed", it)
            AppticsResponse.apiFailureResponse()
        }

    // The timezone is applied only when the config has one, while quartz is applied on every call.
    private fun apply(config: SdkConfig) {
        config.timezone?.let(flagApplier::applyTimezone)
        flagApplier.applyQuartz(config.quartz)
    }

    companion object {
        /**
         * Five minutes, which is 300000 ms.
         */
        private const val RETRY_BACKOFF_IN_MILLIS = 5 * 60 * 1000L
    }
}

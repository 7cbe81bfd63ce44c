/*
 * Fetches update data for the rating, in-app update, remote config and cross promotion modules
 * from the getupdates endpoint and routes each module's JSON to its own observable stream.
 * fetchAndDispatchUpdates is the entry point: it checks the deferred-start and connectivity gates,
 * then runs the SDK config fetch alongside fetchUpdates. fetchUpdates applies the throttle, resets
 * the stored flag time when the module list, app version or language has changed, and makes the
 * authenticated request under updatesMutex. publishResult then merges the response with the cached
 * JSON in preferences through publishModule, and saves the cache along with the flag time, module
 * list, language and version that the next call compares against. fetchUpdatesForModule is a
 * single-module query that shares the mutex but leaves the cache, flag time and streams untouched.
 */
package com.zoho.apptics.core.moduleupdates

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.MutableLiveData
import com.zoho.apptics.DebugLogger
import com.zoho.apptics.common.Apptics
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.getCurrentTime
import com.zoho.apptics.core.getDeviceLocale
import com.zoho.apptics.core.getAppVersionName
import com.zoho.apptics.core.getJwtEncodedPayloadString
import com.zoho.apptics.core.isConnected
import com.zoho.apptics.core.config.SdkConfig
import com.zoho.apptics.core.config.SdkConfigManager
import com.zoho.apptics.core.config.ServerTrackingFlagApplier
import com.zoho.apptics.core.dc.AppticsDCSwitcher
import com.zoho.apptics.core.dc.DCProcessorController
import com.zoho.apptics.core.device.AppticsDeviceManager
import com.zoho.apptics.core.network.AppticsAuthProtocol
import com.zoho.apptics.core.network.AppticsHttpService
import com.zoho.apptics.core.network.AppticsResponse
import com.zoho.apptics.core.quartz.ScreenRecordingEventBus
import com.zoho.apptics.core.user.AppticsUserManager
import com.zoho.apptics.core.user.UserSwitchedListener
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONObject

/**
 * workerDispatcher is a var, so the dispatcher used by fetchAndDispatchUpdates can be replaced
 * after construction; fetchUpdatesForModule always uses Dispatchers.IO instead.
 */
internal class AppticsModuleUpdatesImpl(
    private val context: Context,
    private val preferences: SharedPreferences,
    private val appticsDeviceManager: AppticsDeviceManager,
    private val appticsAuthProtocol: AppticsAuthProtocol,
    private val appticsUserManager: AppticsUserManager,
    private val screenRecordingEventBus: ScreenRecordingEventBus,
    private val appticsDCSwitcher: AppticsDCSwitcher,
    private val dcProcessorController: DCProcessorController,
    private val sdkConfigManager: SdkConfigManager,
    private val flagApplier: ServerTrackingFlagApplier,
    var workerDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : AppticsModuleUpdates, UserSwitchedListener {

    private var lastFetchedTimeStamp = 0L // 0 until the first successful fetch; the throttle is skipped while 0.
    // Mutex blocks all stages of the fetch, so at any moment only one path - forced, auto throttled, auto un-throttled can be called.
    // This keeps the flagtime that is read, sent and written consistent with the cached module data.
    private val updatesMutex = Mutex()
    /**
     * Set to true at the end of every publishResult call, whatever the outcome. Until then, a
     * failed or offline fetch pushes null to every stream; after that, failures publish nothing
     * and the last values stay in place.
     */
    private val properValuesSetStatus = AtomicBoolean(false)

    private companion object {
        @Deprecated("Only for legacy automated tests.")
        const val THROTTLE_IN_MILLIS = 15000L
    }

    /**
     * A replay of 1 lets a collector that subscribes after the emission still receive the latest
     * rating data. publishResult uses tryEmit because it is not a suspend function.
     */
    private val rateUsResponse = MutableSharedFlow<JSONObject?>(replay = 1)
    override fun getRateUsResponse(): MutableSharedFlow<JSONObject?> = rateUsResponse

    /**
     * The LiveData streams are updated with postValue, which may be called from any thread;
     * publishResult is reached from worker coroutines.
     */
    private val appUpdatesResponse = MutableLiveData<JSONObject?>()
    override fun getAppUpdatesResponse(): MutableLiveData<JSONObject?> = appUpdatesResponse

    private val remoteConfigResponse = MutableLiveData<JSONObject?>()
    override fun getRemoteConfigResponse(): MutableLiveData<JSONObject?> = remoteConfigResponse

    private val crossPromoResponse = MutableLiveData<JSONObject?>()
    override fun getCrossPromoResponse(): MutableLiveData<JSONObject?> = crossPromoResponse

    /**
     * Holds the request start time of the last successful getupdates call, which is sent as
     * flagtime on the next request. 0 is written when a fetch is forced or when the stored module
     * list, app version or language no longer matches.
     */
    private fun getFlagTime(): Long = preferences.getLong("getUpdatesFlagTime", 0)

    /**
     * androidx edit applies the change asynchronously, but the in-memory preferences update at
     * once, so a following getFlagTime already returns the new value.
     */
    private fun setFlagTime(value: Long) {
        preferences.edit { putLong("getUpdatesFlagTime", value) }
    }

    init {
        // Registers this instance so that user switches reach onUserSwitched.
        appticsUserManager.setUserSwitchedListener(this)
    }

    /**
     * Returns one module's JSON, or null when offline, when there is no device info, when the
     * response fails, or when the response lacks the module's key. It publishes nothing and leaves
     * the cache, flag time and throttle timestamp unchanged.
     */
    override suspend fun fetchUpdatesForModule(module: AppticsModule.Modules): JSONObject? {
        if (!isConnected(context)) {
            return null
        }

        return withContext(Dispatchers.IO) {
            // Shares updatesMutex with fetchUpdates, so this waits for any running getupdates call
            // to finish first.
            updatesMutex.withLock {
                val deviceInfo = appticsDeviceManager.getCurrentDeviceInfo() ?: return@withLock null

                val response = appticsAuthProtocol.makeNetworkRequestWithAuth(deviceInfo.rowId) { net, token, curDeviceInfo, _ ->
                    val jsonObject = JSONObject().apply {
                        put("appversionid", curDeviceInfo.appticsAppVersionId)
                        put("osversionid", curDeviceInfo.osVersionId)
                        // Always sends 0 here, regardless of the stored flag time, which this path
                        // never reads or writes.
                        put("flagtime", 0L)
                        put("apilevel", android.os.Build.VERSION.SDK_INT)
                        // An explicit AppticsModule.locale takes precedence over the device
                        // locale.
                        val language = AppticsModule.locale?.toString() ?: getDeviceLocale(context)
                        put("languagecode", language)
                        put("moduleids", listOf(module.moduleId))
                    }

                    val auth = "Bearer $token"
                    val encoded = getJwtEncodedPayloadString(context, jsonObject.toString(), curDeviceInfo.dc)
                    val zsoid = dcProcessorController.getZsoId(curDeviceInfo.dc)
                    val projectid = dcProcessorController.getProjectId(curDeviceInfo.dc)
                    val customerownershipid = customerGroupId()
                    // A dc is passed only when it is non-empty and differs from the base URL. For
                    // example, an empty dc or one equal to getBaseUrl() becomes null.
                    val filteredDc = curDeviceInfo.dc.takeIf { it.isNotEmpty() && it != dcProcessorController.getBaseUrl() }

                    val retrofitCall = AppticsHttpService.getUpdates(
                        auth,
                        curDeviceInfo.appticsMapId,
                        curDeviceInfo.appticsApid,
                        curDeviceInfo.deviceId,
                        encoded,
                        zsoid,
                        projectid,
                        curDeviceInfo.appticsFrameworkId,
                        curDeviceInfo.appticsAppVersionId,
                        customerownershipid,
                        filteredDc
                    )
                    net.callWith(false, retrofitCall)
                }

                if (!response.isSuccess) return@withLock null

                // The tracking status is applied on every successful response, even when the
                // requested module's key is missing.
                sdkConfigManager.applyGetUpdatesStatus(SdkConfig.parseTrackingStatus(response.dataJson))

                // IN_APP_RATING and CROSS_PROMOTION fall through to else and return null even on
                // success.
                when (module) {
                    AppticsModule.Modules.IN_APP_UPDATE -> {
                        return@withLock if (response.dataJson.has("appupdate")) {
                            response.dataJson.getJSONObject("appupdate")
                        } else {
                            null
                        }
                    }
                    AppticsModule.Modules.REMOTE_CONFIG -> {
                        return@withLock if (response.dataJson.has("remoteconfig")) {
                            response.dataJson.getJSONObject("remoteconfig")
                        } else {
                            null
                        }
                    }
                    else -> null
                }
            }
        }
    }

    /**
     * Forced calls skip the throttle and reset the flag time; non-forced calls may return early
     * inside fetchUpdates.
     */
    override suspend fun fetchAndDispatchUpdates(isForced: Boolean) {
        // With deferNetworkStart on, nothing is fetched or published until the network has been
        // started.
        if (Apptics.deferNetworkStart && !AppticsModule.isNetworkStarted) {
            DebugLogger.debug("AppticsModuleUpdates - fetchAndDispatchUpdates blocked: deferNetworkStart enabled but start() not called.")
            return
        }

        if (!isConnected(context)) {
            // While offline, a failure is published only if nothing has been published yet. That
            // pushes nulls and re-delivers the cached Quartz rules; the throttle and flag time
            // stay unchanged.
            if (!properValuesSetStatus.get()) publishResult(AppticsResponse.apiFailureResponse(), emptyList(), "", 0L)
            return
        }
        // supervisorScope (vs coroutineScope) ensures a failing child doesn't cancel
        // fetchUpdates' caller. Both calls run on workerDispatcher.
        withContext(workerDispatcher) {
            // supervisorScope returns only after its launched child has completed as well, so this
            // function ends once both the config call and the getupdates call are done.
            supervisorScope {
                // config is an optimization, not a dependency gate. Launch
                // it independently so a stalled/failed config fetch never delays getupdates.
                // Failures are only logged.
                launch {
                    runCatching { sdkConfigManager.fetchIfDue(isForced) }
                        .onFailure { DebugLogger.error("AppticsModuleUpdates - config fetch failed", it) }
                }
                // Runs in the scope's own body, concurrently with the config launch. An exception
                // thrown here still propagates to the caller.
                fetchUpdates(isForced)
            }
        }
    }

    // Performs the actual getupdates network request.
    internal suspend fun fetchUpdates(isForced: Boolean) {
        updatesMutex.withLock {
            // Example: with lastFetchedTimeStamp = 100000, a call at 110000 returns, because 10000
            // < 15000, while a call at 116000 proceeds. Only successful calls set the timestamp,
            // so failures never throttle.
            if (!isForced && lastFetchedTimeStamp != 0L && getCurrentTime() - lastFetchedTimeStamp < THROTTLE_IN_MILLIS) return
            if (isForced) setFlagTime(0L)

            // Only modules enabled in the SDK config are requested.
            val fetchedModules: List<Int> = listOfNotNull(
                AppticsModule.getModuleId(AppticsModule.Modules.IN_APP_RATING),
                AppticsModule.getModuleId(AppticsModule.Modules.REMOTE_CONFIG),
                AppticsModule.getModuleId(AppticsModule.Modules.IN_APP_UPDATE),
                AppticsModule.getModuleId(AppticsModule.Modules.CROSS_PROMOTION)
            ).filter { sdkConfigManager.isModuleEnabled(it) }
            // listOfNotNull drops any null id from getModuleId before the enabled filter, so the
            // list holds at most four ids.
            DebugLogger.debug("AppticsModuleUpdate: requesting modules=$fetchedModules")
            // Computed once so that the same language is sent, compared with the stored one and
            // saved.
            val languageUsed = AppticsModule.locale?.toString() ?: getDeviceLocale(context)

            // With no modules to request, no network call is made. A locally built success
            // response goes to publishResult, and because the published set is empty, every stream
            // receives null, every module key leaves the cache and the flag time becomes the
            // current time.
            if (fetchedModules.isEmpty()) {
                val trackingStatus = AppticsResponse()
                trackingStatus.isSuccess = true
                publishResult(trackingStatus, fetchedModules, languageUsed, getCurrentTime())
                return
            }

            // Holds comma-separated ids of the modules published by the last successful call.
            val fetchedForPrefs = preferences.getString("updatesFetchedFor", "") ?: ""

            val currentSet = fetchedModules.toSet()

            // Example: "1, 3" parses to {1, 3}. An empty stored string splits to [""], which
            // parses to an empty set, so the first call always resets the flag time.
            val prefsSet = fetchedForPrefs.split(",").mapNotNull { it.trim().toIntOrNull() }.toSet()

            // The flag time resets only when a newly requested module is missing from the stored
            // set. For example, a stored {1, 2} with a current {1} keeps it, while a current {1,
            // 2, 3} resets it.
            if (!currentSet.all { it in prefsSet }) {
                setFlagTime(0L)
            }

            // The version saved by the last successful publish; any mismatch, including a first
            // run with "", resets the flag time.
            val shippedVersion = preferences.getString("updatesFetchedVersion", "")
            val currentVersion = getAppVersionName(context)
            if (shippedVersion != currentVersion) {
                setFlagTime(0L)
            }

            // A language change also resets the flag time, because the stored module data was
            // fetched for the old language.
            val lang = preferences.getString("updatesLang", "") ?: ""
            val currentLanguage = languageUsed
            if (lang != currentLanguage) {
                setFlagTime(0L)
            }

            val device = appticsDeviceManager.getCurrentDeviceInfo()

            // Without device info there is no request. Nothing is published unless nothing has
            // been published yet, in which case nulls go out.
            if (device == null) {
                if (!properValuesSetStatus.get()) publishResult(AppticsResponse.apiFailureResponse(), emptyList(), "", 0L)
                return
            }

            // Taken before the request, so the stored flag time is the moment the request started,
            // not when the response arrived.
            val callTimeStamp = getCurrentTime()

            DebugLogger.debug("AppticsModuleUpdate: getupdates flagtime=${getFlagTime()} modules=$fetchedModules")
            // Builds the same request as fetchUpdatesForModule except for flagtime and the module
            // list. getFlagTime is read inside the lambda, after the resets above have been
            // applied.
            val response = appticsAuthProtocol.makeNetworkRequestWithAuth(device.rowId) { net, token, deviceInfo, _ ->
                val jsonObject = JSONObject().apply {
                    put("appversionid", deviceInfo.appticsAppVersionId)
                    put("osversionid", deviceInfo.osVersionId)
                    put("flagtime", getFlagTime())
                    put("apilevel", android.os.Build.VERSION.SDK_INT)
                    put("languagecode", currentLanguage)
                    put("moduleids", fetchedModules)
                }

                val auth = "Bearer $token"
                val encoded = getJwtEncodedPayloadString(context, jsonObject.toString(), deviceInfo.dc)
                val zsoid = dcProcessorController.getZsoId(deviceInfo.dc)
                val projectid = dcProcessorController.getProjectId(deviceInfo.dc)
                val customerownershipid = customerGroupId()
                val filteredDc = deviceInfo.dc.takeIf { it.isNotEmpty() && it != dcProcessorController.getBaseUrl() }

                val retrofitCall = AppticsHttpService.getUpdates(
                    auth,
                    deviceInfo.appticsMapId,
                    deviceInfo.appticsApid,
                    deviceInfo.deviceId,
                    encoded,
                    zsoid,
                    projectid,
                    deviceInfo.appticsFrameworkId,
                    deviceInfo.appticsAppVersionId,
                    customerownershipid,
                    filteredDc
                )
                net.callWith(false, retrofitCall)
            }

            // Only success advances the throttle timestamp, so a failed call can be retried at
            // once.
            if (response.isSuccess) {
                lastFetchedTimeStamp = getCurrentTime()
            }

            // Failures go to publishResult as well; it decides whether to emit nulls based on
            // properValuesSetStatus.
            publishResult(response, fetchedModules, currentLanguage, callTimeStamp)
        }
    }

    /**
     * On success, it saves the flag time, the module list, the language and the version, routes
     * each module through publishModule against the cached JSON, and then writes the updated cache
     * back. On a failure before any publish, it emits null on all four streams.
     */
    private fun publishResult(response: AppticsResponse, fetchedModules: List<Int>, currentLanguage: String, callTimeStamp: Long) {
        DebugLogger.debug("AppticsModuleUpdate: publishing results")
        if (response.isSuccess) {
            DebugLogger.debug("AppticsModuleUpdate: publishing success response from network")
            val cached = preferences.getString("updatesInfo", null)
            // Initializing cached even if preferences has nothing cached, to avoid NPE
            val cachedJson = cached?.let { JSONObject(it) } ?: JSONObject()

            // Applies the tracking status carried by the successful getupdates response.
            sdkConfigManager.applyGetUpdatesStatus(SdkConfig.parseTrackingStatus(response.dataJson))

            // A module is published only if it was requested and is currently enabled in SdkConfig:
            //       • enabled       → route the fresh value (+ freshen the cache)
            //       • disabled      → publish null, NEVER the cache
            val modulesToPublish = fetchedModules.filter { sdkConfigManager.isModuleEnabled(it) }.toSet()

            // Stored only on success, so a failed call sends the same flag time again next time.
            setFlagTime(callTimeStamp)
            preferences.edit {
                // Saves modulesToPublish rather than fetchedModules, so a module disabled after
                // the request is not recorded as fetched, and it triggers a reset once it is
                // requested again.
                putString("updatesFetchedFor", modulesToPublish.joinToString(","))
                putString("updatesLang", currentLanguage)
                putString("updatesFetchedVersion", getAppVersionName(context))
            }

            // Each of the four modules is routed independently; any module outside
            // modulesToPublish receives null and loses its cache entry.
            publishModule(AppticsModule.Modules.IN_APP_RATING, response.dataJson, cachedJson, modulesToPublish) {
                rateUsResponse.tryEmit(it)
            }
            publishModule(AppticsModule.Modules.IN_APP_UPDATE, response.dataJson, cachedJson, modulesToPublish) {
                appUpdatesResponse.postValue(it)
            }
            publishModule(AppticsModule.Modules.REMOTE_CONFIG, response.dataJson, cachedJson, modulesToPublish) {
                remoteConfigResponse.postValue(it)
            }
            publishModule(AppticsModule.Modules.CROSS_PROMOTION, response.dataJson, cachedJson, modulesToPublish) {
                crossPromoResponse.postValue(it)
            }

            // Written after all four publishModule calls, because they add fresh entries to
            // cachedJson and remove disabled ones.
            preferences.edit { putString("updatesInfo", cachedJson.toString()) }
        } else if (!properValuesSetStatus.get()) {
            DebugLogger.debug("AppticsModuleUpdate: Emitting null")
            rateUsResponse.tryEmit(null)
            appUpdatesResponse.postValue(null)
            remoteConfigResponse.postValue(null)
            crossPromoResponse.postValue(null)
            // Re-deliver the cached Quartz rules when no proper values have been published yet.
            flagApplier.republishCachedQuartz()
        }
        // Set after both branches, so only the first failure ever pushes nulls.
        properValuesSetStatus.set(true)
    }

    /**
     * Example: with enabledNow = {the module's id}, a response lacking the key and a cache holding
     * it, the cached copy is published. If the id is absent from enabledNow, the cache entry is
     * removed and null is published, whatever the response holds.
     */
    private fun publishModule(
        module: AppticsModule.Modules,
        json: JSONObject,
        cache: JSONObject,
        enabledNow: Set<Int>,
        publish: (JSONObject?) -> Unit,
    ) {
        val copy: JSONObject? = if (module.moduleId !in enabledNow) {
            // disabled or not requested this call → null, never the cache
            DebugLogger.debug("AppticsModuleUpdate: ${module.key} disabled or not requested; publishing null")
            cache.remove(module.key)
            null
        } else {
            when {
                json.has(module.key) -> {                  // (1) enabled + fresh → use it, and write it through to the cache before publishing
                    val fresh = json.getJSONObject(module.key)
                    cache.remove(module.key)
                    cache.put(module.key, fresh)
                    fresh
                }
                cache.has(module.key) -> {                 // (2) enabled + no fresh entry this call → the cached copy
                    DebugLogger.debug("AppticsModuleUpdate: ${module.key} not in response; publishing the cached copy")
                    cache.getJSONObject(module.key)
                }
                else -> null
            }
        }
        publish(copy)
    }

    override suspend fun onUserSwitched(isLogout: Boolean) {
        // Short-circuit evaluation means the DC swap is attempted only on logout. When it reports
        // true, no fetch follows; in every other case, a forced fetch runs.
        if (isLogout && appticsDCSwitcher.swapToDefaultDCForLogout()) {
            return
        }

        // Otherwise refresh the updates.
        fetchAndDispatchUpdates(true)
    }

    // Org id of the current user, or null when there is no user or the id is blank.
    internal suspend fun customerGroupId(): String? = appticsUserManager.getCurrentUser()?.appticsOrgId?.takeIf { it.isNotBlank() }

}

/*
 * Provides the shared base for SDK feature modules and a companion object that holds state for the
 * whole process. Each subclass supplies its `Modules` identity, optional lifecycle listeners and
 * `onInit`. `initModule` runs the core setup from `AppticsCoreGraph` once per process, then hands
 * control to the subclass. The companion reads session data, server-side module switches and
 * device details through `AppticsCoreGraph`. Most of those reads return fixed defaults until the
 * graph is initialized. Background stats upload is queued as unique `WorkManager` work, so a new
 * request replaces any pending one.
 */
package com.zoho.apptics.core

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.zoho.apptics.DebugLogger
import com.zoho.apptics.core.config.sdkConfigModuleId
import com.zoho.apptics.core.device.DeviceOrientations
import com.zoho.apptics.core.device.DeviceType
import com.zoho.apptics.core.di.AppticsCoreGraph
import com.zoho.apptics.core.engage.AppticsEngagementType
import com.zoho.apptics.core.engage.EngagementManager
import com.zoho.apptics.core.exceptions.ANRManager
import com.zoho.apptics.core.exceptions.AppticsCrashCallback
import com.zoho.apptics.core.exceptions.ExceptionManager
import com.zoho.apptics.core.feedback.IZAFeedbackManager
import com.zoho.apptics.core.lifecycle.ActivityLifeCycleListener
import com.zoho.apptics.core.lifecycle.AppLifeCycleListener
import com.zoho.apptics.core.lifecycle.FragmentLifeCycleListener
import com.zoho.apptics.core.quartz.ScreenRecordingEventBus
import com.zoho.apptics.core.remotelogging.RemoteLogsManager
import com.zoho.apptics.core.session.OrphanedSession
import com.zoho.apptics.core.session.SessionReference
import com.zoho.apptics.pns.ZANotificationIdReceiver
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.sync.Mutex

abstract class AppticsModule {

    /**
     * Holds the preferences on first read of `preference`, so the file is looked up only once per
     * module instance.
     */
    private var modulePreferences: SharedPreferences? = null

    /**
     * Kotlin `lazy` builds the manager on first access, not at construction, and later reads get
     * the same instance.
     */
    internal val engagementManager: EngagementManager by lazy {
        engagementManagerInit()
    }

    internal val anrManager: ANRManager by lazy {
        anrManagerInit()
    }

    internal val exceptionManager: ExceptionManager by lazy {
        exceptionManagerInit()
    }

    internal val feedbackManager: IZAFeedbackManager by lazy {
        feedbackManagerInit()
    }

    internal val notificationIdReceiver: ZANotificationIdReceiver by lazy {
        notificationIdReceiverInit()
    }

    internal val remoteLogsManager: RemoteLogsManager by lazy {
        remoteLogsManagerInit()
    }

    /**
     * Runs at the end of every `initModule` call, including calls where the one-time core setup is
     * skipped.
     */
    abstract fun onInit()

    /**
     * `getModuleId` returns the `moduleId` stored here, and `preference` opens the file named by
     * `prefFileName`. Several entries share the same `moduleId` and `key` values.
     */
    enum class Modules(val moduleId: Int, val key: String, val prefFileName: String) {
        ANALYTICS(-1, "", "analytics_settings"),
        CRASH_TRACKER(-1, "", "apptics_crash_settings"),
        IN_APP_FEEDBACK(-1, "", "feedback_settings"),
        QUARTZ(-1, "", ""),
        IN_APP_UPDATE(3, "appupdate", "appticsAppUpdateFileName"),
        IN_APP_RATING(1, "rateus", "inAppRatingsSettings"),
        REMOTE_CONFIG(2, "remoteconfig", "rc_settings"),
        CROSS_PROMOTION(7, "crosspromo", ""),
        LOGGER(-1, "", ""),
        PUSH_NOTIFICATION(-1, "", "")
    }

    /**
     * This value decides equality, the hash code and which preference file the module uses.
     */
    abstract val moduleName: Modules

    abstract val moduleActivityLifeCycle: ActivityLifeCycleListener?

    abstract val moduleAppLifeCycle: AppLifeCycleListener?

    abstract val moduleFragmentLifeCycle: FragmentLifeCycleListener?

    val preference: SharedPreferences
        get() {
            // Fetched on the first call only; later calls return the cached instance.
            if (modulePreferences == null) {
                modulePreferences = getContext().getSharedPref(moduleName.prefFileName)
            }
            return modulePreferences!!
        }

    companion object {
        /**
         * Because `equals` and `hashCode` use only `moduleName`, the set keeps at most one module
         * per `Modules` constant.
         */
        internal val modulesRegistry = mutableSetOf<AppticsModule>()
        /**
         * Returns 0 before the core graph is initialized, which also makes `isValidSession` false.
         */
        val sessionStartTime: Long
            get() {
                return if (AppticsCoreGraph.isInitialized())
                    AppticsCoreGraph.sessionManager.currentSessionStartTime
                else {
                    0L
                }
            }

        internal val orphanedSession: OrphanedSession?
            get() {
                return if (AppticsCoreGraph.isInitialized())
                    AppticsCoreGraph.sessionManager.orphanedSession
                else {
                    null
                }
            }

        /**
         * Returns `SessionReference.NONE` until the core graph is initialized.
         */
        internal fun resolveSessionReference(): SessionReference {
            return if (AppticsCoreGraph.isInitialized())
                AppticsCoreGraph.sessionManager.resolveSessionReference()
            else SessionReference.NONE
        }

        /**
         * Same fallback as `resolveSessionReference`, but resolved for the given timestamp.
         */
        internal fun resolveSessionReferenceAt(timeStamp: Long): SessionReference {
            return if (AppticsCoreGraph.isInitialized())
                AppticsCoreGraph.sessionManager.resolveSessionReferenceAt(timeStamp)
            else SessionReference.NONE
        }

        private val isInitialized = AtomicBoolean(false)
        private val initMutex = Mutex()
        private const val VALID_SESSION_TIME_IN_MILLIS = 2000L
        /**
         * The getter ignores the stored field and recomputes on each read. A session counts as
         * valid once it has run for at least 2000 ms: started 1500 ms ago gives false, 2500 ms ago
         * gives true.
         */
        var isValidSession: Boolean = false
            private set(value) {
                field = value
            }
            get() = if (sessionStartTime == 0L) false else {
                System.currentTimeMillis() - sessionStartTime >= VALID_SESSION_TIME_IN_MILLIS
            }

        /**
         * Kept in the core preferences under "timezone_pref". Assigning null leaves the stored
         * value unchanged.
         */
        var timeZoneString: String?
            get() {
                return AppticsCoreGraph.corePreference.getString("timezone_pref", null)
            }
            set(timeStamp: String?) {
                timeStamp?.let {
                    AppticsCoreGraph.corePreference.edit().putString("timezone_pref", timeStamp).apply()
                }
            }


        /**
         * Before the graph is initialized every module is reported as enabled, so tracking is not
         * blocked during startup.
         */
        fun isModuleTrackingEnabled(moduleId: Int): Boolean {
            return if (AppticsCoreGraph.isInitialized()) {
                AppticsCoreGraph.sdkConfigManager.isModuleEnabled(moduleId)
            } else {
                true
            }
        }

        /**
         * Engagement types with no mapped config module id are always treated as enabled.
         */
        internal fun isEngagementTypeEnabledByServer(
            engagementType: AppticsEngagementType
        ): Boolean {
            return engagementType.sdkConfigModuleId()?.let { moduleId ->
                isModuleTrackingEnabled(moduleId)
            } ?: true
        }

        private const val BACKGROUND_SYNC_WORK_ID = "AppticsStatsSync"

        /**
         * Half the live sync interval; with the default 10000 ms this gives 5000 ms.
         */
        internal val flushThrottleMillis get() = liveSyncIntervalMillis / 2

        private const val DEFAULT_LIVE_SYNC_INTERVAL_IN_MILLIS = 10_000L

        @Volatile
        internal var isNetworkStarted = false
        var isDebugViewEnabled: Boolean = false
            internal set
        var singleAppRecordingState: Boolean = true
            internal set
        var themeRes: Int = 0
            internal set
        var popupThemeRes: Int = 0
            internal set
        internal val appLifecycleListeners = arrayListOf<AppLifeCycleListener>()
        internal val activityLifecycleListeners = arrayListOf<ActivityLifeCycleListener>()
        internal val fragmentLifeCycleListener = arrayListOf<FragmentLifeCycleListener>()
        var isQuartzEnabled: Boolean = false
            private set
        var statusBarAppearance = false
            internal set
        var localDataEncryption = false
        var dynamicTheming = false
            internal set
        var locale: Locale? = null
            internal set
        var defaultTrackingStatus: Int = -1
            private set
        var anonymityType: Int = -1
            private set
        var batteryLevelIn: Int = 0
            internal set
        var lastPauseTimestamp: Long = 0L
            internal set
        var isLiveTrackingEnabled: Boolean = true
            internal set

        /**
         * The setter clamps to the default floor: 4000 becomes 10000, while 30000 is kept.
         */
        var liveSyncIntervalMillis: Long = DEFAULT_LIVE_SYNC_INTERVAL_IN_MILLIS
            internal set(value) {
                field = maxOf(value, DEFAULT_LIVE_SYNC_INTERVAL_IN_MILLIS)
            }

        private val lock: Any = Any()

        /**
         * Listeners are deduplicated with `contains`, so registering the same listener twice adds
         * it once.
         */
        internal fun addAppLifecyleListener(appLifeCycleListener: AppLifeCycleListener) {
            if (!appLifecycleListeners.contains(appLifeCycleListener)) {
                appLifecycleListeners.add(appLifeCycleListener)
            }
        }

        internal fun addActivityLifecycleListener(appLifeCycleListener: ActivityLifeCycleListener) {
            if (!activityLifecycleListeners.contains(appLifeCycleListener)) {
                activityLifecycleListeners.add(appLifeCycleListener)
            }
        }

        internal fun addFragmentLifeCycleListener(listener: FragmentLifeCycleListener) {
            if (!fragmentLifeCycleListener.contains(listener)) {
                fragmentLifeCycleListener.add(listener)
            }
        }

        /**
         * The work runs only while the battery is not low and a network is connected. It starts
         * after a 5 minute delay and retries with exponential backoff from 60 minutes. REPLACE
         * cancels any pending run, so each call restarts the delay.
         */
        internal fun scheduleWork() {
            try {
                val batteryNotLow = Constraints.Builder()
                    .setRequiresBatteryNotLow(true)
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()

                val syncWorker = OneTimeWorkRequest.Builder(StatsSyncWorker::class.java)
                    .setConstraints(batteryNotLow)
                    .setInitialDelay(5, TimeUnit.MINUTES)
                    .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 60, TimeUnit.MINUTES)
                    .addTag(BACKGROUND_SYNC_WORK_ID)
                    .build()

                WorkManager.getInstance(AppticsCoreGraph.appContext)
                    .enqueueUniqueWork(
                        BACKGROUND_SYNC_WORK_ID,
                        ExistingWorkPolicy.REPLACE,
                        syncWorker
                    )
            } catch (e: IllegalStateException) {
                // `WorkManager.getInstance` throws `IllegalStateException` when WorkManager is not
                // initialized; that case is only logged here.
                DebugLogger.error("AppticsModule", e)
            }
        }

        /**
         * These device getters call the helper on every read and cache nothing. Most of them need
         * `AppticsCoreGraph.appContext` to be set.
         */
        val ROM: String
            get() {
                return getTotalROM()
            }
        val currentOsVersion: String
            get() {
                return getOsVersion()
            }
        val isConnected: Boolean
            get() {
                return isConnected(AppticsCoreGraph.appContext)
            }

        val totalRAM: String
            get() {
                return getTotalRAM(AppticsCoreGraph.appContext)
            }

        val edgeStatus: String
            get() {
                return getEdgeStatus(AppticsCoreGraph.appContext)
            }

        internal val orientation: DeviceOrientations
            get() {
                return getOrientation(AppticsCoreGraph.appContext)
            }

        val serviceProvider: String
            get() {
                return getServiceProvider(AppticsCoreGraph.appContext)
            }

        val networkStatus: Int
            get() {
                return getNetworkStatus(AppticsCoreGraph.appContext)
            }

        val appVersionName: String
            get() {
                return getAppVersionName(AppticsCoreGraph.appContext)
            }

        internal val deviceType: DeviceType
            get() {
                return getDeviceType(AppticsCoreGraph.appContext)
            }

        val countryName: String?
            get() {
                return getCountryName(AppticsCoreGraph.appContext)
            }

        val showLogState: Boolean
            get() {
                return AppticsCoreGraph.dcProcessorController.getShowLog()
            }

        /**
         * Returns null when no registered module uses that enum. Otherwise it returns the enum's
         * own `moduleId`, which may be -1.
         */
        fun getModuleId(module: Modules): Int? {
            return modulesRegistry.find { moduleEntry ->
                moduleEntry.moduleName == module
            }?.moduleName?.moduleId
        }

        val batteryLevel: Int
            get() {
                return getBatteryLevel(AppticsCoreGraph.appContext)
            }

        /**
         * The context is taken only before the graph is initialized; calls after that are ignored.
         */
        fun setContext(context: Context) {
            if (!AppticsCoreGraph.isInitialized()) {
                AppticsCoreGraph.appContext = context
            }
        }
    }

    internal fun initModule(currentActivity: Activity? = null, isActivityResumed: Boolean = true) {
        // `getAndSet` lets only the first caller in the process run core setup, even when several
        // modules initialize at once.
        if (!isInitialized.getAndSet(true)) {
            AppticsCoreGraph.run {
                // Device and user managers start first. The crash listener and orphaned session
                // recovery follow, all before the lifecycle dispatcher receives the current
                // activity.
                appticsDeviceManager.init()
                appticsUserManager.init()
                appticsUncaughtExceptionHandler.addCrashListener(crashListener)
                sessionManager.recoverOrphanedSession()
                appticsLifeCycleDispatcher.init(currentActivity, isActivityResumed)
                // Both values are copied into the companion so they can be read later without the
                // controller.
                defaultTrackingStatus = dcProcessorController.getDefaultTrackingState()
                anonymityType = dcProcessorController.getAnonymityType()
                with(appticsDeviceTrackingState) {
                    // A stored state of -2 is replaced. Default status 1 with anonymity 0 gives 1,
                    // status 1 with any other anonymity gives 4, and any other status gives -1.
                    if (getCurrentTrackingState() == -2) {
                        setCurrentTrackingState(
                            if (defaultTrackingStatus == 1) {
                                if (anonymityType == 0) {
                                    1
                                } else 4
                            } else -1
                        )
                    }
                }
                // Runs last, after the session and tracking state are in place.
                appticsEngagementManager.recoverInMemSnapshot()
            }
        }
        // Subclass setup runs on every call, after core setup has finished or was already done.
        onInit()
    }

    protected fun storeHeatmapDataPoint(json: String) =
        AppticsCoreGraph.appticsHeatmapManager.storeDataPoint(json)

    fun getContext(): Context {
        return AppticsCoreGraph.appContext
    }

    /**
     * Null when no activity has been recorded or its weak reference has been cleared.
     */
    protected fun getCurrentActivity() = AppticsCoreGraph.appticsLifeCycleDispatcher.currentActivity?.get()

    protected fun getRatingsModuleConfiguration() = AppticsCoreGraph.appticsModuleUpdates.getRateUsResponse()

    /**
     * Suspends, so it must be called from a coroutine.
     */
    protected suspend fun getColdUpdatesForModule(module: Modules) =
        AppticsCoreGraph.appticsModuleUpdates.fetchUpdatesForModule(module)

    protected fun getAppUpdateModuleConfiguration() = AppticsCoreGraph.appticsModuleUpdates.getAppUpdatesResponse()

    protected fun getCrossPromoModuleConfiguration() = AppticsCoreGraph.appticsModuleUpdates.getCrossPromoResponse()

    protected fun getRCModuleConfiguration() = AppticsCoreGraph.appticsModuleUpdates.getRemoteConfigResponse()

    protected fun getScreenRecordingEventBus(): ScreenRecordingEventBus = AppticsCoreGraph.screenRecordingEventBus

    protected fun addCrashObserver(callBack: AppticsCrashCallback) {
        AppticsCoreGraph.appticsUncaughtExceptionHandler.addCrashListener(callBack)
    }

    protected fun isAppInForeground(): Boolean {
        return AppticsCoreGraph.appticsLifeCycleDispatcher.isInForeground
    }

    /**
     * Writes the companion flag, so the value is shared by all modules.
     */
    protected fun setQuartzStatus(status: Boolean) {
        isQuartzEnabled = status
    }

    protected fun removeCrashObserver(callBack: AppticsCrashCallback) {
        AppticsCoreGraph.appticsUncaughtExceptionHandler.removeCrashListener(callBack)
    }

    protected fun scheduleBgSyncJob() {
        scheduleWork()
    }

    /**
     * Two modules are equal when they share a `moduleName`, whatever their other state.
     */
    override fun equals(other: Any?): Boolean {
        return other is AppticsModule && other.moduleName == moduleName
    }

    override fun hashCode(): Int {
        return moduleName.hashCode()
    }
}

/*
 * Entry point that sets up the SDK and gates its network work. init first picks the data-center
 * processor from the saved "dc_name" preference, registers the feature modules once by reflection,
 * and starts a launch session. It then initializes every registered module, either at once or,
 * when resetOnDCSwitch sees a changed base URL, on the main thread after identity resets. The
 * public flags are read by later calls: deferNetworkStart and preferUserDCForEngagements can block
 * flush, releaseNetworkHold and update fetching. Sync, fetch and DC-switch work runs in new IO
 * coroutine scopes, so callers are not told when it finishes.
 */
package com.zoho.apptics.common

import android.app.Activity
import android.app.Application

import com.zoho.apptics.DebugLogger
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.DCChangeListener
import com.zoho.apptics.core.DCType
import com.zoho.apptics.core.di.AppticsCoreGraph
import com.zoho.apptics.core.isUserDCConfigured

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object Apptics {

    /**
     * Read by flush: while true and releaseNetworkHold has not yet set isNetworkStarted, flush
     * returns without syncing.
     */
    @JvmStatic
    var deferNetworkStart: Boolean = false
    /**
     * When true and no user DC is configured, flush, the releaseNetworkHold coroutine and the
     * DC-switch path of init all skip their fetch or sync.
     */
    @JvmStatic
    var preferUserDCForEngagements: Boolean = false
    /**
     * Makes init compare the stored "base_dc" value with the current base URL and run the reset
     * path when they differ.
     */
    @JvmStatic
    var resetOnDCSwitch: Boolean = false

    @JvmStatic
    var retainUserPreferenceOnReset: Boolean = false

    /**
     * In milliseconds; the default 10000 is ten seconds.
     */
    @JvmStatic
    var sessionResumeWindowMs: Long = 10000L

    /**
     * Optional debug device label. Defaults to `null`.
     */
	 @JvmStatic
	 var debugDeviceName: String? = null   
	 

	 
	
	/**
	 * Guarded by registrationLock, so modules are registered only once per process even if init
	 * runs repeatedly or from several threads.
	 */
	private var modulesRegistered = false
	private val registrationLock = Any()

    /**
     * isNetworkStarted is set before the coroutine's user-DC check, so if that check skips the
     * work, later calls still return early and do not retry.
     */
    fun releaseNetworkHold() {
        if (!AppticsCoreGraph.isInitialized()) {
            DebugLogger.error("Apptics - releaseNetworkHold() called before init(). Ignoring.")
            return
        }
        if (AppticsModule.isNetworkStarted) return
        AppticsModule.isNetworkStarted = true
        CoroutineScope(Dispatchers.IO).launch {
            if (preferUserDCForEngagements &&
                !AppticsCoreGraph.corePreference.isUserDCConfigured()
            ) {
                return@launch
            }
            // Both calls run in one coroutine, so the sync starts only after
            // fetchAndDispatchUpdates returns.
            AppticsCoreGraph.appticsModuleUpdates.fetchAndDispatchUpdates()
            AppticsCoreGraph.syncManager.doSync()
        }
    }

	fun init(application: Application) {
		init(application, null)
	}

	/**
	 * Keeps the activity so the no-switch path can hand it straight to each module.
	 */
	fun init(activity: Activity) {
		val application: Application = activity.getApplication()
		init(application, activity)
	}

    /**
     * Fire-and-forget: returns before processInMemEngagements has run.
     */
    fun persistInMemData() {
        CoroutineScope(Dispatchers.IO).launch {
            AppticsCoreGraph.appticsEngagementManager.processInMemEngagements()
        }
    }

    /**
     * Both checks run on the caller's thread; only the sync itself moves to IO.
     */
    fun flush() {
        if (deferNetworkStart && !AppticsModule.isNetworkStarted) {
            DebugLogger.debug("Apptics - flush: Blocked - deferNetworkStart enabled but releaseNetworkHold() not called.")
            return
        }
        if (preferUserDCForEngagements && !AppticsCoreGraph.corePreference.isUserDCConfigured()) {
            DebugLogger.debug("Apptics - flush: Blocked - preferUserDCForEngagements is true but no user DC configured.")
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            AppticsCoreGraph.syncManager.doSync()
        }
    }

    private fun init(application: Application, activity: Activity?) {
        // Set before anything else in the core graph is touched in this method.
        AppticsCoreGraph.appContext = application

        val savedDC = AppticsCoreGraph.corePreference.getString(
            "dc_name", null,
        )
        // An empty saved name is treated like a missing one and falls back to the registry
        // default.
        if (!savedDC.isNullOrEmpty()) {
            AppticsCoreGraph.dcProcessorController.swapDataProcessorForDC(savedDC)
        } else {
            AppticsCoreGraph.dcProcessorController.initDefaultDCFromRegistry()
        }

        synchronized(registrationLock) {
            if (!modulesRegistered) {
                registerModules()
                modulesRegistered = true
            }
        }
        // Runs after registration, so the module listeners added in registerModuleWithName are
        // already in place.
        AppticsCoreGraph.appticsLifeCycleDispatcher.startLaunchSessionIfNoHistory()

        if (resetOnDCSwitch) {
            val lastDC = AppticsCoreGraph.corePreference.getString("base_dc", null)
            val currentDC = AppticsCoreGraph.dcProcessorController.getBaseUrl()

            // A null lastDC, as on a first run, counts as a switch, so the reset path runs
            // whenever no base_dc value is stored.
            if (lastDC == null || lastDC != currentDC) {
                // DC changed — reset identity, then init modules on the main thread.
                val capture = EarlyActivityCapture(application, activity)
                CoroutineScope(Dispatchers.Main).launch {
                    // Resets run before any module is initialized, so modules start from the
                    // post-reset state.
                    AppticsCoreGraph.resetManager.resetIfDCSwitched()
                    AppticsCoreGraph.sessionManager.repersistLiveSession()
                    AppticsCoreGraph.appticsEngagementManager.discardRecoverableSnapshot()
                    capture.stop()
                    val resolvedActivity = capture.getLatestActivity()
                    for (module in AppticsModule.modulesRegistry) {
                        module.initModule(resolvedActivity, capture.isResumed)
                    }
                    val skipUpdates = preferUserDCForEngagements &&
                        !AppticsCoreGraph.corePreference.isUserDCConfigured()
                    if (!skipUpdates) {
                        AppticsCoreGraph.appticsModuleUpdates.fetchAndDispatchUpdates()
                    }
                }
                // Returning here skips the synchronous loop below; on this path modules are
                // initialized only inside the coroutine.
                return
            }
        }

        // No DC switch — init modules synchronously
        for (module in AppticsModule.modulesRegistry) {
            // The activity is null when init was called with an Application.
            module.initModule(activity)
        }
    }

	private fun registerModules() {
		// Every enum value is tried; a module whose class is absent fails inside
		// registerModuleWithName and is only logged, so the registry holds just the modules that
		// load.
		for (modules in AppticsModule.Modules.values()) {
			when (modules) {
				AppticsModule.Modules.ANALYTICS -> registerModuleWithName(
					"com.zoho.apptics.analytics.AppticsAnalytics",
					true
				)

				AppticsModule.Modules.CRASH_TRACKER -> registerModuleWithName(
					"com.zoho.apptics.crash.AppticsCrashTracker",
					true
				)

				AppticsModule.Modules.QUARTZ -> registerModuleWithName(
					"com.zoho.apptics.feedback.screenRecord.QuartzModuleImpl",
					true
				)

				AppticsModule.Modules.IN_APP_FEEDBACK -> registerModuleWithName(
					"com.zoho.apptics.feedback.AppticsFeedbackModuleImpl",
					true
				)

				AppticsModule.Modules.IN_APP_UPDATE -> registerModuleWithName(
					"com.zoho.apptics.appupdates.AppUpdateModuleImpl",
					true
				)

				AppticsModule.Modules.IN_APP_RATING -> registerModuleWithName(
					"com.zoho.apptics.rateus.AppticsInAppRatings",
					true
				)

                AppticsModule.Modules.REMOTE_CONFIG -> registerModuleWithName(
                    "com.zoho.apptics.remoteconfig.RemoteConfigModuleImpl", true
                )

                AppticsModule.Modules.CROSS_PROMOTION -> registerModuleWithName(
                    "com.zoho.apptics.crosspromotion.AppticsCrossPromotion", true
                )

                AppticsModule.Modules.LOGGER -> registerModuleWithName(
                    "com.zoho.apptics.logger.AppticsLoggerModuleImpl", true
                )

                AppticsModule.Modules.PUSH_NOTIFICATION -> registerModuleWithName(
                    "com.zoho.apptics.pns.AppticsPushNotification", true
                )
            }
		}
	}

    /**
     * Reads the static INSTANCE field of a Kotlin object and adds its non-null app, activity and
     * fragment lifecycle listeners before registering it. Any Exception, such as a missing class
     * or a failed cast, is logged and that module is left out.
     */
    private fun registerModuleWithName(moduleClassName: String, isObjectType: Boolean = true) {
        try {
            val className = Class.forName(moduleClassName)
            val appticsModule = className.getDeclaredField("INSTANCE").get(null) as AppticsModule
            appticsModule.moduleAppLifeCycle?.let { AppticsModule.addAppLifecyleListener(it) }
            appticsModule.moduleActivityLifeCycle?.let { AppticsModule.addActivityLifecycleListener(it) }
            appticsModule.moduleFragmentLifeCycle?.let { AppticsModule.addFragmentLifeCycleListener(it) }
            AppticsModule.modulesRegistry.add(appticsModule)
        } catch (e: Exception) {
            DebugLogger.error("Apptics", e)
        }
    }

    /** Disables live session tracking. */
    fun disableLiveTracking() {
        AppticsModule.isLiveTrackingEnabled = false
    }

    /** Sets the live session sync interval. */
    fun setLiveTrackingInterval(syncInterval: SyncInterval) {
        // For example, a SyncInterval whose duration is 30 seconds stores 30000.
        AppticsModule.liveSyncIntervalMillis = syncInterval.duration.inWholeMilliseconds
    }

    /** Returns the saved DC name, or the default DC name; `null` before init. */
    @JvmStatic
    fun getDC(): String? {
        if (!AppticsCoreGraph.isInitialized()) return null
        // The elvis only replaces null, so a saved empty string is returned as is, unlike in init.
        return AppticsCoreGraph.corePreference.getString("dc_name", null)
            ?: AppticsCoreGraph.dcProcessorController.defaultDCName
    }

    @JvmOverloads
    @JvmStatic
    fun setDC(dc: DCType, listener: DCChangeListener? = null) {
        if (!AppticsCoreGraph.isInitialized()) {
            DebugLogger.error("Apptics - setDC called before init(). Ignoring.")
            // The failure is posted to the main thread, so the listener is called after setDC has
            // returned; with no listener nothing is reported.
            listener?.let {
                CoroutineScope(Dispatchers.Main).launch {
                    it.onDCChangeFailed(dc.dc, "Apptics not initialized")
                }
            }
            return
        }
        val targetDC = dc.dc
        DebugLogger.debug("Apptics - setDC called with DCType: $targetDC")
        // The switch runs on IO; result.isSuccess decides which callback fires, and either one
        // runs on the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            val result = AppticsCoreGraph.appticsDCSwitcher.performDCSwitch(targetDC)
            if (result.isSuccess) {
                withContext(Dispatchers.Main) {
                    listener?.onDCChanged(targetDC)
                }
            } else {
                withContext(Dispatchers.Main) {
                    listener?.onDCChangeFailed(targetDC, "DC switch failed for DC: $targetDC")
                }
            }
        }
    }
}

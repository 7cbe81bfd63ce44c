/*
 * Acts as the singleton in-app update module. It serves the server-provided update configuration,
 * fetches fresh update data, reports the user's response to an update alert and answers device
 * questions such as installer package, SDK level and Play services availability. Each
 * configuration or network fetch first checks the server's tracking flag for this module and
 * yields null when the flag is off. Configuration arrives as LiveData from the base module and is
 * awaited on AppticsInAppUpdates.callbackDispatcher, either parsed into AppticsAppUpdateAlertData
 * or returned as raw JSON. Stats enter the engagement pipeline only while a valid session exists.
 */
package com.zoho.apptics.appupdates

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.lifecycle.LiveData
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.zoho.apptics.DebugLogger
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.getCurrentTime
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal object AppUpdateModuleImpl: AppticsModule(), AppUpdateModule {

    override var updateDataCached: AppticsAppUpdateAlertData? = null

    /**
     * Built on first access from getContext(), so the module's context must be available before
     * anything reads this manager.
     */
    override val updateManager: AppUpdateManager by lazy {
        AppUpdateManagerFactory.create(getContext())
    }

    override val sharedPreferences: SharedPreferences by lazy { sharedPreferencesInstance() }

    /**
     * Update alert data from the module configuration, or null when disabled by the server.
     */
     override suspend fun getAppUpdateModuleConfigData(): AppticsAppUpdateAlertData? {
        // Returns null without touching the configuration when the server flag is off; otherwise
        // the LiveData is handed to awaitUpdateData on the callback dispatcher and parsed into
        // alert data.
        if (isEnabledByServer()) {
            return await(getAppUpdateDataFromAppticsModule())
        }
        return null
    }

    /**
     * Same gate as getAppUpdateModuleConfigData, but hands back the configuration as JSON instead
     * of parsed alert data.
     */
    override suspend fun getAppUpdateModuleConfigJSON(): JSONObject? {
        if (isEnabledByServer()) {
            return awaitJSONObject(getAppUpdateDataFromAppticsModule())
        }
        return null
    }

    /**
     * The module configuration as [LiveData]; callers await it on the callback dispatcher.
     */

    override fun getAppUpdateDataFromAppticsModule(): LiveData<JSONObject?> {
        return getAppUpdateModuleConfiguration()
    }

    /**
     * Sends update stats based on user action. This takes update ID which has to be fetched from
     * [AppticsAppUpdateAlertData].
     */
    override fun sendStats(updateId: String, stats: AppticsInAppUpdates.AppticsInAppUpdateStats) {
        // Stats need the current session's start time and foreground or background state; without
        // a valid session the event is dropped with a debug log and is not queued.
        val sessionReference = resolveSessionReference()
        if (sessionReference.isValid) {
            val engagement =
                AppticsInAppUpdateUpdatesEngagement(
                    stats.value,
                    sessionReference.sessionStartTime,
                    getCurrentTime(),
                    updateId,
                    sessionReference.isBackground
                ).apply {
                    // networkStatus and edge are set after construction; networkBandwidth keeps
                    // its default of 0.
                    networkStatus = AppticsModule.networkStatus
                    edge = edgeStatus
                }
            engagementManager.processEngagement(engagement)
        } else {
            DebugLogger.debug("AppticsAppUpdates - No session has been recorded yet, stats will not be tracked.")
        }
    }


    /**
     * Package name of the app that installed this app.
     */
    override fun getInstallerPackageName(): String? {
        // API 30 (R) and above read the installer through InstallSourceInfo; older levels use the
        // older PackageManager call, which was deprecated at API 30. The level comes from
        // currentVersion(), so an override of it decides the branch.
        return if (currentVersion() >= Build.VERSION_CODES.R) {
            val installSourceInfo =
                getContext().packageManager.getInstallSourceInfo(getContext().packageName)
            installSourceInfo.installingPackageName
        } else {
            getContext().packageManager.getInstallerPackageName(getContext().packageName)
        }
    }

    override fun getAppVersionName(): String = appVersionName
    override val moduleName: Modules = Modules.IN_APP_UPDATE
    override val moduleActivityLifeCycle = null

    override fun currentVersion() = Build.VERSION.SDK_INT
    override fun isGoogleServicesAvailable(context: Context): Boolean {

        // Only ConnectionResult.SUCCESS counts as available; results such as a required Play
        // services update or disabled services return false.
        val googleApi = GoogleApiAvailability.getInstance()
        val result = googleApi.isGooglePlayServicesAvailable(context)
        return result == ConnectionResult.SUCCESS
    }

    /**
     * Identifier passed to isModuleTrackingEnabled to ask whether the server has enabled this
     * module.
     */
    private const val SDK_CONFIG_APP_UPDATE_MODULE = 3

    /**
     * Logs each time it returns false, so every gated call made while the module is disabled
     * leaves a debug line.
     */
    private fun isEnabledByServer(): Boolean =
        isModuleTrackingEnabled(SDK_CONFIG_APP_UPDATE_MODULE).also {
            if (!it) DebugLogger.debug("AppticsInAppUpdates - disabled by server config.")
        }

    /**
     * Fetches fresh update data for this module instead of reading the configuration, under the
     * same server gate.
     */
    override suspend fun getUpdateDataFromNetwork(): JSONObject? {
        if (isEnabledByServer()) {
            return getColdUpdatesForModule(moduleName)
        }
        return null
    }

    /**
     * Switches to AppticsInAppUpdates.callbackDispatcher before waiting on the LiveData; the
     * caller resumes in its own context with the result.
     */
    private suspend fun await(data: LiveData<JSONObject?>): AppticsAppUpdateAlertData? =
        withContext(AppticsInAppUpdates.callbackDispatcher) { awaitUpdateData(data) }


    private suspend fun awaitJSONObject(data: LiveData<JSONObject?>): JSONObject? =
        withContext(AppticsInAppUpdates.callbackDispatcher) { awaitJsonObjectData(data) }

    /**
     * Nothing is set up at init, and no app, activity or fragment lifecycle callbacks are
     * registered.
     */
    override fun onInit() {}
    override val moduleAppLifeCycle = null
    override val moduleFragmentLifeCycle = null
}

/*
 * Acts as the crash-reporting module. On init it registers a crash observer when automatic
 * tracking is on, and on Android 11 and above it reports the latest ANR exit of the process once.
 * Shared preferences keep the last reported ANR timestamp and the popup opt-out flag, so later
 * launches can read them back. JS and Flutter crashes are built into exception JSON and sent on an
 * IO coroutine. showLastSessionCrashedPopup asks the user whether to send the previous session's
 * crash and stores the answer.
 */
package com.zoho.apptics.crash

import android.app.Activity
import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.core.content.edit
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zoho.apptics.DebugLogger
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.LocaleContextWrapper
import com.zoho.apptics.core.R
import com.zoho.apptics.core.exceptions.ExceptionManager
import com.zoho.apptics.core.exceptions.PlatformCrashType
import com.zoho.apptics.crash.AppticsCrashTrackerConst.DONT_SHOW_CRASH_POPUP_AGAIN
import com.zoho.apptics.crash.AppticsCrashTrackerConst.LAST_TRACKED_ANR_TIMESTAMP
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

object AppticsCrashTracker : AppticsModule() {
    private const val SDK_CONFIG_CRASH_MODULE = 13
    var attemptInstantSync = false

    @JvmStatic
    var automaticCrashTrackingStatus = true

    @JvmStatic
    var anrTrackingStatus = true

    /**
     * Resolves to an empty string when no activity is current or its class has no canonical name,
     * such as an anonymous class.
     */
    internal val currentActivityName: String
        get() = getCurrentActivity()?.javaClass?.canonicalName ?: ""
    private val lock = Any()

    private var _customProperties: JSONObject? = null

    // Properties larger than 5000 characters are ignored
    var customProperties: JSONObject?
        get() = synchronized(lock) { _customProperties }
        set(value) = synchronized(lock) {
            // A null value turns into the string "null", which has 4 characters, so it passes the
            // check and clears the properties. An oversized object leaves the previous value in
            // place and raises no error.
            if (value.toString().length <= 5000) _customProperties = value
        }

    internal val crashPreferences: SharedPreferences
        get() = preference

    internal fun scheduleDataSyncJob() {
        scheduleBgSyncJob()
    }

    /**
     * Built on first access, so createExceptionController runs at most once for the process no
     * matter how many non-fatals are recorded.
     */
    internal val exceptionController: ExceptionManager by lazy {
        createExceptionController()
    }

    override fun onInit() {
        configureCrashObserver(automaticCrashTrackingStatus)
        // ApplicationExitInfo and the historical exit reasons exist only from API 30, so older
        // devices skip ANR tracking entirely.
        if (anrTrackingStatus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            initANRTracking()
        }
    }

    @RequiresApi(Build.VERSION_CODES.R)
    private fun initANRTracking() {
        DebugLogger.debug("AppticsCrashTracker - ANR has been initialized.")
        val am = getContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Up to ten exit records are fetched, but only the first, the most recent exit, is
        // examined. An ANR that was followed by another exit of a different kind is not reported.
        val anrExitInfo = am.getHistoricalProcessExitReasons(getContext().packageName, 0, 10)
        if (anrExitInfo.isEmpty()) return

        val info = anrExitInfo[0]
        if (info.reason != ApplicationExitInfo.REASON_ANR) {
            DebugLogger.debug("AppticsCrash Tracker - No ANR found in ExitInfo.")
            return
        }

        // Only track the ANR once
        val timestamp = info.timestamp
        // Exit records persist across launches, so without this comparison every start after an
        // ANR would report it again. The default of 0 means no ANR has been stored yet.
        if (crashPreferences.getLong(LAST_TRACKED_ANR_TIMESTAMP, 0) == timestamp) {
            DebugLogger.debug(
                "AppticsCrash Tracker - ANR at $timestamp has already been tracked."
            )
            return
        }

        // The ANR is tied to the session that was active at its timestamp, and with no recorded
        // session there is nothing to attach it to.
        val sessionDetail = resolveSessionReferenceAt(timestamp)
        if (!sessionDetail.isValid) {
            DebugLogger.debug(
                "AppticsCrash Tracker - No session has been recorded yet, " +
                        "ANR will not be tracked."
            )
            return
        }

        val anrJson = StackTrace.buildANR(
            info,
            timestamp,
            info.description,
            sessionDetail
        )
        if (anrJson == null) {
            DebugLogger.debug(
                "AppticsCrash Tracker - ANR is not available from ApplicationExitInfo."
            )
            return
        }

        DebugLogger.debug("AppticsCrash Tracker - ANR JSON: $anrJson")
        anrManager.recordANR(anrJson, timestamp)

        // Saved only after recordANR, so any early return above leaves the timestamp unsaved and
        // the same exit record is examined again on the next launch.
        crashPreferences.edit { putLong(LAST_TRACKED_ANR_TIMESTAMP, timestamp) }
        DebugLogger.debug("AppticsCrashTracker - ANR captured.")
    }

    private fun configureCrashObserver(automaticCrashTrackingStatus: Boolean) {
        if (automaticCrashTrackingStatus) addCrashObserver(AppticsCrashGraph.crashTracker)
    }

    override val moduleName: Modules = Modules.CRASH_TRACKER

    override val moduleActivityLifeCycle: AppticsActivityLifeCycle
        get() = AppticsCrashGraph.activityLifeCycle

    override val moduleAppLifeCycle = null

    override val moduleFragmentLifeCycle = null

    fun getLastCrashInfo() = exceptionManager.getLastCrashInfo()

    fun recordJsCrash(issueName: String, stacktrace: String) {
        // A fresh scope per call is tied to no lifecycle, so the caller returns before the report
        // is built or sent.
        CoroutineScope(Dispatchers.IO).launch {
            val exception =
                StackTrace.buildException(issueName, stacktrace, PlatformCrashType.JS_CRASH)
            sendCrashReport(exception)
        }
    }

    fun recordFlutterCrash(issueName: String, stacktrace: String) {
        CoroutineScope(Dispatchers.IO).launch {
            val exception =
                StackTrace.buildException(issueName, stacktrace, PlatformCrashType.FLUTTER_CRASH)
            sendCrashReport(exception)
        }
    }

    fun showLastSessionCrashedPopup(activity: Activity, isCancellable: Boolean = true) {
        val crashPreferences = crashPreferences
        // This flag is set only by the neutral button below and is never cleared here, so opting
        // out suppresses the popup on all later calls.
        if (crashPreferences.getBoolean(DONT_SHOW_CRASH_POPUP_AGAIN, false)) {
            DebugLogger.debug(
                "AppticsCrashTracker - \"Don't show\" option was selected."
            )
            return
        }
        if (!isModuleTrackingEnabled(SDK_CONFIG_CRASH_MODULE)) {
            DebugLogger.debug(
                "AppticsCrashTracker - Cannot show pop-up. Crash tracking disabled by the server."
            )
            return
        }

        // Both the negative button and cancelling the dialog mark the crash as tracked, so a given
        // crash keeps prompting only until the user dismisses it.
        if (exceptionManager.isLastCrashTracked()) {
            DebugLogger.debug("AppticsCrashTracker - Last crash has been tracked.")
            return
        }

        // Stored crash info that is not valid JSON is logged and then treated like no crash at
        // all, so the popup is skipped.
        val lastCrashObject = runCatching {
            exceptionManager.getLastCrashInfo()?.let { JSONObject(it) }
        }.onFailure {
            DebugLogger.error("AppticsCrashTracker:\n${it.stackTraceToString()}")
        }.getOrNull()

        if (lastCrashObject == null) {
            DebugLogger.debug("AppticsCrashTracker - The last crash did not occur.")
            return
        }

        // The wrapped context supplies locale-specific strings, while the dialog itself is built
        // on the activity so it attaches to that activity's window.
        val context = LocaleContextWrapper.wrap(activity)
        // If the Material components library is absent at runtime, building its dialog throws
        // NoClassDefFoundError, and the AppCompat builder with the same theme is used instead.
        val builder = try {
            MaterialAlertDialogBuilder(activity, popupThemeRes)
        } catch (_: NoClassDefFoundError) {
            AlertDialog.Builder(activity, popupThemeRes)
        }
        builder.setCancelable(isCancellable)
        builder.setTitle(
            context.resources.getString(
                R.string.apptics_crash_consent_title,
                activity.applicationInfo.loadLabel(activity.packageManager) ?: "App"
            )
        )
        builder.setMessage(context.resources.getString(R.string.apptics_crash_consent_desc))
        builder.setPositiveButton(context.resources.getString(R.string.apptics_crash_consent_opt1)) { _, _ ->
            CoroutineScope(Dispatchers.IO).launch {
                // Reports sent from this popup always pass forceAnonymous as true, and the send
                // runs off the main thread.
                sendCrashReport(lastCrashObject, forceAnonymous = true)
            }
            DebugLogger.debug(
                "AppticsCrashTracker - \"Send Report\" option was clicked."
            )
        }
        builder.setNegativeButton(context.resources.getString(R.string.apptics_crash_consent_opt2)) { _, _ ->
            exceptionManager.setLastCrashTracked(true)
            DebugLogger.debug("AppticsCrashTracker - \"Not now\" option was clicked.")
        }
        builder.setNeutralButton(context.resources.getString(R.string.apptics_crash_consent_opt3)) { _, _ ->
            crashPreferences.edit { putBoolean(DONT_SHOW_CRASH_POPUP_AGAIN, true) }
            DebugLogger.debug("AppticsCrashTracker - \"Don't now\" option was clicked.")
        }
        builder.setOnCancelListener {
            exceptionManager.setLastCrashTracked(true)
            DebugLogger.debug("AppticsCrashTracker - Clicked outside of the popup.")
        }
        builder.create().show()
        DebugLogger.debug("AppticsCrashTracker - Popup showed.")
    }
}

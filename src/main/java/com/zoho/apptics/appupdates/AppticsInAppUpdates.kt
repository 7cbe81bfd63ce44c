/*
 * Decides whether the server's update alert is due, shows it on the given activity and records
 * each step as a stat. checkAndShowVersionAlert fetches the update data, checks it against the
 * ignore and remind-later records in the module's preferences, then shows one of two alert
 * fragments. The alert's buttons later call markUpdateIgnored, updateRemindLaterStatus, openStore
 * or launchImmediateUpdateFlow, which read the module's cached update data, and
 * callCompletionCallback ends the check.
 */
package com.zoho.apptics.appupdates

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import androidx.core.os.bundleOf
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.zoho.apptics.DebugLogger
import com.zoho.apptics.core.getCurrentTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Shows the server's update alert. An update the user ignored is not shown again; one put off
 * with "remind me later" waits its reminder days; a forced update (option "3") always shows.
 */
object AppticsInAppUpdates {

    /** The action recorded for each answer to the alert. */
    enum class AppticsInAppUpdateStats(val value: String) {
        /**
         * Each value is the text passed with sendStats for that action.
         */
        IMPRESSION("impression"),
        UPDATE_CLICKED("update"),
        REMIND_LATER_CLICKED("remindlater"),
        IGNORE_CLICKED("ignore"),
    }

    /**
     * The check's coroutine runs on the main thread, so the fragment transaction and the
     * completion callback run there too.
     */
    internal val callbackDispatcher = Dispatchers.Main

    private const val ALERT_TAG = "appUpdateAlert"
    private const val IGNORED_UPDATE_ID = "ignoredUpdateId"
    private const val REMIND_LATER_UPDATE_ID = "remindLaterUpdateId"
    private const val REMIND_LATER_AT = "remindLaterAt"
    /**
     * 86,400,000 ms; it is a Long, so days times this cannot overflow Int.
     */
    private const val DAY_IN_MILLIS = 24 * 60 * 60 * 1000L

    /**
     * Only one callback is held: a second check started before the first completes replaces it,
     * and the first is never called.
     */
    private var completionCallback: (() -> Unit)? = null

    /** Waits for the server's answer, then shows the alert on the activity if an update is due. */
    @JvmStatic
    @JvmOverloads
    fun checkAndShowVersionAlert(activity: AppCompatActivity, onComplete: (() -> Unit)? = null) {
        completionCallback = onComplete
        CoroutineScope(callbackDispatcher).launch {
            val updateData = AppUpdateModuleImpl.getAppUpdateModuleConfigData()
            // Both no update and an update that is not yet due end the check at once.
            if (updateData == null || !isDue(updateData)) {
                DebugLogger.debug("AppticsInAppUpdates - no update to show.")
                callCompletionCallback()
                return@launch
            }
            // The activity can close while the data is awaited, so it is checked only after the
            // suspension.
            if (activity.isFinishing || activity.isDestroyed) {
                callCompletionCallback()
                return@launch
            }
            // Only alertType 3 uses the platform dialog; every other type, 2 included, opens
            // AppticsAppUpdateAlertFragment.
            val fragment = if (updateData.alertType == 3) AppticsNativeAlertFragment() else AppticsAppUpdateAlertFragment()
            fragment.arguments = bundleOf("updateData" to updateData)
            fragment.show(activity.supportFragmentManager.beginTransaction().addToBackStack(ALERT_TAG), ALERT_TAG)
            // The impression is counted once the show transaction has been started.
            sendStats(updateData.updateId, AppticsInAppUpdateStats.IMPRESSION)
        }
    }

    private fun isDue(updateData: AppticsAppUpdateAlertData): Boolean {
        // A forced update skips both the ignore record and the reminder.
        if (updateData.option == "3") return true
        val preferences = AppUpdateModuleImpl.sharedPreferences
        if (preferences.getString(IGNORED_UPDATE_ID, null) == updateData.updateId) return false
        // Records are keyed by updateId, so a newer update id is due at once. With remindLaterDays
        // 3 and a reminder saved at time T, it is held until T + 259,200,000 ms.
        if (preferences.getString(REMIND_LATER_UPDATE_ID, null) == updateData.updateId &&
            getCurrentTime() < preferences.getLong(REMIND_LATER_AT, 0L) + updateData.remindLaterDays * DAY_IN_MILLIS
        ) return false
        return true
    }

    internal fun markUpdateIgnored() {
        // With nothing cached, no record is written.
        val updateData = AppUpdateModuleImpl.updateDataCached ?: return
        AppUpdateModuleImpl.sharedPreferences.edit { putString(IGNORED_UPDATE_ID, updateData.updateId) }
    }

    internal fun updateRemindLaterStatus() {
        val updateData = AppUpdateModuleImpl.updateDataCached ?: return
        AppUpdateModuleImpl.sharedPreferences.edit {
            putString(REMIND_LATER_UPDATE_ID, updateData.updateId)
            // Saving the time now starts the remindLaterDays wait that isDue measures.
            putLong(REMIND_LATER_AT, getCurrentTime())
        }
    }

    internal fun sendStats(updateId: String, stats: AppticsInAppUpdateStats) {
        AppUpdateModuleImpl.sendStats(updateId, stats)
    }

    internal fun callCompletionCallback() {
        completionCallback?.invoke()
        // Clearing it means the callback runs at most once per check.
        completionCallback = null
    }

    /** The update's store page, or the app's page in the installing store. */
    internal fun openStore(activity: Activity, updateData: AppticsAppUpdateAlertData) {
        // An empty store URL falls back to a market link built from the app's package name.
        val uri = updateData.storeUrl.takeIf { it.isNotEmpty() }
            ?: "market://details?id=${activity.packageName}"
        runCatching {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }.onFailure { DebugLogger.error("AppticsInAppUpdates", it) }
    }

    /** Play's immediate update flow when Play offers one, else the store page. */
    internal fun launchImmediateUpdateFlow(activity: Activity) {
        val updateData = AppUpdateModuleImpl.updateDataCached
        // Without Google services there is no Play flow, so the store page is opened instead.
        if (!AppUpdateModuleImpl.isGoogleServicesAvailable(activity)) {
            updateData?.let { openStore(activity, it) }
            return
        }
        val manager = AppUpdateModuleImpl.updateManager
        // The listeners run later, once Play answers; any failure also falls back to the store
        // page, and nothing opens when no update data is cached.
        manager.appUpdateInfo.addOnSuccessListener { info ->
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                manager.startUpdateFlowForResult(info, activity, AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE), UPDATE_REQUEST_CODE)
            } else {
                updateData?.let { openStore(activity, it) }
            }
        }.addOnFailureListener { updateData?.let { data -> openStore(activity, data) } }
    }

    /**
     * The request code passed to the Play update flow.
     */
    private const val UPDATE_REQUEST_CODE = 1001
}

/*
 * Holds the device's tracking consent as one integer code in SharedPreferences, next to a dirty
 * flag that marks a change as not yet synced. setCurrentTrackingState writes a changed code,
 * raises the dirty flag and notifies the listener. The is* queries decode the stored code into
 * usage, crash, anonymous or fully disabled. syncDeviceTrackingState later runs the sync block on
 * the IO dispatcher, but only while the flag is set and isConnected returns true.
 */
package com.zoho.apptics.core.device

import android.content.Context
import android.content.SharedPreferences

import com.zoho.apptics.core.AppticsDBWrapper
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.dc.DCProcessorController
import com.zoho.apptics.core.isConnected

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal class AppticsDeviceTrackingStateImpl(
    private val context: Context,
    private val preferences: SharedPreferences,
    internal val appticsDB: AppticsDBWrapper,
    internal val dcProcessorController: DCProcessorController
) : AppticsDeviceTrackingState {

    /**
     * Codes 1 to 3 track with PII and codes 4 to 6 track without it. In each group the order is
     * all, usage, crash, so usage is on for 1, 2, 4 and 5, and crash is on for 1, 3, 4 and 6.
     */
    companion object {
        const val DO_NOT_TRACK = -1
        const val NONE = -2
        const val ALL_TRACKING_WITH_PII = 1
        const val USAGE_TRACKING_WITH_PII = 2
        const val CRASH_TRACKING_WITH_PII = 3
        const val ALL_TRACKING_WITHOUT_PII = 4
        const val USAGE_TRACKING_WITHOUT_PII = 5
        const val CRASH_TRACKING_WITHOUT_PII = 6
    }

    /**
     * Only one listener is kept: a later setStateChangeListener call replaces the earlier one, and
     * while it is null, changes go unreported.
     */
    private var listener: AppticsTrackingStateChangeListener? = null

    /**
     * This is the fallback for every read when no state has been stored, so a fresh install
     * reports NONE, and each is* check returns false for it.
     */
    private var defaultState = NONE

    private val syncStateMutex = Mutex()

    override fun setStateChangeListener(listener: AppticsTrackingStateChangeListener) {
        this.listener = listener
    }

    override fun setDirty(value: Boolean) {
        preferences.edit().putBoolean("isTrackingStatusDirty", value).apply()
    }

    override fun setCurrentTrackingState(value: Int) {
        var value = value
        val oldValue = preferences.getInt("deviceTrackingStatus", defaultState)
        // The comparison uses the requested code before any remapping. For example, with
        // anonymityType 0, a stored 1 and a request for 4 still differ, so 4 is mapped to 1,
        // written again, marked dirty and reported to the listener.
        if (oldValue != value) {
            // Without anonymity, the "without PII" states fall back to their "with PII" counterparts.
            if (AppticsModule.anonymityType == 0) {
                when (value) {
                    USAGE_TRACKING_WITHOUT_PII -> {
                        value = USAGE_TRACKING_WITH_PII
                    }

                    CRASH_TRACKING_WITHOUT_PII -> {
                        value = CRASH_TRACKING_WITH_PII
                    }

                    ALL_TRACKING_WITHOUT_PII -> {
                        value = ALL_TRACKING_WITH_PII
                    }
                }
            }

            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so the getters see the new code straight away.
            preferences.edit().putInt("deviceTrackingStatus", value).apply()
            // The flag is raised before the listener runs, so a listener that starts a sync
            // already finds pending work.
            setDirty(true)
            listener?.onStateChange()
        }
    }

    override fun getCurrentTrackingState(): Int {
        return preferences.getInt("deviceTrackingStatus", defaultState)
    }

    override fun isDirty(): Boolean {
        return preferences.getBoolean("isTrackingStatusDirty", false)
    }

    override fun isAnonymousEnabled(): Boolean {
        val state = getCurrentTrackingState()
        return state == ALL_TRACKING_WITHOUT_PII || state == USAGE_TRACKING_WITHOUT_PII || state == CRASH_TRACKING_WITHOUT_PII
    }

    override fun isUsageTrackingEnabled(): Boolean {
        val state = getCurrentTrackingState()
        return state == ALL_TRACKING_WITHOUT_PII || state == ALL_TRACKING_WITH_PII || state == USAGE_TRACKING_WITHOUT_PII || state == USAGE_TRACKING_WITH_PII
    }

    override fun isCrashTrackingEnabled(): Boolean {
        val state = getCurrentTrackingState()
        return state == ALL_TRACKING_WITHOUT_PII || state == ALL_TRACKING_WITH_PII || state == CRASH_TRACKING_WITHOUT_PII || state == CRASH_TRACKING_WITH_PII
    }

    override fun isCompleteTrackingDisabled(): Boolean {
        return getCurrentTrackingState() == DO_NOT_TRACK
    }

    override suspend fun syncDeviceTrackingState() {
        // A sync already in progress makes this call a no-op.
        if (!syncStateMutex.isLocked) {
            syncStateMutex.withLock {
                // When nothing is pending or isConnected returns false, nothing is sent. This
                // method never clears the flag itself, so a later call can try again.
                if (isDirty() && isConnected(context)) {
                    withContext(Dispatchers.IO) { syncDeviceTrackingStateBlock() }
                }
            }
        }
    }
}

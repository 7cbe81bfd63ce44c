/*
 * Moves the SDK's data between DCs: to a named DC on request, and back to the default DC on
 * logout. Both paths hold one mutex, so two switches never overlap. A switch ends the current
 * session, sends pending analytics, heatmap, log and crash data to the old DC when sync is
 * allowed, and swaps the data processor. It then resets and re-initialises every registered module
 * on the main dispatcher and restarts the session. The onDCSwitched callback runs after the lock
 * is released, and only when a swap actually happened.
 */
package com.zoho.apptics.core.dc

import android.content.SharedPreferences
import androidx.core.content.edit
import com.zoho.apptics.DebugLogger
import com.zoho.apptics.common.Apptics
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.ResetApptics
import com.zoho.apptics.core.currentTime
import com.zoho.apptics.core.device.AppticsDeviceManager
import com.zoho.apptics.core.di.AppticsCoreGraph
import com.zoho.apptics.core.engage.EngagementManager
import com.zoho.apptics.core.exceptions.ExceptionManager
import com.zoho.apptics.core.heatmap.HeatmapManager
import com.zoho.apptics.core.isUserDCConfigured
import com.zoho.apptics.core.lifecycle.AppLifeCycleEvents
import com.zoho.apptics.core.remotelogging.RemoteLogsManager
import com.zoho.apptics.core.session.SessionManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * The dispatcher, session manager and both callbacks default to AppticsCoreGraph, and tests can
 * replace them through the constructor.
 */
internal class AppticsDCSwitcherImpl(
    private val preferences: SharedPreferences,
    private val resetManager: ResetApptics,
    private val deviceManager: AppticsDeviceManager,
    private val engagementManager: EngagementManager,
    private val heatmapManager: HeatmapManager,
    private val remoteLogsManager: RemoteLogsManager,
    private val exceptionManager: ExceptionManager,
    private val dcProcessorController: DCProcessorController,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
    private val sessionManager: SessionManager = AppticsCoreGraph.sessionManager,
    private val onBackgroundDCSwitch: () -> Unit = {
        AppticsCoreGraph.appticsLifeCycleDispatcher.onBackgroundDCSwitch()
    },
    private val onDCSwitched: suspend () -> Unit = {
        AppticsCoreGraph.appticsModuleUpdates.fetchAndDispatchUpdates(true)
    },
) : AppticsDCSwitcher {

    // Guards both switch paths; kotlinx Mutex is not reentrant, so onDCSwitched, which runs
    // outside the lock, must not start another switch while the lock is held.
    private val dcSwitchMutex = Mutex()

    // With preferUserDCForEngagements set, lifecycle events, flushes and session restarts happen
    // only once a user DC is configured; otherwise they always happen.
    private val isSyncAllowed: Boolean
        get() = if (Apptics.preferUserDCForEngagements) {
            preferences.isUserDCConfigured()
        } else true

    // Example: stored DC "a", request "b" with a processor for "b": the locked switch returns
    // SWITCHED, then onDCSwitched runs; a request for "a" returns ALREADY_ACTIVE and skips the
    // callback.
    override suspend fun performDCSwitch(dcName: String): DCSwitchResult {
        val result = switchLocked(dcName)
        if (result == DCSwitchResult.SWITCHED) {
            onDCSwitched()
        }
        return result
    }

    private suspend fun switchLocked(dcName: String): DCSwitchResult {
        dcSwitchMutex.withLock {
            // With no stored name the controller default counts as current; if that is null too,
            // nothing equals dcName and the switch goes ahead.
            val currentDC = preferences.getString("dc_name", null)
                ?: dcProcessorController.defaultDCName

            if (currentDC == dcName) {
                DebugLogger.debug("Apptics - performDCSwitch: Already on DC: $dcName, skipping.")
                return DCSwitchResult.ALREADY_ACTIVE
            }

            DebugLogger.debug("Apptics - performDCSwitch: Starting DC switch from $currentDC to $dcName")
            // Checked before the session is touched, so an unknown DC fails without ending the
            // session.
            if (!dcProcessorController.hasDCProcessor(dcName)) {
                DebugLogger.error("Apptics - setDC: No processor found for DC: $dcName, aborting.")
                return DCSwitchResult.FAILED
            }

            deviceManager.awaitInit()

            // Foreground state is read before the session ends, so the restart can tell whether to
            // open a new session.
            val wasInForeground = endSessionForSwitch()

            // Taken right after the old session ends, so the new session starts at switch time
            // rather than after the flushes finish.
            val newSessionStartTime = currentTime

            DebugLogger.debug("Apptics - setDC: Old session ended, engagement and heatmap data persisted.")

            // The jobs run concurrently as children of coroutineScope. If one throws, the scope
            // cancels the rest and the exception leaves this method, with the processor not
            // swapped; withLock still releases the mutex.
            val flushJobs = mutableListOf<Deferred<Unit>>()
            if (isSyncAllowed) {
                coroutineScope {
                    AppticsModule.modulesRegistry.forEach {
                        if (it.moduleName == AppticsModule.Modules.ANALYTICS) {
                            flushJobs.add(
                                async {
                                    DebugLogger.debug("Apptics - setDC: Flushing analytics to old DC.")
                                    engagementManager.flush()
                                },
                            )
                            flushJobs.add(
                                async {
                                    DebugLogger.debug("Apptics - setDC: Flushing heatmap data to old DC.")
                                    heatmapManager.flush()
                                },
                            )
                        }

                        if (it.moduleName == AppticsModule.Modules.LOGGER) {
                            flushJobs.add(
                                async {
                                    DebugLogger.debug("Apptics - setDC: Flushing logs to old DC.")
                                    remoteLogsManager.syncLogs()
                                },
                            )
                        }

                        if (it.moduleName == AppticsModule.Modules.CRASH_TRACKER) {
                            flushJobs.add(
                                async {
                                    DebugLogger.debug("Apptics - setDC: Flushing crash data to old DC.")
                                    exceptionManager.syncCrash()
                                    exceptionManager.syncNonFatal()
                                },
                            )
                        }
                    }
                    flushJobs.forEach { it.await() }
                }
                DebugLogger.debug("Apptics - setDC: Flush to old DC complete. Switching to DC: $dcName")
            }

            // Swapping only after the flushes complete makes pending data go to the old DC, not
            // the new one.
            val swapped = dcProcessorController.swapDataProcessorForDC(dcName)
            if (!swapped) {
                DebugLogger.error("Apptics - setDC: Unexpected swap failure for DC: $dcName")
                return DCSwitchResult.FAILED
            }

            // commit = true writes synchronously, so the new name is stored before modules are
            // reset and re-initialised.
            preferences.edit(commit = true) {
                putString("dc_name", dcName)
            }

            // Reset, module init, device init and session restart all run together on the main
            // dispatcher, in this order.
            withContext(mainDispatcher) {
                resetManager.resetForDCSwitch()
                AppticsModule.modulesRegistry.forEach { it.initModule(null) }
                deviceManager.init()
                startSessionAfterSwitch(wasInForeground, newSessionStartTime)
                DebugLogger.debug("Apptics - setDC: Modules re-initialised for DC: $dcName")
            }

            return DCSwitchResult.SWITCHED
        }
    }

    // Sends ON_STOP only when sync is allowed, then ends the session on the main dispatcher.
    // In-memory engagements and heatmaps are then processed so the later flush can send them.
    private suspend fun endSessionForSwitch(): Boolean {
        val wasInForeground = sessionManager.isAppInForeground
        withContext(mainDispatcher) {
            if (isSyncAllowed) {
                AppticsModule.appLifecycleListeners.forEach {
                    it.onLifeCycleEvent(AppLifeCycleEvents.ON_STOP)
                }
            }
            sessionManager.endSession()
        }
        if (!isSyncAllowed) return wasInForeground

        engagementManager.processInMemEngagements()
        heatmapManager.processInMemHeatmaps()
        return wasInForeground
    }

    // When sync is allowed, a background app gets the background-switch callback. A foreground app
    // gets a new session at the captured time, plus ON_START to match the earlier ON_STOP.
    private fun startSessionAfterSwitch(wasInForeground: Boolean, newSessionStartTime: Long) {
        if (!isSyncAllowed) return
        if (!wasInForeground) {
            onBackgroundDCSwitch()
        } else {
            sessionManager.startSession(newSessionStartTime, AppticsModule.batteryLevelIn)
            AppticsModule.appLifecycleListeners.forEach {
                it.onLifeCycleEvent(AppLifeCycleEvents.ON_START)
            }
        }
    }

    // Returns false with preferences untouched if there is no default DC or no stored DC. Example:
    // stored "x", default "y" with a processor for "y": swap to "y", remove the stored name,
    // return true. Stored "y": no swap, name removed, false. Unlike performDCSwitch, this path
    // does not flush.
    override suspend fun swapToDefaultDCForLogout(): Boolean {
        val defaultDC = dcProcessorController.defaultDCName ?: return false
        var switched = false

        dcSwitchMutex.withLock {
            val currentDC = preferences.getString("dc_name", null) ?: return false
            if (currentDC != defaultDC && dcProcessorController.hasDCProcessor(defaultDC)) {
                deviceManager.awaitInit()
                val wasInForeground = endSessionForSwitch()
                val newSessionStartTime = currentTime
                if (!dcProcessorController.swapDataProcessorForDC(defaultDC)) {
                    DebugLogger.error("Apptics - logout: swap to default DC $defaultDC failed")
                    return false
                }
                withContext(mainDispatcher) {
                    resetManager.resetForDCSwitch()
                    AppticsModule.modulesRegistry.forEach { it.initModule(null) }
                    deviceManager.init()
                    startSessionAfterSwitch(wasInForeground, newSessionStartTime)
                    DebugLogger.debug("Apptics - logout: swapped to default DC $defaultDC")
                }
                switched = true
            }

            // Removed even when no swap occurred, so later reads fall back to defaultDCName.
            preferences.edit { remove("dc_name") }
        }

        if (switched) {
            onDCSwitched()
        }
        return switched
    }
}

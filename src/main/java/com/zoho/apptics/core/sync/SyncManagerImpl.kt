/*
 * Runs one sync pass on the IO dispatcher. If the module is connected, it fetches module updates
 * and then has each manager upload its queued data in a fixed order. After that it removes
 * orphaned devices and reports whether any engagement or exception data is still waiting. The
 * result is false when offline and also when data remains, so false does not by itself show that
 * the pass was skipped.
 */
package com.zoho.apptics.core.sync

import android.content.SharedPreferences
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.device.AppticsDeviceManager
import com.zoho.apptics.core.device.AppticsDeviceTrackingState
import com.zoho.apptics.core.engage.EngagementManager
import com.zoho.apptics.core.exceptions.ExceptionManager
import com.zoho.apptics.core.heatmap.HeatmapManager
import com.zoho.apptics.core.moduleupdates.AppticsModuleUpdates
import com.zoho.apptics.core.remotelogging.RemoteLogsManager
import com.zoho.apptics.pns.ZANotificationIdReceiver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SyncManagerImpl(
    private val preferences: SharedPreferences,
    private val deviceTrackingState: AppticsDeviceTrackingState,
    private val exceptionManager: ExceptionManager,
    private val engagementManager: EngagementManager,
    private val heatmapManager: HeatmapManager,
    private val logsManager: RemoteLogsManager,
    private val appticsModuleUpdates: AppticsModuleUpdates,
    private val notificationRegistrar: ZANotificationIdReceiver,
    private val deviceManager: AppticsDeviceManager
) : SyncManager {

    /**
     * Checks if sync should be performed, if yes, it initiates sync of respective data accordingly
     * and performs cleanup operations
     *
     */
    override suspend fun doSync() = withContext(Dispatchers.IO) {
        // When offline, the method returns false at once, so no manager is called and no cleanup
        // runs.
        if (!AppticsModule.isConnected) {
            return@withContext false
        }

        appticsModuleUpdates.fetchAndDispatchUpdates()

        engagementManager.syncEngagements()
        heatmapManager.syncHeatmapData()
        exceptionManager.syncCrash()
        exceptionManager.syncNonFatal()
        logsManager.syncLogs()
        notificationRegistrar.registerWithServer()
        notificationRegistrar.syncStats()
        deviceTrackingState.syncDeviceTrackingState()


        // Cleanup runs only after every upload call above has returned.
        deviceManager.cleanupOrphanedDevices()

        // Pending engagement data decides the result alone, so the exception check is skipped when
        // it is present.
        val engDataAvailable = engagementManager.isEngagementDataAvailable()
        if (engDataAvailable) {
            return@withContext false
        }
        val excDataAvailable = exceptionManager.isExceptionDataAvailable()

        // The result is true only when neither engagement nor exception data remains after the
        // uploads.
        return@withContext !excDataAvailable
    }
}

/*
 * Sends the device's push token to the server at most once per token value. registerWithServer
 * reads the token from preferences, checks that usage tracking is on and that a device row exists,
 * then makes an authenticated registration call. Only after a successful response does it store
 * the token under "pns_registered_id". The two preference keys are the only state the calls share,
 * so a refused call leaves the token unregistered and the next call tries again.
 */
package com.zoho.apptics.pns

import android.content.Context
import android.content.SharedPreferences
import com.zoho.apptics.core.AppticsDBWrapper
import com.zoho.apptics.core.dc.DCProcessorController
import com.zoho.apptics.core.device.AppticsDeviceManager
import com.zoho.apptics.core.device.AppticsDeviceTrackingState
import com.zoho.apptics.core.network.AppticsAuthProtocol
import com.zoho.apptics.core.network.AppticsHttpService

/**
 * Registers the push token stored under "pns_notification_id" once per token; statistics are
 * kept by the push module, which this app does not include, so there are none to send.
 */
internal class NotificationServiceManager(
    private val context: Context,
    private val preferences: SharedPreferences,
    private val appticsDB: AppticsDBWrapper,
    private val deviceManager: AppticsDeviceManager,
    private val trackingState: AppticsDeviceTrackingState,
    private val authProtocol: AppticsAuthProtocol,
    private val dcProcessorController: DCProcessorController,
) : ZANotificationIdReceiver {

    override suspend fun registerWithServer() {
        val token = preferences.getString("pns_notification_id", null) ?: return
        // A token equal to the last registered one needs no new call; a changed token is different
        // and gets sent again.
        if (preferences.getString("pns_registered_id", null) == token) return
        if (!trackingState.isUsageTrackingEnabled()) return
        // A row id of -1 is treated as no device, so registration waits until one exists.
        val deviceRowId = deviceManager.currentDeviceRowId.takeIf { it != -1 } ?: return
        // The lambda receives the network client, the auth token and the device record. The
        // device's ids, the portal and project ids looked up for the device's data center, and the
        // token as notificationId fill the request; the "Bearer " prefix is added here.
        val response = authProtocol.makeNetworkRequestWithAuth(deviceRowId, -1) { network, authToken, device, _ ->
            network.callWith(request = AppticsHttpService.registerForNotification(
                authToken = "Bearer $authToken", mapId = device.appticsMapId, apId = device.appticsApid,
                notificationId = token, anonDeviceId = device.anonymousId,
                portalId = dcProcessorController.getZsoId(device.dc), projectID = dcProcessorController.getProjectId(device.dc),
                frameworkId = device.appticsFrameworkId, appVersionId = device.appticsAppVersionId,
            ))
        }
        if (response.isSuccess) preferences.edit().putString("pns_registered_id", token).apply()
    }

    override suspend fun syncStats() {
    }
}

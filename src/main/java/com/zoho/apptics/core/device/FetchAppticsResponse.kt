/*
 * Reports the device's current tracking state to the server through an updateDeviceStatus request
 * built from a stored device row. Most identifiers come straight from the row, while zsoId and
 * projectId are looked up for the row's dc through dcProcessorController. The response from
 * callWith goes back to the caller as it is.
 */
package com.zoho.apptics.core.device

import com.zoho.apptics.core.network.AppticsHttpService
import com.zoho.apptics.core.network.AppticsNetwork
import com.zoho.apptics.core.network.AppticsResponse
import com.zoho.apptics.core.user.AppticsUserInfo

internal suspend fun AppticsDeviceTrackingStateImpl.fetchAppticsResponse(
    httpService: AppticsNetwork,
    authToken: String,
    dbDevice: AppticsDeviceInfo,
    user: AppticsUserInfo?
): AppticsResponse {

    // The token is sent with the Bearer scheme prefix.
    val token = "Bearer $authToken"
    val appticsUId = dbDevice.appticsMapId
    val appticsAUdId = dbDevice.appticsApid
    val deviceId = dbDevice.deviceId
    // The state is sent as its decimal code, for example "-1" for DO_NOT_TRACK or "4" for all
    // tracking without PII.
    val status = getCurrentTrackingState().toString()
    val zsoId = dcProcessorController.getZsoId(dbDevice.dc)
    val projectId = dcProcessorController.getProjectId(dbDevice.dc)
    val osVersionId = dbDevice.appticsAppVersionId

    return httpService.callWith(
        request = AppticsHttpService.updateDeviceStatus(
            token,
            appticsUId,
            appticsAUdId,
            deviceId,
            status,
            zsoId,
            projectId,
            frameworkId = dbDevice.appticsFrameworkId,
            appVersionId = osVersionId
        )
    )
}

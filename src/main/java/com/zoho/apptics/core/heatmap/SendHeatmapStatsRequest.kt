/*
 * Uploads one stored heatmap batch: the saved sync JSON's heatmaps array is wrapped with device
 * metadata, gzipped and posted with retry details from the stats row. Once the call returns, that
 * row's previous sync time is set inside a guarded database call.
 */
package com.zoho.apptics.core.heatmap

import com.zoho.apptics.core.currentTime
import com.zoho.apptics.core.gzippedString
import com.zoho.apptics.core.safeDbCall
import com.zoho.apptics.core.device.AppticsDeviceInfo
import com.zoho.apptics.core.network.AppticsHttpService
import com.zoho.apptics.core.network.AppticsNetwork
import com.zoho.apptics.core.network.AppticsResponse
import com.zoho.apptics.core.session.SessionStatus
import com.zoho.apptics.core.user.AppticsUserInfo

import org.json.JSONArray
import org.json.JSONObject

internal suspend fun HeatmapManagerImpl.sendHeatmapStatsRequest(
    appticsNetwork: AppticsNetwork,
    authToken: String,
    deviceInfo: AppticsDeviceInfo,
    userInfo: AppticsUserInfo?,
    syncData: String,
    rowId: Int
): AppticsResponse {
    // Malformed syncData throws here, before any row is updated or request is made.
    val syncJson = JSONObject(syncData)
    val appticsSessionStatus = SessionStatus.extractFrom(syncJson)
    // A missing heatmaps key sends an empty data array rather than failing.
    val heatmapCollection = syncJson.optJSONArray("heatmaps") ?: JSONArray()
    val heatmapJson = JSONObject()
    heatmapJson.put("data", heatmapCollection)
    heatmapJson.put("meta", deviceInfo.asMetaJson())

    val zippedString = gzippedString(context, heatmapJson.toString(), deviceInfo.dc)
    // Retry count and attempt timestamps come from this row; a null result sends all three as
    // null.
    val statsData = updateAndGetHeatmapData(rowId)
    // Captured before the network call, so the stored sync time marks when the attempt started,
    // not when it finished.
    val syncTime = currentTime
    // Signed-in users send deviceId and userId; without user info only anonDeviceId is sent, and a
    // blank org id is left out.
    val request = with(deviceInfo) {
        AppticsHttpService.sendHeatmapData(
            authToken = "Bearer $authToken",
            mapid = appticsMapId,
            apid = appticsApid,
            deviceId = deviceId.takeIf { userInfo != null },
            anonDeviceId = anonymousId.takeIf { userInfo == null },
            orgId = userInfo?.appticsOrgId.takeIf { !it.isNullOrBlank() },
            userId = userInfo?.appticsUserId,
            requestBody = zippedString,
            portalId = dcProcessorController.getZsoId(deviceInfo.dc),
            projectID = dcProcessorController.getProjectId(deviceInfo.dc),
            frameworkId = appticsFrameworkId,
            appVersionId = appticsAppVersionId,
            retryCount = statsData?.retryCount,
            firstAttemptTimestamp = statsData?.firstAttemptTimestamp,
            lastAttemptTimestamp = statsData?.lastAttemptTimestamp,
            // The data centre is sent only when it differs from the default base URL
            targetDc = deviceInfo.dc.takeIf { it.isNotEmpty() && it != dcProcessorController.getBaseUrl() },
            sessionStatus = appticsSessionStatus
        )
    }
    val response = appticsNetwork.callWith(request = request)
    // The sync time is recorded whatever the response's outcome.
    appticsDB.safeDbCall {
        updatePreviousSyncTime(rowId, syncTime)
    }
    return response
}

/*
 * Builds and sends the upload request for one stored engagement row. The payload is stamped with
 * device meta and gzipped, then paired with the row's retry statistics from impl. Whether user
 * info is present decides which identifiers go out, and impl.isLegacyApiTracking chooses between
 * two endpoints that take identical arguments. After the network call, the row's previous sync
 * time is written back and the raw response is returned to the caller.
 */
package com.zoho.apptics.core.engage

import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.device.AppticsDeviceInfo
import com.zoho.apptics.core.getCurrentTime
import com.zoho.apptics.core.gzippedString
import com.zoho.apptics.core.network.AppticsHttpService
import com.zoho.apptics.core.network.AppticsNetwork
import com.zoho.apptics.core.network.AppticsResponse
import com.zoho.apptics.core.user.AppticsUserInfo
import org.json.JSONObject

internal class EngagementSender(
    private val payload: JSONObject, private val impl: AppticsEngagementManagerImpl,
    private val engagementRowId: Int, private val sessionStatus: Int
) {
    suspend operator fun invoke(
        network: AppticsNetwork,
        appticsToken: String,
        deviceInfo: AppticsDeviceInfo,
        userInfo: AppticsUserInfo?
    ): AppticsResponse {
        // This changes the caller's payload object before compression, so the meta block ends up
        // inside the gzipped body; a null from asMetaJson throws here.
        payload.put("meta", deviceInfo.asMetaJson()!!)
        val compressedPayload = gzippedString(impl.context, payload.toString(), deviceInfo.dc)
        // Read before the request; when it is null, the retry count and both attempt timestamps
        // are sent as null.
        val engagementStats: EngagementStats? = impl.updateAndGetEngagementData(engagementRowId)
        // Captured before the network call, so the stored sync time marks when sending began, not
        // when the response arrived.
        val currentTime = getCurrentTime()
        val dc = deviceInfo.dc
        // Exactly one device identifier is sent: deviceId when userInfo is present, anonymousId
        // otherwise. A blank org id becomes null, and targetDc is null when dc is empty or equals
        // the base URL.
        val engagementRequest = if (impl.isLegacyApiTracking(payload)) {
            AppticsHttpService.sendLegacyApiEngagements(
                isDebugViewEnabled = AppticsModule.isDebugViewEnabled,
                authToken = "Bearer $appticsToken",
                mapid = deviceInfo.appticsMapId,
                apid = deviceInfo.appticsApid,
                deviceId = userInfo?.let { deviceInfo.deviceId },
                anonDeviceId = if (userInfo == null) deviceInfo.anonymousId else null,
                orgId = userInfo?.let { it.appticsOrgId.ifBlank { null } },
                userId = userInfo?.appticsUserId,
                requestBody = compressedPayload,
                portalId = impl.dcProcessorController.getZsoId(dc),
                projectID = impl.dcProcessorController.getProjectId(dc),
                frameworkId = deviceInfo.appticsFrameworkId,
                appVersionId = deviceInfo.appticsAppVersionId,
                retryCount = engagementStats?.retryCount,
                firstAttemptTimestamp = engagementStats?.firstAttemptTimestamp,
                lastAttemptTimestamp = engagementStats?.lastAttemptTimestamp,
                targetDc = dc.takeIf { it.isNotEmpty() && it != impl.dcProcessorController.getBaseUrl() },
                sessionStatus = sessionStatus
            )
        } else {
            AppticsHttpService.sendEngagements(
                isDebugViewEnabled = AppticsModule.isDebugViewEnabled,
                authToken = "Bearer $appticsToken",
                mapid = deviceInfo.appticsMapId,
                apid = deviceInfo.appticsApid,
                deviceId = userInfo?.let { deviceInfo.deviceId },
                anonDeviceId = if (userInfo == null) deviceInfo.anonymousId else null,
                orgId = userInfo?.let { it.appticsOrgId.ifBlank { null } },
                userId = userInfo?.appticsUserId,
                requestBody = compressedPayload,
                portalId = impl.dcProcessorController.getZsoId(dc),
                projectID = impl.dcProcessorController.getProjectId(dc),
                frameworkId = deviceInfo.appticsFrameworkId,
                appVersionId = deviceInfo.appticsAppVersionId,
                retryCount = engagementStats?.retryCount,
                firstAttemptTimestamp = engagementStats?.firstAttemptTimestamp,
                lastAttemptTimestamp = engagementStats?.lastAttemptTimestamp,
                targetDc = dc.takeIf { it.isNotEmpty() && it != impl.dcProcessorController.getBaseUrl() },
                sessionStatus = sessionStatus
            )
        }
        val response = network.callWith(request = engagementRequest)
        // Runs for any response, failures included, so every attempt refreshes the row's previous
        // sync time.
        impl.updatePreviousSyncEngagementStatsTimestampToDatabase(engagementRowId, currentTime)
        return response
    }
}

/*
 * Sends one batch of exception stats to the server and returns the server's response. Both
 * branches build the same sendExceptions request inside an auth callback, which supplies the
 * client, access token, device and user. The branches differ only in which auth method runs and in
 * whether callWith is told withTimeOut = true. Inside the callback, the retry info and the current
 * time are read before the call, and the attempt timestamp for processedRows is stored after
 * callWith returns. Which identity fields are sent depends on whether a user was resolved.
 */
package com.zoho.apptics.core.exceptions

import com.zoho.apptics.DebugLogger
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.getCurrentTime
import com.zoho.apptics.core.network.AppticsHttpService
import com.zoho.apptics.core.network.AppticsResponse
import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray

/**
 * processedRows holds the exception row ids in this batch and is used for both the retry lookup
 * and the timestamp update. crashStatsArray becomes the request body, and sessionStatus is
 * forwarded unchanged.
 */
internal class SendExceptionsRequest(
    private val withTimeOut: Boolean,
    private val impl: ExceptionManagerImpl,
    private val deviceRowId: Int,
    private val userRowId: Int,
    private val exceptionType: ExceptionManagerImpl.ExceptionType,
    private val processedRows: ArrayList<Int>,
    private val crashStatsArray: JSONArray,
    private val sessionStatus: Int
) : suspend (CoroutineScope) -> AppticsResponse {

    override suspend fun invoke(backgroundScope: CoroutineScope): AppticsResponse {
        // withTimeOut picks the auth path (pre-fetched values or the plain network auth) and also
        // sets callWith's timeout flag.
        return if (withTimeOut) {
            DebugLogger.debug("AppticsCrashTracker - Called \"makeRequestWithAuthUsingPreFetchedValues\" method.")
            impl.appticsAuthProtocol.makeRequestWithAuthUsingPreFetchedValues(deviceRowId, userRowId) { client, accessToken, device, user ->
                val retryInfo = impl.getRetryInfo(exceptionType, processedRows)
                // This time is captured before the network call, so the stored attempt time marks
                // when the attempt started, not when the response arrived.
                val currentTimeStamp = getCurrentTime()
                // The payload is built per device, so the callback's device is needed here and the
                // body can't be prepared outside it.
                val crashStats = impl.buildExceptionPayloadString(crashStatsArray, device)
                val dc = device.dc
                // The portal and project ids are resolved from the device's dc, not from a global
                // setting.
                val zsoId = impl.dcProcessorController.getZsoId(dc)
                val projectId = impl.dcProcessorController.getProjectId(dc)
                // With a user, deviceId and userId are sent, anonDeviceId is null, and orgId is
                // sent only if it is non-blank. Without a user, only anonDeviceId identifies the
                // device. targetDc is sent only when dc is non-empty and differs from
                // getBaseUrl(); a dc equal to the base URL gives null.
                val response = client.callWith(
                    withTimeOut = true,
                    request = AppticsHttpService.sendExceptions(
                        isDebugViewEnabled = AppticsModule.isDebugViewEnabled,
                        exceptionType = exceptionType.value,
                        authToken = "Bearer $accessToken",
                        mapid = device.appticsMapId,
                        apid = device.appticsApid,
                        identifier = impl.context.packageName,
                        deviceId = if (user != null) device.deviceId else null,
                        anonDeviceId = if (user != null) null else device.anonymousId,
                        orgId = if (user != null && user.appticsOrgId.isNotBlank()) user.appticsOrgId else null,
                        userId = if (user != null) user.appticsUserId else null,
                        requestBody = crashStats,
                        portalId = zsoId,
                        projectID = projectId,
                        frameworkId = device.appticsFrameworkId,
                        appVersionId = device.appticsAppVersionId,
                        retryCount = retryInfo?.retryCount,
                        firstAttemptTimestamp = retryInfo?.firstAttemptTimestamp,
                        lastAttemptTimestamp = retryInfo?.lastAttemptTimestamp,
                        targetDc = if (dc.isNotEmpty() && dc != impl.dcProcessorController.getBaseUrl()) dc else null,
                        sessionStatus = sessionStatus
                    )
                )
                // This runs only after callWith returns, whatever the response status is, because
                // the response is never checked. If callWith throws, no timestamp is recorded.
                impl.updatePreviousTimestampToDatabase(processedRows, currentTimeStamp, exceptionType)
                response
            }
        } else {
            DebugLogger.debug("AppticsCrashTracker - Called \"makeNetworkRequestWithAuth\" method.")
            // Same steps as the branch above, but through makeNetworkRequestWithAuth and with
            // callWith's default timeout setting.
            impl.appticsAuthProtocol.makeNetworkRequestWithAuth(deviceRowId, userRowId) { client, accessToken, device, user ->
                val retryInfo = impl.getRetryInfo(exceptionType, processedRows)
                val currentTimeStamp = getCurrentTime()
                val crashStats = impl.buildExceptionPayloadString(crashStatsArray, device)
                val dc = device.dc
                val zsoId = impl.dcProcessorController.getZsoId(dc)
                val projectId = impl.dcProcessorController.getProjectId(dc)
                val response = client.callWith(
                    request = AppticsHttpService.sendExceptions(
                        isDebugViewEnabled = AppticsModule.isDebugViewEnabled,
                        exceptionType = exceptionType.value,
                        authToken = "Bearer $accessToken",
                        mapid = device.appticsMapId,
                        apid = device.appticsApid,
                        identifier = impl.context.packageName,
                        deviceId = if (user != null) device.deviceId else null,
                        anonDeviceId = if (user != null) null else device.anonymousId,
                        orgId = if (user != null && user.appticsOrgId.isNotBlank()) user.appticsOrgId else null,
                        userId = if (user != null) user.appticsUserId else null,
                        requestBody = crashStats,
                        portalId = zsoId,
                        projectID = projectId,
                        frameworkId = device.appticsFrameworkId,
                        appVersionId = device.appticsAppVersionId,
                        retryCount = retryInfo?.retryCount,
                        firstAttemptTimestamp = retryInfo?.firstAttemptTimestamp,
                        lastAttemptTimestamp = retryInfo?.lastAttemptTimestamp,
                        targetDc = if (dc.isNotEmpty() && dc != impl.dcProcessorController.getBaseUrl()) dc else null,
                        sessionStatus = sessionStatus
                    )
                )
                // As in the other branch, the timestamp is recorded only after a call that
                // returns.
                impl.updatePreviousTimestampToDatabase(processedRows, currentTimeStamp, exceptionType)
                response
            }
        }
    }
}

/*
 * Runs a caller-supplied request lambda on the IO dispatcher after resolving the device record,
 * the optional user record and a bearer token, and passes it the network, the token, the device
 * info and the user info. One path uses only stored records and asks for a token without network
 * fetching. The other path first syncs the device and user and replaces an incomplete device
 * record based on its dc. It then gets a token for that dc and handles failure status codes by
 * resetting, or by refreshing the token and retrying once. Any missing prerequisite ends either
 * path with apiFailureResponse.
 */
package com.zoho.apptics.core.network

import com.zoho.apptics.core.ResetApptics
import com.zoho.apptics.core.device.AppticsDeviceInfo
import com.zoho.apptics.core.device.AppticsDeviceManager
import com.zoho.apptics.core.jwt.AppticsJwtManager
import com.zoho.apptics.core.network.AppticsResponse.Companion.apiFailureResponse
import com.zoho.apptics.core.network.AppticsResponse.StatusCodes
import com.zoho.apptics.core.user.AppticsUserInfo
import com.zoho.apptics.core.user.AppticsUserManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class AppticsAuthProtocolImpl(
    private val appticsNetwork: AppticsNetwork,
    private val appticsJwtManager: AppticsJwtManager,
    private val appticsDeviceManager: AppticsDeviceManager,
    private val appticsUserManager: AppticsUserManager,
    private val appticResetManager: ResetApptics,
) : AppticsAuthProtocol {

    /**
     * Does no syncing, so it succeeds only when stored device and user rows are already complete
     * and a token is available with dontFetchFromNetwork set.
     */
    override suspend fun makeRequestWithAuthUsingPreFetchedValues(
        deviceRowId: Int,
        userRowId: Int,
        networkRequest: suspend (
            AppticsNetwork,
            authToken: String,
            deviceInfo: AppticsDeviceInfo,
            userInfo: AppticsUserInfo?,
        ) -> AppticsResponse,
    ): AppticsResponse = withContext(Dispatchers.IO) {
        // An unknown device row id fails immediately.
        val deviceInfo = appticsDeviceManager.getDeviceInfoWithId(deviceRowId)
            ?: return@withContext apiFailureResponse()

        if (!isValidDevice(deviceInfo)) return@withContext apiFailureResponse()

        var userInfo: AppticsUserInfo? = null
        // A userRowId of -1 means the call has no user, so userInfo stays null and the anonymous
        // id is used.
        if (userRowId != -1) {
            userInfo = appticsUserManager.getUserWithRowId(userRowId)
            // A user row with an empty appticsUserId, or with an orgId but a blank appticsOrgId,
            // fails the call. A user row that is not found leaves userInfo null and is not
            // rejected here.
            if (userInfo?.appticsUserId?.isEmpty() == true) return@withContext apiFailureResponse()
            if (userInfo?.orgId?.isNotBlank() == true && userInfo.appticsOrgId.isBlank()) return@withContext apiFailureResponse()
        }
        // Calls tied to a user authenticate with deviceId, and anonymous calls use anonymousId.
        val identification = if (userRowId != -1) deviceInfo.deviceId else deviceInfo.anonymousId
        val jwtToken = appticsJwtManager.getBearerToken(
            deviceId = identification,
            dontFetchFromNetwork = true,
        ) ?: return@withContext apiFailureResponse()

        val networkResponse = networkRequest(
            appticsNetwork,
            jwtToken,
            deviceInfo,
            userInfo,
        )

        return@withContext networkResponse
    }

    /**
     * Treats -1 as an unset id. For example, a device with modelId -1, or with an empty deviceId,
     * is invalid.
     */
    private fun isValidDevice(deviceInfo: AppticsDeviceInfo) =
        (deviceInfo.modelId != -1L && deviceInfo.osVersionId != -1L && deviceInfo.deviceId.isNotEmpty() && deviceInfo.timeZoneId != -1L && deviceInfo.deviceTypeId != -1L)


    /**
     * Unlike the prefetched variant, it syncs before authenticating and reacts to the server's
     * status code.
     */
    override suspend fun makeNetworkRequestWithAuth(
        deviceRowId: Int,
        userRowId: Int,
        networkRequest: suspend (
            AppticsNetwork,
            authToken: String,
            deviceInfo: AppticsDeviceInfo,
            userInfo: AppticsUserInfo?,
        ) -> AppticsResponse,
    ): AppticsResponse = withContext(Dispatchers.IO) {
        var deviceInfo = appticsDeviceManager.getDeviceInfoWithId(deviceRowId)
            ?: return@withContext AppticsResponse.apiFailureResponse()

        // A failed device sync is returned unchanged, so callers see its status code rather than a
        // generic failure.
        var response = appticsDeviceManager.syncDeviceWithRetry()
        if (!response.isSuccess) {
            return@withContext response
        }

        var userInfo: AppticsUserInfo? = null
        if (userRowId != -1) {
            // The user is synced before being read, so the read sees the synced row.
            response = appticsUserManager.syncUserWithRetry(userRowId)
            if (!response.isSuccess) {
                return@withContext response
            }
            userInfo = appticsUserManager.getUserWithRowId(userRowId)
        }

        val currentDeviceInfo = appticsDeviceManager.getCurrentDeviceInfo()
            ?: return@withContext AppticsResponse.apiFailureResponse()

        // An incomplete device falls back to the current device of the same dc,
        // or to a synced device stored for its dc.
        if (!isValidDevice(deviceInfo)) {
            deviceInfo = if (deviceInfo.dc == currentDeviceInfo.dc) {
                currentDeviceInfo
            } else {
                // No stored device for that dc fails the call.
                val recentDeviceWithDifferentDc =
                    appticsDeviceManager.getDeviceInfoWithDc(deviceInfo.dc)
                        ?: return@withContext AppticsResponse.apiFailureResponse()
                if (isValidDevice(recentDeviceWithDifferentDc)) {
                    recentDeviceWithDifferentDc
                } else {
                    // Syncs that row and then reloads it, because the object already held was read
                    // before the sync.
                    val resp =
                        appticsDeviceManager.syncDeviceWithRetry(recentDeviceWithDifferentDc.rowId)
                    if (!resp.isSuccess) return@withContext resp
                    appticsDeviceManager.getDeviceInfoWithId(recentDeviceWithDifferentDc.rowId)
                        ?: return@withContext AppticsResponse.apiFailureResponse()
                }
            }
        }

        // A device whose meta JSON cannot be built fails before any token is requested.
        val beaconMeta = deviceInfo.asMetaJson() ?: return@withContext apiFailureResponse()
        val identification = if (userRowId != -1) deviceInfo.deviceId else deviceInfo.anonymousId
        val dc = deviceInfo.dc
        // The token is requested for the device's dc, which can differ from the current device's
        // dc after the fallback above.
        val jwtToken = appticsJwtManager.getBearerToken(identification, targetDc = dc)
            ?: return@withContext AppticsResponse.apiFailureResponse()
        val networkResponse = networkRequest(
            appticsNetwork,
            jwtToken,
            deviceInfo,
            userInfo,
        )
        if (networkResponse.isSuccess) return@withContext networkResponse
        // The server rejected the stored identity, so local state is reset.
        if (networkResponse.statusCode == StatusCodes.INVALID_DATA || networkResponse.statusCode == StatusCodes.INVALID_ATTEMPT) {
            // After the reset, control falls through to return the original failed response,
            // unless the code is also SESSION_TOKEN_EXPIRED.
            appticResetManager.reset()
        }
        // An expired session token is refreshed once and the request retried.
        if (networkResponse.statusCode == StatusCodes.SESSION_TOKEN_EXPIRED) {
            // Asks again with the same identity and dc but passes true as the second argument. The
            // retry's result is returned whatever it is, so the request is retried at most once.
            val newJwtToken =
                appticsJwtManager.getBearerToken(identification, true, targetDc = dc)
                    ?: return@withContext AppticsResponse.apiFailureResponse()
            return@withContext networkRequest(
                appticsNetwork,
                newJwtToken,
                deviceInfo,
                userInfo,
            )
        }
        return@withContext networkResponse
    }
}

/*
 * Both methods hand the caller's request lambda a network, a token, and the device and user info
 * for the given rows, and return whatever response the lambda builds. userRowId defaults to -1.
 */
package com.zoho.apptics.core.network

import com.zoho.apptics.core.device.AppticsDeviceInfo
import com.zoho.apptics.core.user.AppticsUserInfo

/** Runs a request with a bearer token for the given device and user rows. */
internal interface AppticsAuthProtocol {
    suspend fun makeRequestWithAuthUsingPreFetchedValues(
        deviceRowId: Int,
        userRowId: Int = -1,
        networkRequest: suspend (AppticsNetwork, authToken: String, deviceInfo: AppticsDeviceInfo, userInfo: AppticsUserInfo?) -> AppticsResponse,
    ): AppticsResponse

    suspend fun makeNetworkRequestWithAuth(
        deviceRowId: Int,
        userRowId: Int = -1,
        networkRequest: suspend (AppticsNetwork, authToken: String, deviceInfo: AppticsDeviceInfo, userInfo: AppticsUserInfo?) -> AppticsResponse,
    ): AppticsResponse
}

package com.zoho.apptics.core.device

import com.zoho.apptics.core.di.AppticsCoreGraph

/** Sends the current tracking state for the current device; a success clears the dirty flag. */
internal suspend fun AppticsDeviceTrackingStateImpl.syncDeviceTrackingStateBlock() {
    val deviceRowId = AppticsCoreGraph.appticsDeviceManager.currentDeviceRowId
    if (deviceRowId == -1) return
    val response = AppticsCoreGraph.appticsAuthProtocol.makeNetworkRequestWithAuth(deviceRowId, -1) { network, token, device, user ->
        fetchAppticsResponse(network, token, device, user)
    }
    if (response.isSuccess) setDirty(false)
}

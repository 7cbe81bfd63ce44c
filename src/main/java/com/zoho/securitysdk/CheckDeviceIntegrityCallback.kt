package com.zoho.securitysdk

import com.zoho.securitysdk.playintegrity.DeviceIntegrityCallback
import com.zoho.securitysdk.util.Log

/**
 * The callback of ZohoCrypt.checkDeviceIntegrity: reports a device that could not be verified.
 */
internal class CheckDeviceIntegrityCallback : DeviceIntegrityCallback {
    override fun deviceNotVerified() {
        Log.e("DeviceIntegrity", "Device integrity could not be verified")
    }
}

/*
 * Callback with one method for reporting a device that fails verification.
 */
package com.zoho.securitysdk.playintegrity

interface DeviceIntegrityCallback {
    fun deviceNotVerified()
}

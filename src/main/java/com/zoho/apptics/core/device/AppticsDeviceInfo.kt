package com.zoho.apptics.core.device

import org.json.JSONObject

/**
 * One registration of this install with one data centre (table AppticsDeviceInfo). The
 * constructor values are the device's state; the server ids stay -1 (deviceId "") until the
 * device is registered. Two rows are equal when their state is, whatever the server ids.
 */
data class AppticsDeviceInfo(
    val uuid: String,
    val model: String,
    val deviceType: String,
    val appVersionName: String,
    val appVersionCode: String,
    val serviceProvider: String,
    val timeZone: String,
    val ram: String,
    val rom: String,
    val osVersion: String,
    val screenWidth: String,
    val screenHeight: String,
    val appticsAppVersionId: String,
    val appticsAppReleaseVersionId: String,
    val appticsPlatformId: String,
    val appticsFrameworkId: String,
    val appticsAaid: String,
    val appticsApid: String,
    val appticsMapId: String,
    val appticsRsaKey: String,
    val dc: String = "",
) {
    var isDirty: Boolean = false
    var isAnonDirty: Boolean = false
    var isValid: Boolean = false
    var deviceTypeId: Long = -1L
    var timeZoneId: Long = -1L
    var modelId: Long = -1L
    var deviceId: String = ""
    var anonymousId: String = ""
    var osVersionId: Long = -1L
    var flagTime: Long = 0L
    var os: String = "android"
    var rowId: Int = 0

    /** The device description sent when registering or updating the device. */
    val deviceRegistrationBodyJson: JSONObject
        get() = JSONObject().apply {
            put("model", model)
            put("devicetype", deviceType)
            put("appversion", appVersionName)
            put("appversioncode", appVersionCode)
            put("serviceprovider", serviceProvider)
            put("timezone", timeZone)
            put("ram", ram)
            put("rom", rom)
            put("osversion", osVersion)
            put("os", os)
            put("screenwidth", screenWidth)
            put("screenheight", screenHeight)
            put("appreleaseversionid", appticsAppReleaseVersionId)
            put("platformid", appticsPlatformId)
            put("aaid", appticsAaid)
        }

    /** Takes the server ids from a registration answer; a new device also takes its device id. */
    fun updateDeviceWithDeviceRegisterResponse(data: JSONObject, isNewDevice: Boolean) {
        if (isNewDevice || deviceId.isEmpty()) data.optString("deviceid").takeIf { it.isNotEmpty() }?.let { deviceId = it }
        data.optString("anondeviceid").takeIf { it.isNotEmpty() }?.let { anonymousId = it }
        modelId = data.optLong("modelid", modelId)
        osVersionId = data.optLong("osversionid", osVersionId)
        timeZoneId = data.optLong("timezoneid", timeZoneId)
        deviceTypeId = data.optLong("devicetypeid", deviceTypeId)
        isValid = true
    }

    /** The server ids that describe this device in every upload; null before registration. */
    fun asMetaJson(): JSONObject? {
        if (modelId == -1L || osVersionId == -1L || deviceTypeId == -1L || timeZoneId == -1L) return null
        return JSONObject().apply {
            put("modelid", modelId)
            put("osversionid", osVersionId)
            put("devicetypeid", deviceTypeId)
            put("timezoneid", timeZoneId)
            put("appversionid", appticsAppVersionId)
            put("platformid", appticsPlatformId)
            put("frameworkid", appticsFrameworkId)
        }
    }
}

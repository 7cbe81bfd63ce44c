/*
 * Returns the device records that the DAO lists for the dc of the given device info.
 */
package com.zoho.apptics.core.device

import com.zoho.apptics.core.AppticsDB

internal suspend fun devicesForCurrentDc(db: AppticsDB, deviceInfoAtCurrentState: AppticsDeviceInfo): List<AppticsDeviceInfo> =
    db.deviceDao.getDeviceRowIdsForDC(deviceInfoAtCurrentState.dc)

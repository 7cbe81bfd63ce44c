/*
 * Fetches the device info stored for dc; the result may be null.
 */
package com.zoho.apptics.core.device

import com.zoho.apptics.core.AppticsDB

internal suspend fun deviceInfoWithDc(db: AppticsDB, dc: String): AppticsDeviceInfo? =
    db.deviceDao.getDeviceInfoWithDc(dc)

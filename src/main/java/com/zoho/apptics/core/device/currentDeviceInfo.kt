/*
 * Picks the stored device record for targetDc when it is non-null, otherwise the current device
 * record; either may be null.
 */
package com.zoho.apptics.core.device

import com.zoho.apptics.core.AppticsDB

internal suspend fun currentDeviceInfo(db: AppticsDB, targetDc: String?): AppticsDeviceInfo? =
    if (targetDc != null) db.deviceDao.getDeviceInfoWithDc(targetDc)
    else db.deviceDao.getCurrentDeviceInfo()

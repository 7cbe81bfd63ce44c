/*
 * Fetches orphaned device row IDs relative to currentRowId, turning a null DAO result into an
 * empty list.
 */
package com.zoho.apptics.core.device

import com.zoho.apptics.core.AppticsDB

internal suspend fun orphanedDeviceRowIds(db: AppticsDB, currentRowId: Int): List<Int> =
    db.deviceDao.getOrphanedDeviceRowIds(currentRowId).orEmpty()

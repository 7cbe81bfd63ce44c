/*
 * Deletes the device rows whose row IDs appear in orphanIds, through the device DAO.
 */
package com.zoho.apptics.core.device

import com.zoho.apptics.core.AppticsDB

internal suspend fun deleteDevicesByRowIds(db: AppticsDB, orphanIds: List<Int>) {
    db.deviceDao.deleteByRowIds(orphanIds)
}

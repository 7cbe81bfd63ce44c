/*
 * Deletes stored JWT rows belonging to any of the given device IDs.
 */
package com.zoho.apptics.core.device

import com.zoho.apptics.core.AppticsDB

internal suspend fun deleteJwtsByDeviceIds(db: AppticsDB, allIds: List<String>) {
    db.jwtDao.deleteByDeviceIds(allIds)
}

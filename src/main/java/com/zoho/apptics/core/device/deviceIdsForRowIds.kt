/*
 * Fetches device IDs for the given row IDs, turning a null DAO result into an empty list.
 */
package com.zoho.apptics.core.device

import com.zoho.apptics.core.AppticsDB

internal suspend fun deviceIdsForRowIds(db: AppticsDB, orphanIds: List<Int>): List<String> =
    db.deviceDao.getDeviceIdsForRowIds(orphanIds).orEmpty()

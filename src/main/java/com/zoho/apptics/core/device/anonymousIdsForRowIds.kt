/*
 * Fetches anonymous IDs for the given device row IDs, turning a null DAO result into an empty
 * list.
 */
package com.zoho.apptics.core.device

import com.zoho.apptics.core.AppticsDB

internal suspend fun anonymousIdsForRowIds(db: AppticsDB, orphanIds: List<Int>): List<String> =
    db.deviceDao.getAnonymousIdsForRowIds(orphanIds).orEmpty()

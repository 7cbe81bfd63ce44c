package com.zoho.apptics.core.engage

import com.zoho.apptics.core.AppticsDB

internal object Constants {
    /** Stored batches tried more than this often are dropped (the DAO deletes retryCount >= 5). */
    const val MAX_ENGAGEMENT_SYNC_RETRY_COUNT = 4
}

// The database steps of AppticsEngagementManagerImpl, each run through safeDbCall.

internal fun updateEngagementsWithResponseQuery(response: com.zoho.apptics.core.network.AppticsResponse, engagementRowId: Int, impl: AppticsEngagementManagerImpl): suspend AppticsDB.() -> Unit =
    { EngagementResponseUpdater(response, engagementRowId, impl).invoke(this) }

internal fun updatePreviousSyncTimestampQuery(engagementRowId: Int, previousUpdateTime: Long): suspend AppticsDB.() -> Unit =
    { engagementDao.updatePreviousSyncTime(engagementRowId, previousUpdateTime) }

internal fun updateRetryStatsQuery(engagementStats: EngagementStats): suspend AppticsDB.() -> Unit =
    { engagementDao.update(engagementStats) }

/** Gives back the attempt: the retry count drops by one and the last attempt time is restored. */
internal fun resetAttemptQuery(engagementRowId: Int, impl: AppticsEngagementManagerImpl): suspend AppticsDB.() -> Unit =
    { engagementDao.resetAttempt(engagementRowId, impl.getPreviousSyncTimestamp()) }

internal fun insertEngagementStatsQuery(engagementStats: EngagementStats): suspend AppticsDB.() -> Unit =
    { engagementDao.insert(engagementStats) }

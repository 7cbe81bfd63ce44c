/*
 * Turns stored custom quick statuses into domain RemoteStatus values. When a set of recent timed
 * statuses is given, each status is paired with the matching entry's timeout. A null or empty
 * input gives null, not an empty list.
 */
package com.zoho.cliq.chatclient.remote_work.data.mappers

import com.zoho.cliq.chatclient.remote_work.data.datasources.local.entities.CustomQuickStatus
import com.zoho.cliq.chatclient.remote_work.data.datasources.local.entities.RecentTimedStatus
import com.zoho.cliq.chatclient.remote_work.domain.entities.QuickStatus
import com.zoho.cliq.chatclient.remote_work.domain.entities.QuickStatusIconCodes
import com.zoho.cliq.chatclient.remote_work.domain.entities.RemoteStatus
import com.zoho.cliq.chatclient.remote_work.domain.entities.getQuickStatus
import com.zoho.cliq.chatclient.remote_work.domain.entities.getQuickStatusIconCode
import com.zoho.cliq.chatclient.utils.ZCUtil

fun List<CustomQuickStatus>?.toDomainEntity(recentTimedStatusSet: HashSet<RecentTimedStatus>? = null): List<RemoteStatus>? {
    if (this.isNullOrEmpty()) {
        return null
    }
    return mutableListOf<RemoteStatus>().apply {
        for (remoteStatus in this@toDomainEntity) {
            // Entries without a status code or name are skipped, as are ones getQuickStatus cannot
            // resolve. If every entry is dropped, the result is an empty list rather than null.
            if (remoteStatus.sCode == null || remoteStatus.name.isNullOrEmpty()) {
                continue
            }
            val quickStatus = getQuickStatus(remoteStatus.sCode, remoteStatus.name)
            if (quickStatus != null) {
                // A match needs both the code and the message to be equal, and the first match
                // wins. With no set or no match, the timeout falls back to -1.
                val recentTimedStatus = recentTimedStatusSet?.firstOrNull {
                    val statusCode = remoteStatus.sCode
                    it.statusCode == statusCode && it.message == remoteStatus.name
                }
                add(
                    RemoteStatus(
                        quickStatus,
                        remoteStatus.icon?.let { getQuickStatusIconCode(it) },
                        transientData = remoteStatus.timeSlots?.map { duration ->
                            //each timeslot is in minutes.
                            val minutes = ZCUtil.getLong(duration, -1L)
                            minutes
                        }?.filter { it> 0L }?.map { duration ->
                            //convert minutes to milliseconds
                            val milliseconds = duration * 60 * 1000
                            // Slots that ZCUtil.getLong turns into zero or less were dropped by
                            // the filter above. For example, a 15-minute slot becomes 15 * 60 *
                            // 1000 = 900000 ms. If no positive slot remains, transientData is null
                            // instead of holding an empty list.
                            milliseconds
                        }?.takeIf { it.isNotEmpty() }?.let { timeSlots ->
                            RemoteStatus.TransientData(
                                timeSlots,
                                recentTimedStatus?.timeOutDuration ?: -1L,
                            )
                        },
                    )
                )
            }
        }
    }
}

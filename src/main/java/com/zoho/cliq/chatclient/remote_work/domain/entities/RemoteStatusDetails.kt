/*
 * Bundles the selectable remote statuses with the optional active one and the recently used
 * timed-status expiries.
 */
package com.zoho.cliq.chatclient.remote_work.domain.entities

import com.zoho.cliq.chatclient.status.domain.entities.TimedStatusExpiry

data class RemoteStatusDetails(
    val activeSelectedStatus: ActiveRemoteStatus? = null,
    val remoteStatusList: List<RemoteStatus>,
    val recentTimedStatus: HashSet<TimedStatusExpiry> = hashSetOf()
)

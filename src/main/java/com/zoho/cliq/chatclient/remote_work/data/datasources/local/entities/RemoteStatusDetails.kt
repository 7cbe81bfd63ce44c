/*
 * Holds an optional remote status, an optional transient status and a set of recent timed
 * statuses.
 */
package com.zoho.cliq.chatclient.remote_work.data.datasources.local.entities

data class RemoteStatusDetails(
    val remoteStatus: RemoteStatus? = null,

    val transientStatus: TransientStatus? = null,

    val recentTimedStatus: HashSet<RecentTimedStatus> = hashSetOf()
)

/*
 * Decides which status to show as active from stored remote status details. An unexpired transient
 * status wins, and it carries its expiry. Otherwise the base remote status is returned with the
 * default -1 expiry. With no base remote status, nothing is returned, even when a transient status
 * is present.
 */
package com.zoho.cliq.chatclient.remote_work.data.mappers

import com.zoho.cliq.chatclient.remote_work.data.datasources.local.entities.RemoteStatusDetails
import com.zoho.cliq.chatclient.remote_work.domain.entities.ActiveRemoteStatus
import com.zoho.cliq.chatclient.remote_work.domain.entities.getQuickStatus

fun RemoteStatusDetails.toActiveRemoteStatusDomainEntity(): ActiveRemoteStatus? {
    if (remoteStatus != null) {
        if (transientStatus != null) {
            //An expiry of -1 marks an infinite transient status, do not proceed with status restoration.
            if (transientStatus.expiry == -1L) {
                return null
            }
            val currentTimeStamp = System.currentTimeMillis()
            // An expiry equal to the current time already counts as expired. An expired transient
            // status falls through to the base remote status.
            val isExpired = currentTimeStamp >= transientStatus.expiry
            if (!isExpired) {
                val transientQuickStatus = getQuickStatus(transientStatus.statusCode, transientStatus.message)
                if(transientQuickStatus != null){
                    return ActiveRemoteStatus(
                        transientQuickStatus,
                        transientStatus.expiry,
                    )
                }
                // An unexpired transient status that getQuickStatus cannot resolve gives null here
                // and does not fall back to the base status.
                return null
            }
        }
        val remoteQuickStatus =
            getQuickStatus(remoteStatus.statusCode, remoteStatus.message)
        if (remoteQuickStatus != null) {
            return ActiveRemoteStatus(remoteQuickStatus)
        }
    }
    return null
}

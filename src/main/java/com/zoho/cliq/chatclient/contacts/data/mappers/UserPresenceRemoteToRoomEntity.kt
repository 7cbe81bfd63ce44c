/*
 * Converts one presence response into a Room row keyed by wmsId as zuid, or returns null when
 * wmsId is null or empty.
 */
package com.zoho.cliq.chatclient.contacts.data.mappers

import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.UserPresenceEntity
import com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses.UserPresenceResponse

internal fun UserPresenceResponse.toRoomEntity(zoid:String?,timeStamp:Long): UserPresenceEntity? {

        // timeStamp is stored as its decimal string, which the Room-to-domain mapper reads back
        // with toLong.
        if(wmsId.isNullOrEmpty())
            return null
        else
            return UserPresenceEntity(
                zuid = wmsId,
                zoid = zoid,
                sCode = sCode,
                sType = st,
                sMsg = sMsg,
                lastSeenTime = lastSeenTime,
                modifiedTime = timeStamp.toString()
            )

}

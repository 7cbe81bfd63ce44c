/*
 * Builds a TemporaryUserPresence directly from a presence response, returning null unless both
 * wmsId and sCode are present.
 */
package com.zoho.cliq.chatclient.contacts.data.mappers

import com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses.UserPresenceResponse
import com.zoho.cliq.chatclient.contacts.domain.entities.TemporaryUserPresence
import com.zoho.cliq.chatclient.utils.ZCUtil

internal fun UserPresenceResponse.toDomainEntity(modifiedTime:Long) : TemporaryUserPresence? {
    if(wmsId.isNullOrEmpty() || sCode == null)
        return null
    // zoid is always null here, while the Room mapper puts an empty string in its place.
    return TemporaryUserPresence(
        zuid = wmsId,
        zoid = null,
        sCode = sCode,
        sType = st ?: 1 /*default status*/,
        sMsg = sMsg,
        lastSeenTime = ZCUtil.getLong(lastSeenTime,-1L),
        modifiedTime = modifiedTime
    )
}

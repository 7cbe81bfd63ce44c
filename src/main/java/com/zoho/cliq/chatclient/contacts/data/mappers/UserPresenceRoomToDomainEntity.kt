/*
 * Rebuilds a TemporaryUserPresence from a stored presence row, defaulting a null zoid to an empty
 * string and a null sType to 1.
 */
package com.zoho.cliq.chatclient.contacts.data.mappers

import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.UserPresenceEntity
import com.zoho.cliq.chatclient.contacts.domain.entities.TemporaryUserPresence
import com.zoho.cliq.chatclient.utils.ZCUtil

internal fun UserPresenceEntity.toDomainEntity() : TemporaryUserPresence {
    // A null modifiedTime gives -1L, and a non-numeric string makes toLong throw
    // NumberFormatException.
    return TemporaryUserPresence(
        zuid = zuid,
        zoid = zoid ?: "",
        sCode = sCode,
        sType = sType ?: 1,
        sMsg = sMsg,
        lastSeenTime = ZCUtil.getLong(lastSeenTime,-1L),
        modifiedTime = (modifiedTime?.toLong() ?: -1L)
    )
}

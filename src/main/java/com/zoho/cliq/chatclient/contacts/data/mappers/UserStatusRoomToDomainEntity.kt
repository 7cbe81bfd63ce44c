/*
 * Turns a stored status row into a UserStatus, giving null when the code is missing or negative
 * and defaulting sType to 1.
 */
package com.zoho.cliq.chatclient.contacts.data.mappers

import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.UserStatusEntity
import com.zoho.cliq.chatclient.contacts.domain.entities.UserStatus

internal fun UserStatusEntity.toDomainEntity(): UserStatus? {
    return if (sCode != null && sCode >= 0)

        UserStatus(
            zuid = zuid,
            sCode = sCode,
            sType = sType ?: 1
        )

    else
        null
}

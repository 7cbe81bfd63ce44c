/*
 * Room result pairing a user's status and presence rows, each embedded and nullable.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.local.entities

import androidx.room.Embedded

data class UserStatusAnUserPresenceEntity(
    @Embedded
    val userStatusEntity: UserStatusEntity?,
    @Embedded
    val userPresenceEntity: UserPresenceEntity?
)

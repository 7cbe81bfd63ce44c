/*
 * Declares suspending presence lookups, returning a list of nullable entries or a single nullable
 * entry.
 */
package com.zoho.cliq.chatclient.contacts.domain

import com.zoho.cliq.chatclient.contacts.domain.entities.TemporaryUserPresence

interface UserPresenceRepository {
    suspend fun getUserPresenceData(zuidList: String): List<TemporaryUserPresence?>
    suspend fun getUserPresence(zuid: String): TemporaryUserPresence?
}

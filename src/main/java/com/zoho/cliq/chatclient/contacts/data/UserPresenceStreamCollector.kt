/*
 * Forwards each emitted presence row to the wrapped collector as a domain TemporaryUserPresence.
 */
package com.zoho.cliq.chatclient.contacts.data

import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.UserPresenceEntity
import com.zoho.cliq.chatclient.contacts.data.mappers.toDomainEntity
import com.zoho.cliq.chatclient.contacts.domain.entities.TemporaryUserPresence

import kotlinx.coroutines.flow.FlowCollector

internal class UserPresenceStreamCollector(
    private val collector: FlowCollector<TemporaryUserPresence?>
) : FlowCollector<UserPresenceEntity?> {
    override suspend fun emit(value: UserPresenceEntity?) {
        // A null row is passed on as null rather than skipped.
        collector.emit(value?.toDomainEntity())
    }
}

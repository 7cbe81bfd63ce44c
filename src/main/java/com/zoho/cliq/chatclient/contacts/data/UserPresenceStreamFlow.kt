/*
 * Adapts a flow of nullable presence rows into a flow of nullable TemporaryUserPresence values by
 * collecting upstream through UserPresenceStreamCollector.
 */
package com.zoho.cliq.chatclient.contacts.data

import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.UserPresenceEntity
import com.zoho.cliq.chatclient.contacts.domain.entities.TemporaryUserPresence

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class UserPresenceStreamFlow(
    private val upstream: Flow<UserPresenceEntity?>
) : Flow<TemporaryUserPresence?> {
    override suspend fun collect(collector: FlowCollector<TemporaryUserPresence?>) {
        // Every collection runs the upstream anew with a fresh wrapper.
        upstream.collect(UserPresenceStreamCollector(collector))
    }
}

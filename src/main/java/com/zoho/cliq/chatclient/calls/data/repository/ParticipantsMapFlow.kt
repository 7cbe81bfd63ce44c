/*
 * Exposes an untyped source flow as a flow of ParticipantWithHeader lists, mapping each source
 * value through ParticipantsMapCollector during collection.
 */
package com.zoho.cliq.chatclient.calls.data.repository

import com.zoho.cliq.chatclient.calls.domain.entities.ParticipantWithHeader
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.UserNameConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ParticipantsMapFlow (
    private val source : Flow<*>,
    private val config: UserNameConfig,
    private val repository: CallsRepository
) : Flow<List<ParticipantWithHeader>> {
    override suspend fun collect(collector: FlowCollector<List<ParticipantWithHeader>>) {
        // Passing the repository, not its current user, lets the collector read the user at each
        // emission.
        source.collect(ParticipantsMapCollector(collector, config, repository))
    }
}

/*
 * Exposes a flow of entity lists as a cold flow of Result-wrapped domain lists. Each collect
 * subscribes to the source flow through a fresh ScheduledMessageMappedCollector, so every upstream
 * list becomes exactly one success emission.
 */
package com.zoho.cliq.chatclient.scheduledMessage.data.datasources

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.channel.domain.Result
import com.zoho.cliq.chatclient.message.domain.ScheduledMessage
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local.entities.ScheduledMessageEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ScheduledMessageMappedFlow(
    private val flow: Flow<List<ScheduledMessageEntity>>,
    private val repository: ScheduledMessageRepository,
    private val cliqUser: CliqUser,
) : Flow<Result<List<ScheduledMessage>>> {

    override suspend fun collect(collector: FlowCollector<Result<List<ScheduledMessage>>>) {
        // Errors thrown while mapping inside the collector propagate out of this collect call.
        flow.collect(ScheduledMessageMappedCollector(collector , repository , cliqUser))
    }
}

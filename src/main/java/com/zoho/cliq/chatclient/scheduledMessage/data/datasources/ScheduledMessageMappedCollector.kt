/*
 * Adapts a flow of scheduled-message entity lists into domain results: each list emitted upstream
 * is converted element by element with the repository's gson and the given cliqUser, then passed
 * on to the downstream collector as one success value.
 */
package com.zoho.cliq.chatclient.scheduledMessage.data.datasources

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.channel.domain.Result
import com.zoho.cliq.chatclient.message.domain.ScheduledMessage
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local.entities.ScheduledMessageEntity
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local.mappers.toScheduledMessage
import kotlinx.coroutines.flow.FlowCollector

internal class ScheduledMessageMappedCollector<T>(
    private val collector: FlowCollector<Result<List<ScheduledMessage>>>,
    private val repository: ScheduledMessageRepository,
    private val cliqUser: CliqUser,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val entities = value as List<ScheduledMessageEntity>
        // If the mapper returns null for any entity, `!!` throws, so that list is never emitted
        // and the exception ends the collection.
        val mappedValues = entities.map { entity ->
            entity.toScheduledMessage(repository.gson , cliqUser)!!
        }
        collector.emit(Result.success(mappedValues))
    }
}

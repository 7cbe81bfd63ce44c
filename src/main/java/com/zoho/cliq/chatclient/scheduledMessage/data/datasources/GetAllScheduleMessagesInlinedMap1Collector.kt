/*
 * For every entity list the source emits, converts each entity using the repository's gson and the
 * user. It then emits the converted list downstream inside a success result.
 */
package com.zoho.cliq.chatclient.scheduledMessage.data.datasources

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.channel.domain.Result
import com.zoho.cliq.chatclient.message.domain.ScheduledMessage
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local.entities.ScheduledMessageEntity
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local.mappers.toAllScheduledMessage
import kotlinx.coroutines.flow.FlowCollector

internal class GetAllScheduleMessagesInlinedMap1Collector(
    internal val collector: FlowCollector<Result<List<ScheduledMessage>>>,
    internal val repository: ScheduledMessageRepository,
    internal val cliqUser: CliqUser,
) : FlowCollector<List<ScheduledMessageEntity>> {
    override suspend fun emit(value: List<ScheduledMessageEntity>) {
        // The downstream emit is awaited before this returns, so the source waits for the value to
        // be handled. An empty input list is forwarded as a success result with an empty list.
        collector.emit(
            Result.success(
                value.map {
                    // Conversion keeps the entity order. An exception thrown here escapes emit
                    // rather than turning into a failed result.
                    it.toAllScheduledMessage(
                        repository.gson,
                        cliqUser
                    )
                }
            )
        )
    }
}

/*
 * Exposes stored scheduled-message entity lists as a flow of success results with domain messages.
 * Collection is delegated to a collector that converts each incoming list before passing it on.
 */
package com.zoho.cliq.chatclient.scheduledMessage.data.datasources

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.channel.domain.Result
import com.zoho.cliq.chatclient.message.domain.ScheduledMessage
import com.zoho.cliq.chatclient.scheduledMessage.data.datasources.local.entities.ScheduledMessageEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FetchAllScheduledMessagesInlinedMap2(
    internal val flow: Flow<List<ScheduledMessageEntity>>,
    internal val repository: ScheduledMessageRepository,
    internal val cliqUser: CliqUser,
) : Flow<Result<List<ScheduledMessage>>> {
    override suspend fun collect(collector: FlowCollector<Result<List<ScheduledMessage>>>) {
        // A new collector is built on every collect, and the source is subscribed anew each time.
        // Each downstream collector therefore gets its own run of the source.
        flow.collect(
            FetchAllScheduledMessagesInlinedMap2Collector(
                collector,
                repository,
                cliqUser,
            )
        )
    }
}

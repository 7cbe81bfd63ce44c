/*
 * Each collect call collects the entity upstream afresh through a new
 * TopFiveEmojisLoggingCollector that shares this flow's repository. Every entity list is therefore
 * logged and then reaches the caller as a list of UnicodeEmoji.
 */
package com.zoho.cliq.chatclient.expressions.data

import com.zoho.cliq.chatclient.expressions.data.datasources.local.entities.FrequentSmileysEntity
import com.zoho.cliq.chatclient.expressions.domain.entities.UnicodeEmoji
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TopFiveEmojisLoggingFlow(
    private val upstream: Flow<List<FrequentSmileysEntity>>,
    private val repository: SmileyRepositoryImpl
) : Flow<List<UnicodeEmoji>> {
    override suspend fun collect(collector: FlowCollector<List<UnicodeEmoji>>) {
        upstream.collect(
            TopFiveEmojisLoggingCollector(
                downstream = collector,
                repository = repository
            )
        )
    }
}

/*
 * Each collect call collects the entity upstream afresh through a new
 * TopFiveZomojisLoggingCollector that shares this flow's repository. Every entity list is
 * therefore logged and then reaches the caller as a list of Zomoji.
 */
package com.zoho.cliq.chatclient.expressions.data

import com.zoho.cliq.chatclient.expressions.data.datasources.local.entities.FrequentSmileysEntity
import com.zoho.cliq.chatclient.expressions.domain.entities.Zomoji
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TopFiveZomojisLoggingFlow(
    private val upstream: Flow<List<FrequentSmileysEntity>>,
    private val repository: SmileyRepositoryImpl
) : Flow<List<Zomoji>> {
    override suspend fun collect(collector: FlowCollector<List<Zomoji>>) {
        upstream.collect(
            TopFiveZomojisLoggingCollector(
                downstream = collector,
                repository = repository
            )
        )
    }
}

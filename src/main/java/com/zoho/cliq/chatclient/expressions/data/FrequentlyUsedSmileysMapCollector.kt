package com.zoho.cliq.chatclient.expressions.data

import com.zoho.cliq.chatclient.expressions.data.datasources.local.entities.FrequentSmileysEntity
import com.zoho.cliq.chatclient.expressions.data.mappers.toDomainEntity
import com.zoho.cliq.chatclient.expressions.domain.entities.SmileyDataSet

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that maps a list of FrequentSmileysEntity to a SmileyDataSet.
 * It then emits the mapped SmileyDataSet to the downstream collector.
 *
 * @param collector The downstream collector of SmileyDataSet.
 *
 */
internal class FrequentlyUsedSmileysMapCollector(
    private val collector: FlowCollector<SmileyDataSet>
) : FlowCollector<List<FrequentSmileysEntity>> {
    /**
     * Emits one SmileyDataSet per incoming list, in the same order, and suspends until the
     * downstream collector has handled it.
     */
    override suspend fun emit(value: List<FrequentSmileysEntity>) {
        collector.emit(value.toDomainEntity())
    }
}

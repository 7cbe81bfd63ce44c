/*
 * Adapts a flow of frequent-smiley entity lists into a flow of SmileyDataSet by collecting the
 * source through FrequentlyUsedSmileysMapCollector, which maps each list before passing it on.
 */
package com.zoho.cliq.chatclient.expressions.data

import com.zoho.cliq.chatclient.expressions.data.datasources.local.entities.FrequentSmileysEntity
import com.zoho.cliq.chatclient.expressions.domain.entities.SmileyDataSet

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FrequentlyUsedSmileysFlow(
    private val flow: Flow<List<FrequentSmileysEntity>>
) : Flow<SmileyDataSet> {
    override suspend fun collect(collector: FlowCollector<SmileyDataSet>) {
        flow.collect(FrequentlyUsedSmileysMapCollector(collector))
    }
}

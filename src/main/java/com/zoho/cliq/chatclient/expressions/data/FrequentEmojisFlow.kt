/*
 * Each collect call collects the untyped upstream afresh through a new FrequentEmojisCollector, so
 * every upstream value reaches the caller as a list of UnicodeEmoji.
 */
package com.zoho.cliq.chatclient.expressions.data

import com.zoho.cliq.chatclient.expressions.domain.entities.UnicodeEmoji
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FrequentEmojisFlow(
    private val upstream: Flow<Any?>
) : Flow<List<UnicodeEmoji>> {
    override suspend fun collect(collector: FlowCollector<List<UnicodeEmoji>>) {
        upstream.collect(
            FrequentEmojisCollector(
                downstream = collector,
            )
        )
    }
}

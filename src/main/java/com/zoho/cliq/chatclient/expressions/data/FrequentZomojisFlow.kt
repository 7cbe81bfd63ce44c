/*
 * Each collect call collects the untyped upstream afresh through a new FrequentZomojisCollector,
 * so every upstream value reaches the caller as a list of Zomoji, and no state outlives one
 * collection.
 */
package com.zoho.cliq.chatclient.expressions.data

import com.zoho.cliq.chatclient.expressions.domain.entities.Zomoji
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FrequentZomojisFlow(
        private val upstream: Flow<Any?>,
    ) : Flow<List<Zomoji>> {
        override suspend fun collect(collector: FlowCollector<List<Zomoji>>) {
            upstream.collect(
                FrequentZomojisCollector(
                    downstream = collector,
                )
            )
        }
    }

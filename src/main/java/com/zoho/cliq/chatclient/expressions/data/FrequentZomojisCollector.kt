/*
 * Turns each untyped upstream value into a list of Zomoji and forwards the result of
 * getFrequentZomojis, called with 5, downstream.
 */
package com.zoho.cliq.chatclient.expressions.data

import com.zoho.cliq.chatclient.expressions.domain.entities.Zomoji
import com.zoho.cliq.chatclient.expressions.domain.mappers.getFrequentZomojis
import kotlinx.coroutines.flow.FlowCollector

internal class FrequentZomojisCollector(
    private val downstream: FlowCollector<List<Zomoji>>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Upstream must emit lists of Zomoji, because a null or non-list value makes this cast
        // throw.
        @Suppress("UNCHECKED_CAST")
        val zomojis = value as List<Zomoji>
        val frequentZomojis = getFrequentZomojis(zomojis, 5)
        downstream.emit(frequentZomojis)
    }
}

/*
 * Turns each untyped upstream value into a list of UnicodeEmoji and forwards the result of
 * getFrequentEmojis, called with 5, downstream.
 */
package com.zoho.cliq.chatclient.expressions.data

import com.zoho.cliq.chatclient.expressions.domain.entities.UnicodeEmoji
import com.zoho.cliq.chatclient.expressions.domain.mappers.getFrequentEmojis
import kotlinx.coroutines.flow.FlowCollector

internal class FrequentEmojisCollector(
    private val downstream: FlowCollector<List<UnicodeEmoji>>,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Upstream must emit lists of UnicodeEmoji, because a null or non-list value makes this
        // cast throw.
        @Suppress("UNCHECKED_CAST")
        val emojiSource = value as List<UnicodeEmoji>
        val frequentEmojis = getFrequentEmojis(emojiSource, 5)
        downstream.emit(frequentEmojis)
    }
}

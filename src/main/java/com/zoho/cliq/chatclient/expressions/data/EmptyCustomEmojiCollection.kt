/*
 * Emits one default-constructed CustomEmojiCollection to the receiving flow collector, suspending
 * until the collector accepts it.
 */
package com.zoho.cliq.chatclient.expressions.data

import com.zoho.cliq.chatclient.expressions.domain.entities.CustomEmojiCollection

import kotlinx.coroutines.flow.FlowCollector

internal suspend inline fun FlowCollector<CustomEmojiCollection>.emitEmptyCustomEmojiCollection(){
    emit(CustomEmojiCollection())
}

/*
 * Emits one list of UnicodeSearchEmoji built from the emoji manager's keyword matches for the
 * given key.
 */
package com.zoho.cliq.chatclient.expressions.data

import com.zoho.cliq.chatclient.expressions.domain.entities.UnicodeSearchEmoji

import kotlinx.coroutines.flow.FlowCollector

internal suspend inline fun FlowCollector<List<UnicodeSearchEmoji>>.emitSearchResults(
    repository: SmileyRepositoryImpl,
    colonRemovedKey:String
){
    emit(repository.emojiManager.getEmojisByKeyword(colonRemovedKey).map {
        // Keeps only each match's code and keyword, in the manager's order.
        UnicodeSearchEmoji(it.code,it.keyword)
    })
}

/*
 * Maps a list position to a key by passing the ThreadChatSearch at that index to key; an index
 * outside items throws.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables.screen

import com.zoho.cliq.chatclient.chats.domain.entities.ThreadChatSearch

import kotlin.jvm.functions.Function1

internal class ThreadItemsKeyLambda (
    private val key: Function1<ThreadChatSearch?, String>,
    private val items: List<ThreadChatSearch>,
) :
    Function1<Int, String> {

    override fun invoke(index: Int): String {
        return key.invoke(items.get(index))
    }
}

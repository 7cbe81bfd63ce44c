/*
 * Maps a list position to a content type by fetching the ThreadChatSearch at that index and
 * passing it to contentType; an index outside items throws.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables.screen

import com.zoho.cliq.chatclient.chats.domain.entities.ThreadChatSearch

import kotlin.jvm.functions.Function1

internal class ThreadItemsContentTypeLambda (
    private val contentType: Function1<ThreadChatSearch?, String?>,
    private val items: List<ThreadChatSearch>,
) :
    Function1<Int, String?> {

    override fun invoke(index: Int): String? {
        return contentType.invoke(items.get(index))
    }
}

/*
 * Returns null for every input, including a null ThreadChatSearch; the Nothing? return type
 * permits no other result.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables.screen

import com.zoho.cliq.chatclient.chats.domain.entities.ThreadChatSearch

import kotlin.jvm.functions.Function1

internal object ThreadItemsNullLambda :
    Function1<ThreadChatSearch?, Nothing?> {

    override fun invoke(item: ThreadChatSearch?): Nothing? {
        return null
    }
}

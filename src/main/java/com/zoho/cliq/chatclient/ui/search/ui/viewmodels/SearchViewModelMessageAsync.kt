/*
 * Merges fresh message hits into the current all-category message result, dropping messages whose
 * chat is already available.
 */
package com.zoho.cliq.chatclient.ui.search.ui.viewmodels

import com.zoho.cliq.chatclient.ui.search.ui.models.AllCategoryResult
import com.zoho.cliq.chatclient.ui.search.ui.models.MessageResult

suspend fun searchViewModelMessageAsync(
    allCategoryResult: AllCategoryResult,
    messageResult: MessageResult?,
    availableChatIds: HashMap<String, String>
): MessageResult {
    // A null result or message list clears the messages, and the other fields keep their current
    // values.
    return allCategoryResult.messageSearchResult.value.copy(
        messages = messageResult?.messages?.filterNot { message ->
            availableChatIds.containsKey(message.chatId)
        } ?: emptyList()
    )
}

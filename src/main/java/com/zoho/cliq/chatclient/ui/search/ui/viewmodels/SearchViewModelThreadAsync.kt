/*
 * Merges fresh thread hits into the current thread result, dropping threads whose chat is already
 * available.
 */
package com.zoho.cliq.chatclient.ui.search.ui.viewmodels

import com.zoho.cliq.chatclient.ui.search.ui.models.AllCategoryResult
import com.zoho.cliq.chatclient.ui.search.ui.models.ThreadSearchResult

suspend fun searchViewModelThreadAsync(
    allCategoryResult: AllCategoryResult,
    threadResult: ThreadSearchResult?,
    availableChatIds: HashMap<String, String>
): ThreadSearchResult? {
    // If the current value is null, the function returns null and does no filtering.
    return (allCategoryResult.threadSearchResult.value as ThreadSearchResult?)?.copy(
        threads = threadResult?.threads?.filterNot { thread ->
            availableChatIds.containsKey(thread.chatId)
        } ?: emptyList()
    )
}

/*
 * Merges fresh user hits into the current user result, dropping users whose zuid is an
 * available-chat key.
 */
package com.zoho.cliq.chatclient.ui.search.ui.viewmodels

import com.zoho.cliq.chatclient.ui.search.ui.models.AllCategoryResult
import com.zoho.cliq.chatclient.ui.search.ui.models.UserSearchResult

suspend fun searchViewModelUserAsync(
    allCategoryResult: AllCategoryResult,
    userResult: UserSearchResult,
    availableChatIds: HashMap<String, String>
): UserSearchResult {
    // Users are non-null here, so there is no empty fallback.
    return allCategoryResult.userSearchResult.value.copy(
        users = userResult.users.filterNot { user ->
            availableChatIds.containsKey(user.zuid)
        }
    )
}

/*
 * Merges three result lists into one new list ordered by chat score, highest first. The result
 * keeps the response-and-relevance matches, then the response matches, then the second list of the
 * pair.
 */
package com.zoho.cliq.chatclient.chathistory.data.datasource

import com.zoho.cliq.chatclient.chathistory.data.datasource.local.entities.ChatHistorySearchEntity

fun containsSort(
    responseAndRelevanceContainsList: ArrayList<ChatHistorySearchEntity>,
    responseContainsList: ArrayList<ChatHistorySearchEntity>,
    relevanceRemaining: Pair<ArrayList<ChatHistorySearchEntity>, ArrayList<ChatHistorySearchEntity>>
): ArrayList<ChatHistorySearchEntity> {
    val containsConversationChatHistory = ArrayList<ChatHistorySearchEntity>()
    containsConversationChatHistory.addAll(responseAndRelevanceContainsList)
    containsConversationChatHistory.addAll(responseContainsList)
    containsConversationChatHistory.addAll(relevanceRemaining.second)
    // sortByDescending is stable, so equal scores keep the merge order; scores 3, 5, 3 give 5,
    // then the first 3, then the second 3.
    if (containsConversationChatHistory.count() > 1) {
        containsConversationChatHistory.sortByDescending { it.chatScore }
    }
    return containsConversationChatHistory
}

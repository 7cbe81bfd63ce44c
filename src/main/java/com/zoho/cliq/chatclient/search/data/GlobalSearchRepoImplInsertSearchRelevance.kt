/*
 * Records which chat ids a search keyword returned, as a timestamped relevance row in local
 * storage, and then writes a matching search log entry.
 */
package com.zoho.cliq.chatclient.search.data

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chatsearchhistory.domain.entities.SearchRelevanceEntity
import com.zoho.cliq.chatclient.utils.log.AppLogger

suspend fun GlobalSearchRepoImpl.insertSearchRelevanceAndLog(
    cliqUser: CliqUser,
    searchKey: String,
    chatIds: ArrayList<String>,
    limit: Int
) {
    // The ids are stored as one comma-joined string in the order given, so readers must split on
    // commas to recover them.
    val searchRelevanceEntity = SearchRelevanceEntity(
        keyword = searchKey,
        createdTime = System.currentTimeMillis(),
        responseChatIds = chatIds.joinToString(","),
    )
    globalSearchLocalDataSource.insertSearchRelevance(cliqUser, searchRelevanceEntity)
    GlobalSearchRepoImpl.addSearchLog(
        log = "insertSearchRelevance_" + searchKey.firstOrNull() + "_limit_" + limit,
        chatIds = chatIds,
        logComponent = AppLogger.LogComponent.FetchChats
    )
}

/*
 * Waits for both deferred searches, takes the second list of the thread pair and the
 * contains-ranked results, and passes both to sortWithThread, returning its merged list.
 */
package com.zoho.cliq.chatclient.chathistory.data.datasource

import com.zoho.cliq.chatclient.chathistory.data.datasource.local.entities.ChatHistorySearchEntity
import kotlinx.coroutines.Deferred

private suspend fun ChatHistoryLocalDataSource.includeContainsThread(
    threadDeferred: Deferred<Pair<List<ChatHistorySearchEntity>, List<ChatHistorySearchEntity>>>,
    containsSort: Deferred<ArrayList<ChatHistorySearchEntity>>,
): ArrayList<ChatHistorySearchEntity> {
    // Only the pair's second list is used here; the starts-with path uses the first.
    val threadLm = threadDeferred.await().second
    val containing = containsSort.await()
    return sortWithThread(threadLm, containing)
}

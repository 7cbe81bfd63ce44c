/*
 * Waits for the starts-with sort and the thread search, then replaces the list held in the shared
 * reference with sortWithThread's merge of the thread pair's first list and that list.
 */
package com.zoho.cliq.chatclient.chathistory.data.datasource

import com.zoho.cliq.chatclient.chathistory.data.datasource.local.entities.ChatHistorySearchEntity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Deferred

private suspend fun ChatHistoryLocalDataSource.includeStartsWithThread(
    startsWithSort: Deferred<ArrayList<ChatHistorySearchEntity>>,
    chatHistorySearchEntities: Ref.ObjectRef<ArrayList<ChatHistorySearchEntity>>,
    threadDeferred: Deferred<Pair<List<ChatHistorySearchEntity>, List<ChatHistorySearchEntity>>>,
) {
    // The awaited value is ignored; this only makes sure the starts-with step has finished before
    // the shared list is read below.
    startsWithSort.await()
    val threadLm = threadDeferred.await().first
    chatHistorySearchEntities.element = sortWithThread(threadLm, chatHistorySearchEntities.element)
}

/*
 * Appends the starts-with matches and the first list of the relevanceRemaining pair to the list
 * held in the shared reference, then orders that list by chatScore, highest first.
 */
package com.zoho.cliq.chatclient.chathistory.data.datasource

import com.zoho.cliq.chatclient.chathistory.data.datasource.local.entities.ChatHistorySearchEntity
import kotlin.jvm.internal.Ref

private fun startsWithSort(
    chatHistorySearchEntities: Ref.ObjectRef<ArrayList<ChatHistorySearchEntity>>,
    responseStartsWithList: ArrayList<ChatHistorySearchEntity>,
    relevanceRemaining: Pair<
        ArrayList<ChatHistorySearchEntity>,
        ArrayList<ChatHistorySearchEntity>,
        >,
): ArrayList<ChatHistorySearchEntity> {
    val result = chatHistorySearchEntities.element
    // This changes the referenced list in place, and that same list is returned.
    result.addAll(responseStartsWithList)
    result.addAll(relevanceRemaining.first)
    // A list with zero or one entries is already in order, so the sort is skipped.
    if (result.size > 1) {
        result.sortByDescending { it.chatScore }
    }
    return result
}

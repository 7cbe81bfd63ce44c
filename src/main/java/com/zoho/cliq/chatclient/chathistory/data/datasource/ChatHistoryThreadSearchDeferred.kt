/*
 * Collects thread search results for deferred loading and splits them into two lists: threads
 * whose cleaned title starts with the cleaned query, and all the rest. Each list is sorted newest
 * first by lmTime. As side effects, it adds the ZUIDs needed for display names to zuidsForDNameSet
 * and merges any ZUID-to-name pairs from the thread query into zuidToDNameMap. When ignoreThreads
 * is true, it returns two empty lists and leaves the set and map unchanged.
 */
package com.zoho.cliq.chatclient.chathistory.data.datasource

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chathistory.ChatHistoryUtil
import com.zoho.cliq.chatclient.chathistory.data.datasource.local.entities.ChatHistorySearchEntity
import java.util.Hashtable
import java.util.Locale

/**
 * Helper function to search threads for deferred loading
 */
suspend fun ChatHistoryLocalDataSource.searchThreadsForDeferred(
    ignoreThreads: Boolean,
    cliqUser: CliqUser,
    str: String?,
    chatIdsToBeAlsoIncluded: List<String>?,
    limit: Int,
    zuidsForDNameSet: MutableSet<String>,
    sanitizedStr: String,
    zuidToDNameMap: Hashtable<String, String>
): Pair<List<ChatHistorySearchEntity>, List<ChatHistorySearchEntity>> {
    val entitiesStartWith = ArrayList<ChatHistorySearchEntity>()
    val entitiesContains = ArrayList<ChatHistorySearchEntity>()

    if (!ignoreThreads) {
        val threadsToReturn = getAllThreadsForSearch(
            cliqUser, str, chatIdsToBeAlsoIncluded, limit
        )

        val threads = mutableListOf<ChatHistorySearchEntity>()
        threadsToReturn.first.forEach {
            val threadEntity = getChatHistorySearchFromThreadEntity(cliqUser, it)

            // The ZUIDs taken from the last message info are gathered into the caller's shared
            // set, so the names can be resolved later in one batch.
            val zuids = ChatHistoryUtil.getZuidsForDName(
                cliqUser,
                threadEntity.lMsgInfo,
                threadEntity.cType,
                threadEntity.actPartSenderId,
                threadEntity.isCustomGroup
            )
            if (zuids.isNotEmpty()) {
                zuidsForDNameSet.addAll(zuids)
            }

            threads.add(threadEntity)
            // Non-alphanumeric characters become spaces, runs of spaces collapse, then the text is
            // trimmed and lowercased. For example, "Q3 - Launch!!" becomes "q3 launch", so a query
            // cleaned to "q3" lands in the starts-with list.
            val sanitizedChatTitle = threadEntity.title
                .replace(Regex("[^a-zA-Z0-9]"), " ")
                .replace(Regex("\\s+"), " ")
                .trim()
                .lowercase(Locale.ROOT)

            if (sanitizedChatTitle.startsWith(sanitizedStr, true)) {
                entitiesStartWith.add(threadEntity)
            } else {
                entitiesContains.add(threadEntity)
            }
        }

        // A null or empty name map from the thread query adds nothing to the shared
        // zuidToDNameMap.
        threadsToReturn.second?.let {
            if (it.isNotEmpty()) {
                zuidToDNameMap.putAll(it)
            }
        }

        // Sorting is skipped for lists of zero or one items; sortByDescending keeps ties in their
        // query order.
        if (entitiesStartWith.size > 1) {
            entitiesStartWith.sortByDescending { it.lmTime }
        }
        if (entitiesContains.size > 1) {
            entitiesContains.sortByDescending { it.lmTime }
        }
    }

    return Pair(entitiesStartWith, entitiesContains)
}

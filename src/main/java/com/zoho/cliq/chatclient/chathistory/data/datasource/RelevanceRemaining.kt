/*
 * Splits relevance results into two lists, skipping any chat whose id is already a key in
 * chatIdMap. A chat goes into the first list when its normalized title starts with sanitizedStr,
 * ignoring case. Every other chat goes into the second list.
 */
package com.zoho.cliq.chatclient.chathistory.data.datasource

import com.zoho.cliq.chatclient.chathistory.data.datasource.local.entities.ChatHistorySearchEntity
import java.util.Locale

private fun relevanceRemaining(
    relevanceList: ArrayList<ChatHistorySearchEntity>,
    chatIdMap: HashMap<String, ChatHistorySearchEntity>,
    sanitizedStr: String,
): Pair<ArrayList<ChatHistorySearchEntity>, ArrayList<ChatHistorySearchEntity>> {
    val responseStartsWithList = arrayListOf<ChatHistorySearchEntity>()
    val responseContainList = arrayListOf<ChatHistorySearchEntity>()
    relevanceList.forEach {
        // This check keeps chats that are already collected from being added a second time.
        if (!chatIdMap.containsKey(it.chatId)) {
            // Each character outside ASCII letters and digits becomes a space, then runs of spaces
            // collapse. For example, "Team-Alpha  Chat!" becomes "team alpha chat", which starts
            // with "team al".
            val chatTitle =
                it.title
                    .replace("[^a-zA-Z0-9]".toRegex(), " ")
                    .replace("\\s+".toRegex(), " ")
                    .trim()
                    .lowercase(Locale.ROOT)
            if (chatTitle.startsWith(
                    sanitizedStr,
                    true,
                )
            ) {
                responseStartsWithList.add(it)
            } else {
                responseContainList.add(it)
            }
        }
    }
    return Pair(responseStartsWithList, responseContainList)
}

package com.zoho.cliq.chatclient.chathistory.data.datasource

import com.zoho.cliq.chatclient.chathistory.data.datasource.local.entities.ChatHistorySearchEntity

// Merges the thread entries into the chat list, placing each before the first chat with a lower score;
// the remaining thread entries are appended at the end.
internal fun sortWithThread(
    threadList: List<ChatHistorySearchEntity>,
    chatHistorySearchEntities: ArrayList<ChatHistorySearchEntity>,
): ArrayList<ChatHistorySearchEntity> {
    var counter = 0
    var anotherCounter = 0
    while (counter < threadList.size && anotherCounter < chatHistorySearchEntities.size) {
        val item = threadList[counter]
        val thisChatScore = item.chatScore ?: "000000000"
        val anotherChatScore = chatHistorySearchEntities[anotherCounter].chatScore ?: "000000000"
        // Scores compare as strings, lexicographically; on a tie the thread item goes after the
        // chat.
        if (thisChatScore > anotherChatScore) {
            // Insert the item at this position.
            chatHistorySearchEntities.add(anotherCounter, item)
            counter++
        }
        // After an insert, this steps past the inserted item, so the next thread item meets the
        // same chat.
        anotherCounter++
    }
    if (counter < threadList.size) chatHistorySearchEntities.addAll(
        threadList.subList(
            counter,
            threadList.size
        )
    )
    // The passed list itself is changed and returned.
    return chatHistorySearchEntities
}

/*
 * Orders search entities by lmTime in descending order, so the most recent entries come first.
 */
package com.zoho.cliq.chatclient.chathistory.data.datasource

import com.zoho.cliq.chatclient.chathistory.data.datasource.local.entities.ChatHistorySearchEntity

private class ThreadLmTimeDescendingComparator4 : Comparator<ChatHistorySearchEntity> {
    override fun compare(o1: ChatHistorySearchEntity, o2: ChatHistorySearchEntity): Int {
        // Arguments are reversed; with o1 at 200 and o2 at 100, compareValues(100, 200) is
        // negative, so o1 comes first.
        return compareValues(o2.lmTime, o1.lmTime)
    }
}

package com.zoho.cliq.chatclient.api.entities

import org.junit.Assert.assertEquals
import org.junit.Test

/** A chat-list entry's copy (plain JVM, no Android). */
class CommonChatHistoryTest {
    /** The copy keeps the chat's sanitized name, transcript sync version and score. */
    @Test
    fun aDeepCopyKeepsEveryFieldOfTheChat() {
        val chat = ChatHistoryEntity(pkId = 1, chatId = "CT_1", title = "Rota", sanitizedName = "rota", transcriptSyncVersion = "3", chatScore = "7")
        val entry = CommonChatHistory(chat, zuid = null, sCode = null, sType = null, userPresenceEntity = null)
        assertEquals(chat, entry.deepCopy().chatHistoryEntity)
    }
}

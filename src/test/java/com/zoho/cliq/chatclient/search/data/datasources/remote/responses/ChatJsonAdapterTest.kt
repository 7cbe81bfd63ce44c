package com.zoho.cliq.chatclient.search.data.datasources.remote.responses

import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Test

class ChatJsonAdapterTest {

    @Test fun removedChatKeepsItsMillisecondRemovalTime() {
        val chat = Moshi.Builder().build().adapter(Chat::class.java)
            .fromJson("""{"chatid":"c1","removed":1,"removedtime":1700000000000,"lmtime":1700000000001}""")!!
        assertEquals(1700000000000L, chat.removedTime)
        assertEquals("c1", chat.chatId)
    }
}

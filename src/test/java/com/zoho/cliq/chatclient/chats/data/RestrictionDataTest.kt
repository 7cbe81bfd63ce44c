/*
 * Parses a restricted-message JSON that has info text but no reply time with Gson, twice. It
 * checks that both parses hash alike and that the mapped status keeps the text as its band
 * message.
 */
package com.zoho.cliq.chatclient.chats.data

import com.google.gson.Gson
import com.zoho.cliq.chatclient.chats.toChatRestrictionStatusEntity
import org.junit.Assert.assertEquals
import org.junit.Test

class RestrictionDataTest {

    @Test fun restrictedMessageWithoutReplyTimeKeepsInfoText() {
        val json = """{"restricted_message":{"actual_status":"enabled","info_msg":"Replies are paused"}}"""
        val data = Gson().fromJson(json, RestrictionData::class.java)
        assertEquals(data.hashCode(), Gson().fromJson(json, RestrictionData::class.java).hashCode())
        assertEquals("Replies are paused", data.toChatRestrictionStatusEntity().bandMessage)
    }
}

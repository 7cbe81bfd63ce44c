package com.zoho.cliq.chatclient.ui

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.local.queries.ChatHistoryQueries
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.messenger.api.BaseChatAPI
import com.zoho.shifts.MainActivity
import com.zoho.shifts.StandIns
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Another user's message reaches the signed-in user over the transport and is stored in the chat, which the chat list shows as its last message. */
// Its own sandbox (instrumentedPackages differ): the chat SDK signs in and connects fresh, not after other tests.
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.incoming"])
class IncomingMessageTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun aMessageFromAnotherUserArrivesInTheChat() {
        val server = StandIns.chat
        val chid = "CT_c3_in_" + System.nanoTime()
        server.addChat(chid, "Early shift", BaseChatAPI.handlerType.CHAT.getNumericType().toString(), chatUserId(), "2004")
        server.post(chid, "2004", "Are you on the early shift tomorrow?", null)
        val user = signInToChat(compose)
        compose.waitWhileRunning { ChatHistoryQueries.getChatHistoryByChId(user, chid).use { it.count } == 1 }
        compose.waitWhileRunning { CliqSdk.wmsImpl.isConnected(user) }

        val text = "I'm running ten minutes late"
        server.send(chid, "2004", text, null, null)
        compose.waitWhileRunning {
            CursorUtility.executeQuery(user, "zohochathistorymessage", arrayOf("MESSAGE"), "CHATID=?", arrayOf(chid), null, null, null, null)
                .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.any { it == text } }
        }
        // The chat list's row shows it as the chat's last message.
        compose.waitWhileRunning {
            ChatHistoryQueries.getChatHistoryByChId(user, chid).use { it.moveToFirst() && it.getString(it.getColumnIndexOrThrow("LMSGINFO")).orEmpty().contains(text) }
        }
    }
}

package com.zoho.cliq.chatclient.ui

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.messenger.api.BaseChatAPI
import com.zoho.shifts.MainActivity
import com.zoho.shifts.StandIns
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.chat.SeenRoutes

/** A reply typed into a chat notification's reply action, sent by the chat SDK's MessageSender to the chat. */
// Its own sandbox (instrumentedPackages differ): the chat SDK signs in fresh, not after other tests.
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.notificationreply"])
class ChatNotificationReplyTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val device = deviceThen(compose)

    @Test
    fun aReplyTypedIntoAChatsNotificationReachesTheChat() {
        val user = signInToChat(compose)
        val me = user.zuid
        // The reply is stored under the user's chat id, which the SDK keeps once it has connected.
        waitFor("the user's chat id") { ZCUtil.getWmsID(user) != null }
        val server = StandIns.chat
        val chid = "CT_k3_" + System.nanoTime()
        server.addChat(chid, "Alex Morgan", BaseChatAPI.handlerType.CHAT.getNumericType().toString(), me, "2001")
        server.post(chid, "2001", "Can you take my shift?", null)
        compose.moveAppToBackground()

        val notification = pushChatMessage(me, chid, "2001", "Alex Morgan", "Can you take my shift?")
        replyFromNotification(notification, "Yes, I'll take it")

        waitFor("the reply on the server") { server.messages(chid).size == 2 }
        assertEquals(me to "Yes, I'll take it", server.messages(chid).last().let { it["sender"] to it["msg"] })
        // Replying also marks the chat as seen.
        waitFor("the chat marked seen") { SeenRoutes.seenBy(chid, me) != null }
    }
}

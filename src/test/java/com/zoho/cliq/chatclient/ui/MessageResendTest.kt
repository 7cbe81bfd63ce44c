package com.zoho.cliq.chatclient.ui

import android.os.Looper
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.lifecycle.Lifecycle
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.services.MessageResendService
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.messenger.api.BaseChatAPI
import com.zoho.shifts.MainActivity
import com.zoho.shifts.StandIns
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** A message that could not be sent (a notification reply typed while offline) is resent when the app comes back to the foreground. */
// Its own sandbox (instrumentedPackages differ): the chat SDK signs in fresh, not after other tests.
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.messageresend"])
class MessageResendTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val device = deviceThen(compose)

    @Test
    fun aMessageLeftUnsentIsResentWhenTheAppComesBackToTheForeground() {
        val app = RuntimeEnvironment.getApplication()
        val user = signInToChat(compose)
        // The reply is stored under the user's chat id, which the SDK keeps once it has connected.
        waitFor("the user's chat id") { ZCUtil.getWmsID(user) != null }
        val server = StandIns.chat
        val chid = "CT_k4_" + System.nanoTime()
        server.addChat(chid, "Alex Morgan", BaseChatAPI.handlerType.CHAT.getNumericType().toString(), user.zuid, "2001")
        compose.moveAppToBackground()
        val notification = pushChatMessage(user.zuid, chid, "2001", "Alex Morgan", "Can you take my shift?")

        setOnline(false)
        replyFromNotification(notification, "Yes, I'll take it")
        val status = {
            CursorUtility.executeQuery(user, "zohochathistorymessage", arrayOf("STATUS"), "CHATID=? AND MESSAGE=?", arrayOf(chid, "Yes, I'll take it"), null, null, null, null)
                ?.use { if (it.moveToFirst()) it.getInt(0) else null }
        }
        waitFor("the reply stored as failed") { status() == ZohoChatContract.MSGSTATUS.FAILURE.value() }
        assertEquals(0, server.messages(chid).size)

        setOnline(true)
        // The app comes back to the foreground (services it started before are set aside first).
        while (shadowOf(app).nextStartedService != null) Unit
        compose.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
        val started = shadowOf(app).nextStartedService
        assertEquals(MessageResendService::class.java.name, started.component!!.className)
        // Android runs the started service; Robolectric only records the intent.
        Robolectric.buildService(MessageResendService::class.java, started).create().startCommand(0, 1)
        // Its first pass comes NOTIFY_INTERVAL after it starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MessageResendService.NOTIFY_INTERVAL))

        waitFor("the resent reply on the server") { server.messages(chid).size == 1 }
        assertEquals(user.zuid to "Yes, I'll take it", server.messages(chid).single().let { it["sender"] to it["msg"] })
    }
}

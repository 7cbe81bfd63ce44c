package com.zoho.cliq.chatclient.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.lifecycle.ViewModelProvider
import com.zoho.cliq.chatclient.pinnedmessages.util.PinResultCallback
import com.zoho.cliq.chatclient.ui.chat.ChatViewModel
import com.zoho.cliq.chatclient.ui.chatactivity.ChatMessageFragment
import com.zoho.messenger.api.BaseChatAPI
import com.zoho.shifts.MainActivity
import com.zoho.shifts.StandIns
import com.zoho.shifts.screen.messages.MessageDetail
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.chat.PinRoutes
import java.time.Duration

/** Waits up to a minute for [condition], running the main looper and the compose rule's clock between checks. */
private fun AndroidComposeTestRule<*, *>.waitFor(what: String, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 60_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // The compose rule's clock drives every composition, the window's pin bar too.
        mainClock.advanceTimeBy(100)
    }
}

/** A message pinned from a chat window: the server keeps the pin, the window's pins list it and its pin bar shows it, until it is unpinned. */
// Its own sandbox (instrumentedPackages differ): the chat SDK signs in fresh, not after other tests.
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.pins"])
class PinnedMessageTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    private fun View.findText(text: String): TextView? = when {
        this is TextView && this.text?.toString() == text && isShown -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findText(text) }
        else -> null
    }

    @Test
    fun aPinnedMessageIsKeptOnTheServerAndListedInTheChatUntilUnpinned() {
        val me = signInToChat(compose)
        val server = StandIns.chat
        val chid = "CT_c2_pin_" + System.nanoTime()
        server.addChat(chid, "Handover", BaseChatAPI.handlerType.CHAT.getNumericType().toString(), me.zuid, "2002")
        val msguid = server.post(chid, "2002", "Keys are at the front desk", null)["msguid"] as String

        // The chat window, as the SDK opens it from the chat list
        val open = Intent(compose.activity, MessageDetail::class.java).putExtra("chid", chid).putExtra("title", "Handover")
        val detail = Robolectric.buildActivity(MessageDetail::class.java, open).setup().get()
        val window = detail.supportFragmentManager.findFragmentByTag(ChatMessageFragment.chat_message_fragment_tag) as ChatMessageFragment
        val chat = ViewModelProvider(window)[ChatViewModel::class.java]
        val pinnedInWindow = { chat.pinnedMessage.value.orEmpty().map { it.msgUid } }

        val results = java.util.Collections.synchronizedList(ArrayList<String>())
        val result = object : PinResultCallback {
            override fun onSuccess() { results += "ok" }
            override fun onFailure() { results += "failed" }
        }
        chat.pinMessage(me, chid, msguid, null, false, false, result)
        compose.waitFor("the pin") { results.isNotEmpty() && pinnedInWindow() == listOf(msguid) }
        assertEquals(listOf("ok"), results)
        assertEquals(listOf(msguid), PinRoutes.pinned(chid))
        // The window's pin bar shows the pinned message.
        val pinBar = { window.getChatViewHolder().pinned_message_parent }
        compose.waitFor("the pin bar") { pinBar()?.findText("Keys are at the front desk") != null }

        chat.unPinMessage(me, chid, msguid, true, result)
        compose.waitFor("the unpin") { results.size == 2 }
        assertEquals(listOf("ok", "ok"), results)
        assertEquals(emptyList<String>(), PinRoutes.pinned(chid))
        compose.waitFor("the pins list emptied") { pinnedInWindow().isEmpty() }
        compose.waitFor("the pin bar hidden") { pinBar()?.isShown != true }
    }
}

/** Unpinning a pin listed before the one the pin bar shows keeps the bar on the shown pin. */
// Its own sandbox, as each chat sign-in needs one.
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.pinsunpin"])
class PinBarAfterUnpinTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun unpinningAPinBeforeTheShownOneKeepsThePinBarOnTheShownOne() {
        val me = signInToChat(compose)
        val server = StandIns.chat
        val chid = "CT_c2_pins_" + System.nanoTime()
        server.addChat(chid, "Rota", BaseChatAPI.handlerType.CHAT.getNumericType().toString(), me.zuid, "2002")
        val msguids = listOf("Gate code changed", "Van is in bay 2", "Fridge is broken").map { server.post(chid, "2002", it, null)["msguid"] as String }

        val open = Intent(compose.activity, MessageDetail::class.java).putExtra("chid", chid).putExtra("title", "Rota")
        val detail = Robolectric.buildActivity(MessageDetail::class.java, open).setup().get()
        val window = detail.supportFragmentManager.findFragmentByTag(ChatMessageFragment.chat_message_fragment_tag) as ChatMessageFragment
        val chat = ViewModelProvider(window)[ChatViewModel::class.java]
        val pinnedInWindow = { chat.pinnedMessage.value.orEmpty().map { it.msgUid } }

        val results = java.util.Collections.synchronizedList(ArrayList<String>())
        val result = object : PinResultCallback {
            override fun onSuccess() { results += "ok" }
            override fun onFailure() { results += "failed" }
        }
        msguids.forEachIndexed { i, msguid ->
            chat.pinMessage(me, chid, msguid, null, false, false, result)
            compose.waitFor("pin ${i + 1}") { results.size == i + 1 && pinnedInWindow().size == i + 1 }
        }
        // A tap on the pin bar shows the second pin.
        val pins = pinnedInWindow()
        chat.pinAtTopPosition.value = 1
        assertEquals(pins[1], chat.getPinnedMessageAtTop(window.requireContext())?.msgUid)

        chat.unPinMessage(me, chid, pins[0], true, result)
        compose.waitFor("the unpin") { pinnedInWindow() == pins.drop(1) }
        assertEquals(listOf("ok", "ok", "ok", "ok"), results)
        assertEquals(pins[1], chat.primaryPinnedMessage.value?.msgUid)
    }
}

package com.zoho.cliq.chatclient.ui

import android.Manifest
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.expressions.data.datasources.local.SmileysLocalDataSource
import com.zoho.cliq.chatclient.local.CliqDataBase
import com.zoho.cliq.chatclient.ui.activity.ChatHistoryFragmentKt
import com.zoho.cliq.chatclient.ui.chatactivity.ChatMessageFragment
import com.zoho.messenger.api.BaseChatAPI
import com.zoho.shifts.MainActivity
import com.zoho.shifts.StandIns
import com.zoho.shifts.openTab
import com.zoho.shifts.screen.messages.MessageDetail
import com.zoho.shifts.signIn
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.chat.StickerRoutes

/**
 * The composer's emoji and record buttons in a chat window opened from the Messages tab: an emoji picked on the
 * expressions sheet lands in the composer, a sticker picked there is sent, and a voice message recorded from the
 * microphone (Robolectric's AudioRecord) reaches the chat as an audio file. Each job's test is a class of its own
 * below, in its own sandbox (instrumentedPackages differ): the app and the chat SDK sign in fresh, as they do once a run.
 */
abstract class ComposerExpressionsAndVoiceTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() {
            StandIns.start()
            // The organisation has a sticker.
            StickerRoutes.add("2002", "Highfive")
        }
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    protected fun View.find(test: (View) -> Boolean): View? = when {
        test(this) && isShown -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(test) }
        else -> null
    }

    protected fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    /**
     * Signs in with the device online, makes a chat with another user on the server, and opens its window from the
     * Messages tab's list.
     */
    protected fun openChat(title: String): Pair<String, ChatMessageFragment> {
        val app = RuntimeEnvironment.getApplication()
        StandIns.prepareDevice()
        val me = chatUserId()
        signIn(compose)
        val chid = "CT_cv_" + System.nanoTime()
        StandIns.chat.addChat(chid, title, BaseChatAPI.handlerType.CHAT.getNumericType().toString(), me, "2002")
        StandIns.chat.post(chid, "2002", "Hi there", null)
        compose.openTab("Message")
        var row: View? = null
        compose.waitWhileRunning {
            val list = compose.activity.supportFragmentManager.fragments.filterIsInstance<ChatHistoryFragmentKt>().firstOrNull()
            row = list?.view?.find { it is TextView && it.text?.toString() == title }
            row != null
        }
        var item: View = row!!
        while (item.parent !is RecyclerView) item = item.parent as View
        item.performClick()
        compose.waitForIdle()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val detail = Robolectric.buildActivity(MessageDetail::class.java, started).setup().get()
        val window = detail.supportFragmentManager.findFragmentByTag(ChatMessageFragment.chat_message_fragment_tag) as ChatMessageFragment
        waitFor("the chat's history") { window.view?.find { it is TextView && it.text?.toString() == "Hi there" } != null }
        return chid to window
    }

    /** Opens the expressions sheet with the emoji button and taps its page tab at [index] (zomoji, emoji, stickers). */
    protected fun openExpressionsPage(window: ChatMessageFragment, index: Int): View {
        window.getChatViewHolder().chatBottomExpression.performClick()
        val tabs = window.requireView().findViewById<RecyclerView>(R.id.expressions_tab_view)
        waitFor("the sheet's page tabs") { tabs.isShown && tabs.childCount == 3 }
        tabs.getChildAt(index).performClick()
        val pager = window.requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.view_pager)
        waitFor("the page") { pager.currentItem == index }
        return pager
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.composer.emoji"])
class ComposerEmojiTest : ComposerExpressionsAndVoiceTest() {
    @Test
    fun anEmojiPickedOnTheExpressionsSheetLandsInTheComposerAtItsCursor() {
        val (_, window) = openChat("Lunch swap")
        val composer = window.getChatViewHolder().msgEditText
        composer.setText("Thanks!")
        composer.setSelection(6)
        val pager = openExpressionsPage(window, 1)

        var cell: TextView? = null
        waitFor("the emojis") {
            cell = pager.find { it.id == R.id.emoji_cell && (it as TextView).text.isNotEmpty() } as TextView?
            cell != null
        }
        val emoji = cell!!.text.toString()
        (cell!!.parent as View).performClick()
        assertEquals("Thanks$emoji!", composer.text.toString())
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.composer.frequent"])
class ComposerFrequentEmojisTest : ComposerExpressionsAndVoiceTest() {
    /** The sheet's frequent emojis, synced just now, are not synced again within the hour. */
    @Test
    fun frequentEmojisSyncedJustNowAreNotSyncedAgain() {
        val user = signInToChat(compose)
        val smileys = SmileysLocalDataSource(CliqDataBase.getDatabase(RuntimeEnvironment.getApplication(), user).frequentSmileysDao(), user)
        smileys.updateFrequentSmileysSyncTime(System.currentTimeMillis())
        assertFalse(smileys.shallSyncFrequentSmileys())
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.composer.sticker"])
class ComposerStickerTest : ComposerExpressionsAndVoiceTest() {
    @Test
    fun aStickerPickedOnTheExpressionsSheetIsSentToTheChat() {
        val (chid, window) = openChat("Sticker chat")
        val pager = openExpressionsPage(window, 2)

        var sticker: View? = null
        // The page shows the sticker with its image from the server (not the placeholder, a vector).
        waitFor("the organisation's sticker") {
            sticker = pager.find { it.id == R.id.sticker_view }
            (sticker as ImageView?)?.drawable is BitmapDrawable
        }
        (sticker!!.parent as View).performClick()
        waitFor("the sticker on the server") { StandIns.chat.messages(chid).size == 2 }
        val sent = StandIns.chat.messages(chid).last()["msg"].toString()
        assertTrue(sent, sent.startsWith(":stk1_") && sent.endsWith("_Highfive!\$:"))
        // The window shows it as a sticker row.
        waitFor("the sticker in the chat") { window.view?.find { it.id == R.id.sticker_image_view } != null }
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.composer.voice"])
class ComposerVoiceTest : ComposerExpressionsAndVoiceTest() {
    @Test
    fun aVoiceMessageRecordedFromTheMicrophoneReachesTheChatAsAnAudioFile() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val (chid, window) = openChat("Voice chat")
        val record = window.getChatViewHolder().chatbottom_record!!

        record.performClick()
        assertTrue(window.isInRecordState())
        // The recorder writes what the microphone gives.
        val recording = { app.cacheDir.listFiles { f -> f.name.startsWith("VoiceMessage_") }.orEmpty() }
        waitFor("the recording") { recording().any { it.length() > 44 } }
        // The recording's head leaves the record button, which stops and sends, uncovered.
        shadowOf(Looper.getMainLooper()).idleFor(100, java.util.concurrent.TimeUnit.MILLISECONDS)
        val head = window.getChatViewHolder().chatbottom_record_head!!
        val at = { v: View -> IntArray(2).also { v.getLocationOnScreen(it) } }
        assertTrue(head.isShown && at(head)[0] + head.width <= at(record)[0])
        record.performClick()
        assertFalse(window.isInRecordState())

        waitFor("the voice message on the server") { StandIns.chat.messages(chid).size == 2 && StandIns.chat.messages(chid).last()["msg"] is Map<*, *> }
        val sent = StandIns.chat.messages(chid).last()
        assertEquals(recording().single().name, sent["file"])
        assertTrue(sent["file"].toString().endsWith(".wav") && ((sent["msg"] as Map<*, *>)["dim"] as Map<*, *>)["size"] as Int > 44)
        // Delivered as a text is, its own row turns from CANCEL to PLAY with no other message in the chat, and it is kept once.
        waitFor("the voice message's PLAY") { window.view?.find { it.id == R.id.playPauseButton } != null }
        assertTrue(window.view?.find { it.id == R.id.downloadButton } == null && StandIns.chat.messages(chid).size == 2)
    }
}

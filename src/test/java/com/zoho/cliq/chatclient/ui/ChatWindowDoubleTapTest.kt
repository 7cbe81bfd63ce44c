package com.zoho.cliq.chatclient.ui

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.ui.adapter.ChatMessageAdapter
import com.zoho.cliq.chatclient.ui.chatactivity.ChatMessageFragment
import com.zoho.shifts.screen.messages.MessageDetail
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import standin.chat.ReactionRoutes
import standin.chat.UserRoutes
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.Hashtable
import javax.imageio.ImageIO

/**
 * A double tap on a row reacts with the menu's first quick reaction; "Reply privately to mentioned users"
 * opens the mentioned user's one-to-one chat with the message as the reply being written. One test a class, each in its
 * own sandbox.
 */
abstract class ChatWindowDoubleTapTest : ChatWindowActionsTest() {
    /** The list's row of the message whose text holds [text]. */
    protected fun rowOf(window: ChatMessageFragment, text: String): View {
        val list = messages(window) as RecyclerView
        val rows = list.adapter as ChatMessageAdapter
        val at = (0 until rows.itemCount).single { rows.getItem(it)?.get("MESSAGE").toString().contains(text) }
        return list.findViewHolderForAdapterPosition(at)!!.itemView
    }
}

/** Two quick taps on an image's row put the user's reaction (the menu's first quick reaction) on the server. */
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.doubletapreact"])
class DoubleTapToReactTest : ChatWindowDoubleTapTest() {
    @Test
    fun aDoubleTapOnAnImageReacts() {
        val chid = "CT_doubletap_" + System.nanoTime()
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        var me = ""
        signInWithChat(chid) { user ->
            me = user
            // The user's most used smiley (synced on connect) fills the menu's quick row.
            server.post(chid, user, "Thanks :thumbsup:", null)
            postFile(chid, "rota.png", "image/png", png)
            server.post(chid, "2002", "The new rota", null)
        }
        val msguid = server.messages(chid).single { it["msg"].toString().contains("rota.png") }["msguid"] as String
        val window = openChat("The new rota")

        // Two down/up pairs on the image, 100 ms apart, within the double-tap timeout.
        val image = rowOf(window, "rota.png").findViewById<View>(R.id.msg_att_img)
        val start = SystemClock.uptimeMillis()
        for ((at, action) in listOf(0L to MotionEvent.ACTION_DOWN, 20L to MotionEvent.ACTION_UP, 120L to MotionEvent.ACTION_DOWN, 140L to MotionEvent.ACTION_UP)) {
            val down = if (at < 100) start else start + 120
            MotionEvent.obtain(down, start + at, action, image.width / 2f, image.height / 2f, 0).also { image.dispatchTouchEvent(it) }.recycle()
        }
        waitFor("the reaction on the server") { ReactionRoutes.reactedWith(msguid, me).isNotEmpty() }
        assertEquals(listOf(":thumbsup:"), ReactionRoutes.reactedWith(msguid, me))
    }
}

/**
 * In a group of three, Sam's message mentioning Alex: its menu's "Reply privately to mentioned users" opens the user's
 * one-to-one chat with Alex, the message quoted above the composer as the reply being written.
 */
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.replymentioned"])
class ReplyPrivatelyToMentionedUserTest : ChatWindowDoubleTapTest() {
    @Test
    fun replyPrivatelyToMentionedUsersOpensTheMentionedUsersChat() {
        val chid = "CT_mentiongroup_" + System.nanoTime()
        val direct = "CT_alex_" + System.nanoTime()
        var msguid = ""
        // A group chat of the user, Sam ("2002") and Alex ("2003"), and the user's one-to-one chat with Alex.
        signInWithChat(chid) { me ->
            UserRoutes.addUser(server, "2002", "Sam Lee", "sam@example.com")
            UserRoutes.addUser(server, "2003", "Alex Kim", "alex@example.com")
            server.join(chid, "2003", chatType)
            server.addChat(direct, "Alex Kim", chatType, me, "2003")
            msguid = server.post(chid, "2002", "{@2003} can you cover Sunday?", null, mapOf("meta" to Hashtable<String, Any>(mapOf("mentions" to
                Hashtable<String, Any>(mapOf("2003" to Hashtable<String, Any>(mapOf("id" to "2003", "type" to 1, "name" to "Alex Kim"))))))))["msguid"] as String
            server.post(chid, "2002", "Thanks all", null)
        }
        val window = openChat("Thanks all")

        chooseFromMenu(openMenu(rowOf(window, "can you cover Sunday?")), R.string.reply_privately_to_mentioned_users)
        val started = startedScreen()
        assertEquals(MessageDetail::class.java.name, started.component!!.className)
        val detail = Robolectric.buildActivity(MessageDetail::class.java, started).setup().get()
        val privately = detail.supportFragmentManager.findFragmentByTag(ChatMessageFragment.chat_message_fragment_tag) as ChatMessageFragment
        assertEquals(direct, privately.chid)
        // The message replied to shows above the composer (its sender and text), and the message sent there answers it.
        val bar = privately.getChatViewHolder().chatbottompopupparent
        waitFor("the reply bar") { bar.findText("Sam Lee") != null }
        assertTrue(bar.findViewById<TextView>(R.id.reply_text_textview).text.contains("can you cover Sunday?"))
        send(privately, "Yes, I can")
        waitFor("the reply in the one-to-one chat") { server.messages(direct).any { it["msg"] == "Yes, I can" } }
        assertEquals(msguid, server.messages(direct).single { it["msg"] == "Yes, I can" }["reply_to"])
    }
}

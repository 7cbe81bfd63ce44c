package com.zoho.cliq.chatclient.ui

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.utils.chat.MentionSpan
import com.zoho.shifts.StandIns
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import standin.chat.UserRoutes
import java.time.Duration
import java.util.Hashtable

/**
 * The composer's mentions: "@" and part of a member's name in a chat lists the member in the drop-down over the
 * composer; a finger on him puts the mention into the composer, and Send sends it: the server holds the message with
 * the mention in the form the SDK writes one ("{@<zuid>}"), and the row shows his name.
 */
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.composermention"])
class ComposerMentionTest : ChatWindowMessageTest() {
    companion object {
        @BeforeClass @JvmStatic
        fun people() = UserRoutes.addUser(StandIns.chat, "2002", "Sam Lee", "sam@example.com")
    }

    @Test
    fun aMemberPickedFromTheComposersListIsSentAsAMention() {
        val chid = "CT_mention_" + System.nanoTime()
        val me = signInWithChat(chid) { server.post(chid, "2002", "Can you cover Friday?", null) }
        // A one-to-one chat's row shows the other user's name.
        val window = openChat("Can you cover Friday?", "Sam Lee")
        val holder = window.getChatViewHolder()

        holder.msgEditText.setText("See @Sa")
        holder.msgEditText.setSelection(holder.msgEditText.length())
        var name: View? = null
        waitFor("Sam Lee in the composer's list") {
            name = holder.msgdropdownparent?.takeIf { it.isShown }?.let { holder.msgdropdownrecyclerview.findText("Sam Lee") }
            name != null
        }
        var row: View = name!!
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
        assertEquals("See @Sam Lee ", holder.msgEditText.text.toString())

        holder.sendbutton.performClick()
        waitFor("the message on the server") { server.messages(chid).any { it["sender"] == me } }
        assertEquals("See {@2002}", server.messages(chid).single { it["sender"] == me }["msg"])
        // The row shows his name as a mention.
        waitFor("the mention in the row") { messages(window).findText("See @Sam Lee") != null }
    }
}

/**
 * Edit of the user's message that mentions a member: the composer shows the mention as a pick from its list puts it
 * ("@Sam Lee", a mention of 2002), and the edit's Send keeps it a mention: the server holds "{@2002}" again.
 */
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.composermentionedit"])
class ComposerMentionEditTest : ChatWindowMessageTest() {
    companion object {
        @BeforeClass @JvmStatic
        fun people() = UserRoutes.addUser(StandIns.chat, "2002", "Sam Lee", "sam@example.com")
    }

    @Test
    fun anEditedMessageKeepsItsMention() {
        val chid = "CT_mention_edit_" + System.nanoTime()
        var mine = ""
        signInWithChat(chid) { me ->
            // Sent from another device; the server carries the mention's name in the meta, as for a mention sent.
            val mention = Hashtable<String, Any>(mapOf("id" to "2002", "type" to 1, "name" to "Sam Lee"))
            val meta = Hashtable<String, Any>(mapOf("mentions" to Hashtable<String, Any>(mapOf("2002" to mention))))
            mine = server.post(chid, me, "See {@2002} at nine", "1_" + System.currentTimeMillis(), mapOf("meta" to meta))["msguid"] as String
        }
        val window = openChat("See @Sam Lee at nine", "Sam Lee")
        val composer = window.getChatViewHolder().msgEditText

        chooseFromMenu(window, "See @Sam Lee at nine", R.string.chat_bottomsheet_more_edit)
        assertEquals("See @Sam Lee at nine", composer.text.toString())
        assertEquals("2002", composer.text!!.getSpans(0, composer.length(), MentionSpan::class.java).single().id)
        composer.text!!.append(" sharp")
        window.getChatViewHolder().sendbutton.performClick()
        waitFor("the edit on the server") { server.messages(chid).single { it["msguid"] == mine }["msg"] != "See {@2002} at nine" }
        assertEquals("See {@2002} at nine sharp", server.messages(chid).single { it["msguid"] == mine }["msg"])
    }
}

/**
 * A typed link makes the composer ask the chat server for its preview, with the drop-down's loader showing; the server
 * has none (the stand-in knows no link), so the drop-down goes, also when the answer comes before its opening has begun.
 */
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.composerlink"])
class ComposerLinkTest : ChatWindowMessageTest() {
    @Test
    fun aLinkWithNoPreviewLeavesNoLoaderOverTheComposer() {
        val chid = "CT_link_" + System.nanoTime()
        signInWithChat(chid) { server.post(chid, "2002", "Can you cover Friday?", null) }
        val holder = openChat("Can you cover Friday?").getChatViewHolder()

        holder.msgEditText.setText("See https://example.com/rota ")
        holder.msgEditText.setSelection(holder.msgEditText.length())
        // The server answers while the window's thread is busy: the loader's opening and the answer come together.
        Thread.sleep(1000)
        waitFor("the preview's loader") { holder.msgdropdownrecyclerview.visibility == View.GONE }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(holder.msgdropdownparent!!.isShown)
    }
}

/**
 * Typed at a quick thumb's pace (keys about 120 ms apart), "@" and part of a member's name list him: the link check
 * that the space started, which finds no link about 100 ms on, does not hide the list opening meanwhile.
 */
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.composerquickmention"])
class ComposerQuickMentionTest : ChatWindowMessageTest() {
    companion object {
        @BeforeClass @JvmStatic
        fun people() = UserRoutes.addUser(StandIns.chat, "2002", "Sam Lee", "sam@example.com")
    }

    @Test
    fun aQuicklyTypedMentionListsTheMember() {
        val chid = "CT_quick_" + System.nanoTime()
        signInWithChat(chid) { server.post(chid, "2002", "Can you cover Friday?", null) }
        val holder = openChat("Can you cover Friday?", "Sam Lee").getChatViewHolder()
        // The list has opened once (its first opening loads its parts, slower than a key's pace).
        holder.msgEditText.setText("@")
        holder.msgEditText.setSelection(1)
        waitFor("the composer's list") { holder.msgdropdownparent!!.isShown }
        holder.msgEditText.setText("")
        waitFor("the list to go") { !holder.msgdropdownparent!!.isShown }

        // The keys come 120 ms apart while the window's thread is busy: the list for "@Sa" and the space's link
        // check come in meanwhile, the list first, so the link check lands while the list opens.
        for (key in "See @Sa") {
            holder.msgEditText.append(key.toString())
            ShadowSystemClock.advanceBy(Duration.ofMillis(120))
        }
        Thread.sleep(300)
        waitFor("Sam Lee in the composer's list") {
            holder.msgdropdownparent!!.isShown && holder.msgdropdownrecyclerview.findText("Sam Lee") != null
        }
    }
}

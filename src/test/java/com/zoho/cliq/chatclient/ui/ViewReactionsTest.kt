/*
 * Opens ViewReactionsActivity directly with the currentuser, msguid and chid extras, and checks
 * that the users who reacted, as fetched from the chat server, are listed. Each test adds a new
 * chat, a message by the signed-in user and a reaction from another member. It then signs in
 * through the compose rule's MainActivity and swaps the emoji database singleton for an in-memory
 * Room database. Finally it polls the view tree for the reacter's name. The second test uses a
 * name with double quotes, which must reach a TextView exactly as sent.
 */
package com.zoho.cliq.chatclient.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.room.Room
import com.zoho.cliq.chatclient.ui.view_reaction.ViewReactionsActivity
import com.zoho.messenger.api.BaseChatAPI
import com.zoho.shifts.MainActivity
import com.zoho.shifts.StandIns
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.chat.ReactionRoutes

/** A message's reactions, opened as the message menu opens them (chat and message ids), list the users who reacted, from the chat server. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.reactions"])
class ViewReactionsTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Depth-first search for a TextView whose whole text equals the string. It gives the first
     * match in child order, or null.
     */
    private fun View.findText(text: String): TextView? = when {
        this is TextView && this.text?.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findText(text) }
        else -> null
    }

    @Test
    fun theReactionsScreenListsWhoReacted() {
        val me = chatUserId()
        // The nanoTime suffix makes each run's chat id new, so the screen reads only this run's
        // message.
        val chid = "CT_c1_reactions_" + System.nanoTime()
        StandIns.chat.addChat(chid, "Weekend cover", BaseChatAPI.handlerType.CHAT.getNumericType().toString(), me, "2002")
        // The server's reply to the post carries the message's msguid, which the reaction and the
        // intent both need.
        val msguid = StandIns.chat.post(chid, me, "I can cover Friday", null)["msguid"].toString()
        // Only member 2002 reacts, so "Sam Lee" is the one name the list must show.
        ReactionRoutes.react(msguid, "2002", "Sam Lee", ":thumbsup:")
        val user = signInToChat(compose)
        // The emoji database is SQLCipher's, whose native library does not load on the JVM: a plain Room database stands in.
        val emojiDatabase = Class.forName("com.zoho.emoji.database.EmojiDatabase") as Class<out androidx.room.RoomDatabase>
        // Reflection replaces the private static INSTANCE before the activity is built, so the
        // screen's use of that singleton gets the in-memory database.
        emojiDatabase.getDeclaredField("INSTANCE").apply { isAccessible = true }
            .set(null, Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), emojiDatabase).build())

        val intent = Intent(RuntimeEnvironment.getApplication(), ViewReactionsActivity::class.java)
            .putExtra("currentuser", user.zuid).putExtra("msguid", msguid).putExtra("chid", chid)
        val reactions = Robolectric.buildActivity(ViewReactionsActivity::class.java, intent).setup().get()
        // Waits up to 60 seconds. Each round idles the main looper so posted UI updates apply, and
        // sleeps so background fetching can finish; the assertion after reports a timeout.
        val end = System.currentTimeMillis() + 60_000
        while (reactions.window.decorView.findText("Sam Lee") == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertNotNull(reactions.window.decorView.findText("Sam Lee"))
    }

    @Test
    fun aReacterWhoseNameHasQuotesIsListed() {
        val me = chatUserId()
        val chid = "CT_c1_reactions_quoted_" + System.nanoTime()
        StandIns.chat.addChat(chid, "Weekend cover", BaseChatAPI.handlerType.CHAT.getNumericType().toString(), me, "2004")
        val msguid = StandIns.chat.post(chid, me, "I can cover Sunday", null)["msguid"].toString()
        // The Kotlin escapes make the name Jo "JJ" Park. findText compares it exactly, so any
        // escape characters left in the shown text fail the test.
        ReactionRoutes.react(msguid, "2004", "Jo \"JJ\" Park", ":thumbsup:")
        val user = signInToChat(compose)
        // Same database swap as in the first test, done before the activity is built.
        val emojiDatabase = Class.forName("com.zoho.emoji.database.EmojiDatabase") as Class<out androidx.room.RoomDatabase>
        emojiDatabase.getDeclaredField("INSTANCE").apply { isAccessible = true }
            .set(null, Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), emojiDatabase).build())

        val intent = Intent(RuntimeEnvironment.getApplication(), ViewReactionsActivity::class.java)
            .putExtra("currentuser", user.zuid).putExtra("msguid", msguid).putExtra("chid", chid)
        val reactions = Robolectric.buildActivity(ViewReactionsActivity::class.java, intent).setup().get()
        val end = System.currentTimeMillis() + 60_000
        while (reactions.window.decorView.findText("Jo \"JJ\" Park") == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertNotNull(reactions.window.decorView.findText("Jo \"JJ\" Park"))
    }
}

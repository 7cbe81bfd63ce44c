package com.zoho.cliq.chatclient.ui

import android.os.SystemClock
import android.provider.ContactsContract
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.room.Room
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.utils.ReactionsUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.chat.ReactionRoutes
import java.util.Hashtable

/**
 * The rest of the chat window's jobs that its message rows and menu hand it (Messages tab → a chat), against the chat
 * stand-in server. One test a class, each in its own sandbox.
 */
abstract class ChatWindowMoreJobsTest : ChatWindowRowsTest() {
    /** The shown view [id] under this view whose tag is [tag]. */
    protected fun View.withTag(id: Int, tag: Any): View? = when {
        this.id == id && isShown && getTag() == tag -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withTag(id, tag) }
        else -> null
    }
}

/** A tap on the row's chip of a reaction the user added takes it back: the server drops it and the row shows it no more. */
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.rowreactionback"])
class ReactionTakenBackTest : ChatWindowMoreJobsTest() {
    @Test
    fun aTapOnTheUsersOwnReactionTakesItBack() {
        val chid = "CT_reactback_" + System.nanoTime()
        var msguid = ""
        val me = signInWithChat(chid) { user ->
            msguid = server.post(chid, "2002", "I can cover Saturday", null)["msguid"] as String
            ReactionRoutes.react(msguid, user, user, ":thumbsup:")
        }
        // The emoji database is SQLCipher's, whose native library does not load on the JVM: a plain Room database stands in.
        val emojiDatabase = Class.forName("com.zoho.emoji.database.EmojiDatabase") as Class<out androidx.room.RoomDatabase>
        emojiDatabase.getDeclaredField("INSTANCE").apply { isAccessible = true }
            .set(null, Room.inMemoryDatabaseBuilder(app, emojiDatabase).build())
        val window = openChat("I can cover Saturday")

        waitFor("the user's reaction on the row") { row(window, "I can cover Saturday")?.withTag(R.id.reaction_clickable_parent, ":thumbsup:") != null }
        row(window, "I can cover Saturday")!!.withTag(R.id.reaction_clickable_parent, ":thumbsup:")!!.performClick()
        waitFor("the reaction taken back on the server") { ReactionRoutes.reactedWith(msguid, me).isEmpty() }
        waitFor("the reaction gone from the message") { ReactionsUtils.getTotalReactions(CliqSdk.getSignedInUser()!!, msguid) == 0 }
        waitFor("the chip gone from the row") { row(window, "I can cover Saturday")?.withTag(R.id.reaction_clickable_parent, ":thumbsup:") == null }
    }
}

/** A tap on a shared contact opens the phone book's new-contact screen with its name, phone and email. */
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.rowcontacttap"])
class ContactTapTest : ChatWindowMoreJobsTest() {
    @Test
    fun aTapOnASharedContactAddsItToThePhoneBook() {
        val chid = "CT_contacttap_" + System.nanoTime()
        signInWithChat(chid) {
            // As the contact sheet sends one: its fields typed Phone or Email.
            server.post(chid, "2002", "", null).apply {
                put("mtype", "1")
                put("msg", Hashtable<String, Any>(mapOf("name" to "Alex Kim", "extras" to arrayListOf(
                    Hashtable(mapOf("name" to "Mobile", "value" to "+1 555 0100", "type" to "Phone", "typeid" to "2")),
                    Hashtable(mapOf("name" to "Work", "value" to "alex@example.com", "type" to "Email", "typeid" to "2"))
                ))))
            }
        }
        val window = openChat("Alex Kim")

        // A single tap: the card's gesture detector confirms it once no second tap follows.
        val card = row(window, "Alex Kim")!!.findViewById<View>(R.id.curved_card_view)
        // Screens started before the tap (the window's permission requests) are not the tap's.
        while (shadowOf(app).nextStartedActivity != null) continue
        val time = SystemClock.uptimeMillis()
        card.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        card.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
        val started = startedScreen()
        assertEquals(ContactsContract.Intents.Insert.ACTION, started.action)
        assertEquals("Alex Kim", started.getStringExtra(ContactsContract.Intents.Insert.NAME))
        assertEquals("+1 555 0100", started.getStringExtra(ContactsContract.Intents.Insert.PHONE))
        assertEquals("alex@example.com", started.getStringExtra(ContactsContract.Intents.Insert.EMAIL))
    }
}

package com.zoho.cliq.chatclient.ui

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.contacts.data.datasources.local.ContactLocalDataSource
import com.zoho.cliq.chatclient.ui.chatactivity.ChatMessageFragment
import com.zoho.cliq.chatclient.ui.contact.ContactActivity
import com.zoho.shifts.MainActivity
import com.zoho.shifts.StandIns
import com.zoho.shifts.screen.messages.MessageDetail
import com.zoho.shifts.tapTopRightIcon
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
import standin.chat.UserRoutes

/**
 * The contacts screen's New group: two colleagues picked and sent make a group chat of the three on the chat server, whose
 * window opens; a message sent there reaches the group.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.creategroup"])
class CreateGroupTest {
    /**
     * Runs once before the test, so both colleagues exist on the chat server before sign-in syncs
     * contacts.
     */
    companion object {
        @BeforeClass @JvmStatic
        fun servers() {
            StandIns.start()
            UserRoutes.addUser(StandIns.chat, "2002", "Sam Lee", "sam@example.com")
            UserRoutes.addUser(StandIns.chat, "2003", "Alex Kim", "alex@example.com")
        }
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun newGroupMakesAGroupChatOfTheUserAndTheColleaguesPicked() {
        val user = signInToChat(compose)
        // At least two stored contacts means both colleagues have synced, since their rows are
        // later found by their names.
        compose.waitWhileRunning { ContactLocalDataSource().getContacts(user, null, limit = 10).size >= 2 }
        compose.tapTopRightIcon()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Under Robolectric the tap only records the started intent, so the contacts screen is
        // built from that intent by hand.
        val contacts = Robolectric.buildActivity(ContactActivity::class.java, app.nextStartedActivity).setup().get()
        waitFor("the New group row") { contacts.findViewById<View>(R.id.createGroupParent)?.isShown == true }
        contacts.findViewById<View>(R.id.createGroupParent)!!.performClick()
        val list = contacts.findViewById<RecyclerView>(R.id.contactlist)!!
        for (name in listOf("Sam Lee", "Alex Kim")) {
            var row: View? = null
            waitFor("$name's row") {
                row = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.contactname)?.text?.toString() == name }
                row != null && !list.isLayoutRequested
            }
            // The click listener may sit on an ancestor of the name, so the loop climbs until a
            // view has one.
            var tap: View = row!!.findViewById(R.id.contactname)
            while (!tap.hasOnClickListeners()) tap = tap.parent as View
            tap.performClick()
        }
        contacts.findViewById<EditText>(R.id.titleedittext)!!.setText("Weekend team")
        waitFor("Send") { contacts.findViewById<View>(R.id.multiselectbtm)?.isShown == true }
        contacts.findViewById<View>(R.id.multiselectbtm)!!.performClick()

        var opened: Intent? = null
        waitFor("the new chat's window") {
            // Started activities without a "chid" are skipped and dropped; an empty queue breaks
            // out, leaving opened null so the wait polls again.
            while (opened == null) opened = (app.nextStartedActivity ?: break).takeIf { it.getStringExtra("chid") != null }
            opened != null
        }
        assertEquals(MessageDetail::class.java.name, opened!!.component!!.className)
        val chid = opened!!.getStringExtra("chid")
        assertEquals("Weekend team", StandIns.chat.chatsOf(user.zuid)[chid])
        // The members are the signed-in user plus the two picked colleagues, with no duplicates.
        assertEquals(setOf(user.zuid, "2002", "2003"), StandIns.chat.members(chid))
        // A message sent in its window reaches the group.
        val detail = Robolectric.buildActivity(MessageDetail::class.java, opened).setup().get()
        // The chat window is reached through its fragment tag on the built MessageDetail activity.
        val window = detail.supportFragmentManager.findFragmentByTag(ChatMessageFragment.chat_message_fragment_tag) as ChatMessageFragment
        window.getChatViewHolder().msgEditText.setText("Who takes Saturday?")
        window.getChatViewHolder().sendbutton.performClick()
        waitFor("the message in the group") { StandIns.chat.messages(chid).any { it["msg"] == "Who takes Saturday?" } }
    }
}

package com.zoho.cliq.chatclient.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.recyclerview.widget.RecyclerView
import com.zoho.cliq.chatclient.ui.chatactivity.ChatMessageFragment
import com.zoho.cliq.chatclient.ui.contact.ContactActivity
import com.zoho.cliq.chatclient.ui.contact.CreateChannelActivity
import com.zoho.shifts.MainActivity
import com.zoho.shifts.StandIns
import com.zoho.shifts.screen.messages.MessageDetail
import com.zoho.shifts.tapTopRightIcon
import com.zoho.cliq.chatclient.contacts.data.datasources.local.ContactLocalDataSource
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.messenger.api.BaseChatAPI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import standin.chat.ChatServer
import standin.chat.OrgRoutes
import standin.chat.UserRoutes

/**
 * The Messages tab's new-chat button opens the contacts screen (for a user who has chats), which lists the user's group chats
 * under "Group chats", and whose "create channel" row creates a channel on the chat server.
 * Native graphics: text is measured with real fonts, so a person row's views have a device's bounds.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.createchannel"])
class CreateChannelTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() {
            StandIns.start()
            // The organisation: an app account, two colleagues.
            OrgRoutes.appAccountId = "7001"
            UserRoutes.addUser(StandIns.chat, "2002", "Sam Lee", "sam@example.com")
            UserRoutes.addUser(StandIns.chat, "2003", "Alex Kim", "alex@example.com")
        }
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    @Test
    fun theContactsScreenCreatesAChannelWithTheTypedName() {
        // A user who has chats: a group chat, and a one-to-one chat with Alex Kim (the later).
        val group = "CT_cg_" + System.nanoTime()
        StandIns.chat.addChat(group, "Saturday crew", BaseChatAPI.handlerType.CHAT.getNumericType().toString(), chatUserId(), "2002", "2003")
        StandIns.chat.post(group, "2002", "Who opens Saturday?", null)
        val chat = "CT_cc_" + System.nanoTime()
        StandIns.chat.addChat(chat, "Alex Kim", BaseChatAPI.handlerType.CHAT.getNumericType().toString(), chatUserId(), "2003")
        StandIns.chat.post(chat, "2003", "Can you cover Friday?", null)
        val user = signInToChat(compose)
        // The Messages tab downloads the organisation's people and the user's chats as it first opens.
        compose.waitWhileRunning {
            ContactLocalDataSource().getContacts(user, null, limit = 10).size >= 2 && ChatServiceUtil.getChatObj(user, chat) != null &&
                ChatServiceUtil.getChatObj(user, group) != null
        }
        compose.tapTopRightIcon()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val contacts = Robolectric.buildActivity(ContactActivity::class.java, app.nextStartedActivity).setup().get()
        // Its "Group chats" section (the rows from its heading to the next) holds the group chat, not the one-to-one chat.
        val list = contacts.findViewById<RecyclerView>(R.id.contactlist)!!
        val groupChats = mutableListOf<String>()
        var section = ""
        waitFor("the list") { (list.adapter?.itemCount ?: 0) > 0 }
        for (i in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(i)
            var shown: View? = null
            waitFor("row $i") { shown = list.findViewHolderForAdapterPosition(i)?.itemView; shown != null && !list.isLayoutRequested }
            shown!!.findViewById<TextView>(R.id.contactheadtitle)?.takeIf { it.isShown }?.let { section = it.text.toString() }
            if (section == contacts.getString(R.string.chat_search_gchat_heading_text)) shown!!.findViewById<TextView>(R.id.contactname)?.let { groupChats += it.text.toString() }
        }
        assertEquals(listOf("Saturday crew"), groupChats)
        list.scrollToPosition(0)
        waitFor("the create-channel row") { contacts.findViewById<View>(R.id.createChannelParent)?.isShown == true }
        // A person's row: the photo at the start, the name beside it, over the mail.
        fun row() = (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.contactname)?.text?.toString() == "Sam Lee" }
        waitFor("Sam Lee's row") { row() != null && !list.isLayoutRequested }
        val photo = row()!!.findViewById<View>(R.id.contactphoto).screenRect()
        val name = row()!!.findViewById<View>(R.id.contactname).screenRect()
        val mail = row()!!.findViewById<TextView>(R.id.contactsmsg)
        assertEquals("sam@example.com", mail.text.toString())
        assertTrue("photo $photo, name $name, mail ${mail.screenRect()}",
            name.height() > 0 && photo.right <= name.left && name.left == mail.screenRect().left && name.bottom <= mail.screenRect().top &&
                photo.top <= name.top && mail.screenRect().bottom <= photo.bottom)
        contacts.findViewById<View>(R.id.createChannelParent)!!.performClick()
        val create = Robolectric.buildActivity(CreateChannelActivity::class.java, shadowOf(contacts).nextStartedActivity).setup().get()
        create.findViewById<EditText>(R.id.createChannelTitle)!!.setText("Night shift")
        // Sam Lee picked as a member on the contacts screen the participants row opens.
        create.findViewById<View>(R.id.participantChannelLayout)!!.performClick()
        val asked = shadowOf(create).nextStartedActivityForResult.intent
        val picker = Robolectric.buildActivity(ContactActivity::class.java, asked).setup().get()
        val people = picker.findViewById<RecyclerView>(R.id.contactlist)!!
        var sam: View? = null
        waitFor("Sam Lee's row to pick") {
            sam = (0 until people.childCount).map { people.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.contactname)?.text?.toString() == "Sam Lee" }
            sam != null && !people.isLayoutRequested
        }
        var tap: View = sam!!.findViewById(R.id.contactname)
        while (!tap.hasOnClickListeners()) tap = tap.parent as View
        tap.performClick()
        waitFor("the pick's done button") { picker.findViewById<View>(R.id.multiselectbtm)?.isShown == true }
        picker.findViewById<View>(R.id.multiselectbtm)!!.performClick()
        shadowOf(create).receiveResult(asked, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        // The screens behind keep animating: Compose's clock stands still from here, so the click does not wait for them.
        compose.mainClock.autoAdvance = false
        compose.onNodeWithText(create.getString(R.string.chat_text_create_channel)).performClick()

        // The activities started since (a permission request among them) until the created chat opens.
        var opened: Intent? = null
        waitFor("the opened channel") {
            while (opened == null) opened = (app.nextStartedActivity ?: break).takeIf { it.getStringExtra("chid") != null }
            opened != null
        }
        val chid = opened!!.getStringExtra("chid")
        assertEquals("Night shift", StandIns.chat.chatsOf(user.zuid)[chid])
        assertEquals(setOf(user.zuid, "2002"), StandIns.chat.members(chid))
        // Its window shows its name.
        val detail = Robolectric.buildActivity(MessageDetail::class.java, opened).setup().get()
        val window = detail.supportFragmentManager.findFragmentByTag(ChatMessageFragment.chat_message_fragment_tag) as ChatMessageFragment
        waitFor("the window's title") { window.getChatViewHolder().toolbarTitle.text.toString() == "Night shift" }
    }
}

/**
 * The contacts screen's "Channels" section lists a channel the user is in: one another user made with the user and a
 * colleague, and posted in. Its own sandbox (instrumentedPackages differ): a second test of CreateChannelTest's would
 * find the chat SDK still signed in over a fresh app.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.contactschannel"])
class ContactsChannelTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() {
            StandIns.start()
            OrgRoutes.appAccountId = "7001"
            UserRoutes.addUser(StandIns.chat, "2002", "Sam Lee", "sam@example.com")
            UserRoutes.addUser(StandIns.chat, "2003", "Alex Kim", "alex@example.com")
        }
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun theContactsScreenListsAChannelTheUserIsIn() {
        val chid = OrgRoutes.addChannel(StandIns.chat, "Night desk", "2002", chatUserId(), "2003")
        StandIns.chat.post(chid, "2002", "Who takes the late desk?", null)
        val user = signInToChat(compose)
        // The Messages tab syncs the user's chats and channels as it first opens.
        fun stored(table: String) = CursorUtility.executeQuery(user, table, arrayOf("CHATID"), "CHATID=?", arrayOf(chid), null, null, null, null).use { it.count > 0 }
        compose.waitWhileRunning { stored("zohochathistory") && stored("zohochannel") }
        compose.tapTopRightIcon()
        val contacts = Robolectric.buildActivity(ContactActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        // Its "Channels" section: the rows from its heading to the next.
        val list = contacts.findViewById<RecyclerView>(R.id.contactlist)!!
        val channels = mutableListOf<String>()
        var section = ""
        compose.waitWhileRunning { (list.adapter?.itemCount ?: 0) > 0 }
        for (i in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(i)
            var shown: View? = null
            compose.waitWhileRunning { shown = list.findViewHolderForAdapterPosition(i)?.itemView; shown != null && !list.isLayoutRequested }
            shown!!.findViewById<TextView>(R.id.contactheadtitle)?.takeIf { it.isShown }?.let { section = it.text.toString() }
            if (section == contacts.getString(R.string.chat_title_tab_channelactivity)) shown!!.findViewById<TextView>(R.id.contactname)?.let { channels += it.text.toString() }
        }
        assertEquals(listOf("#Night desk"), channels)
    }
}

/**
 * The chat server fails to create the channel: the create screen says so and lets the user try again. Its own sandbox
 * (instrumentedPackages differ), as CreateChannelTest's.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.createchannelfails"])
class CreateChannelFailsTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() {
            StandIns.start()
            OrgRoutes.appAccountId = "7001"
        }

        @AfterClass @JvmStatic
        fun serverBack() = OrgRoutes.register(StandIns.chat)
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun aChannelTheServerFailsToCreateIsReported() {
        val user = signInToChat(compose)
        StandIns.chat.route("api/v1/channels") { throw ChatServer.Failure(503, "try later") }
        val create = Robolectric.buildActivity(
            CreateChannelActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), CreateChannelActivity::class.java).putExtra("currentuser", user.zuid)
        ).setup().get()
        create.findViewById<EditText>(R.id.createChannelTitle)!!.setText("Night shift")
        compose.mainClock.autoAdvance = false
        compose.onNodeWithText(create.getString(R.string.chat_text_create_channel)).performClick()

        compose.waitWhileRunning { ShadowToast.getTextOfLatestToast() == create.getString(R.string.cliq_create_channel_failed) }
        assertEquals(false, create.viewModel.createInProgress.value)
    }
}

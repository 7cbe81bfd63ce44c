package com.zoho.cliq.chatclient.ui

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.ui.expressions.AddReactionDialogFragment
import com.zoho.cliq.chatclient.ui.forward.ForwardActivity
import com.zoho.cliq.chatclient.ui.util.ReminderUiUtils
import com.zoho.cliq.chatclient.ui.view_reaction.ViewReactionsActivity
import com.zoho.cliq.chatclient.utils.ReactionsUtils
import com.zoho.cliq.chatclient.utils.ZCUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.chat.PinRoutes
import standin.chat.ReactionRoutes
import standin.chat.ReminderRoutes
import standin.chat.StarRoutes
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Hashtable
import java.util.TimeZone

/**
 * The actions of the chat window's message menu that reach other screens and the server (Messages tab → a chat →
 * long-press a message → the action): forward, star, pin, reminder and reactions, against the chat stand-in server.
 * One test a class, each in its own sandbox. A message's read receipts (offered in a group chat) are in ReadReceiptsTest.
 */
abstract class ChatWindowActionsTest : ChatWindowMessageTest() {
    /** A shown dialog holding the view [id]. */
    protected fun dialogWith(id: Int): Dialog? =
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(id) != null }

    /** Taps the view [id] of the dialog that shows it, once one does. */
    protected fun tapInDialog(id: Int) {
        waitFor("a dialog with ${app.resources.getResourceEntryName(id)}") { dialogWith(id) != null }
        dialogWith(id)!!.findViewById<View>(id).performClick()
    }

    /** The screen the app started last, once it has started one. */
    protected fun startedScreen(): android.content.Intent {
        var started: android.content.Intent? = null
        waitFor("a screen to start") { started = shadowOf(app).nextStartedActivity; started != null }
        return started!!
    }
}

/** Forward: the forward screen opens for the message and sends it to the chat picked there. */
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.windowforward"])
class ForwardFromTheMenuTest : ChatWindowActionsTest() {
    @Test
    fun forwardSendsTheMessageToTheChatPicked() {
        val chid = "CT_fw_" + System.nanoTime()
        val me = signInWithChat(chid)
        val to = "CT_fwto_" + System.nanoTime()
        server.addChat(to, "Front desk", chatType, me, "2003")
        server.post(chid, "2002", "Can you cover Friday?", null)
        val window = openChat("Can you cover Friday?")

        chooseFromMenu(window, "Can you cover Friday?", R.string.chat_forward_title)
        val started = startedScreen()
        assertEquals(ForwardActivity::class.java.name, started.component!!.className)
        val forward = Robolectric.buildActivity(ForwardActivity::class.java, started).setup().get()
        var target: View? = null
        waitFor("the other chat in the forward list") { target = forward.window.decorView.findText("Front desk"); target != null }
        while (!target!!.hasOnClickListeners()) target = target!!.parent as View
        target!!.performClick()
        forward.forwardButton.performClick()
        waitFor("the forwarded message") { server.messages(to).any { it["sender"] == me && it["msg"] == "Can you cover Friday?" } }
    }
}

/** Star: the level picked is kept on the server and on the stored message. */
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.windowstar"])
class StarFromTheMenuTest : ChatWindowActionsTest() {
    @Test
    fun theStarLevelPickedIsKeptOnTheServerAndTheMessage() {
        val chid = "CT_star_" + System.nanoTime()
        val me = signInWithChat(chid)
        val msguid = server.post(chid, "2002", "Shift swap approved", null)["msguid"] as String
        val window = openChat("Shift swap approved")

        chooseFromMenu(window, "Shift swap approved", R.string.chat_title_tab_star)
        tapInDialog(R.id.star_two)
        waitFor("the star on the server") { StarRoutes.starred(me)[msguid] == 2 }
        waitFor("the star on the stored message") { stored(chid, "STAR", "MSGUID", msguid) == "2" }
    }
}

/** Pin: the message is pinned in the chat and shows in the window's pin bar. */
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.windowpin"])
class PinFromTheMenuTest : ChatWindowActionsTest() {
    @Test
    fun pinPinsTheMessageInThePinBar() {
        val chid = "CT_pin_" + System.nanoTime()
        signInWithChat(chid)
        val msguid = server.post(chid, "2002", "Keys are at the front desk", null)["msguid"] as String
        val window = openChat("Keys are at the front desk")

        chooseFromMenu(window, "Keys are at the front desk", R.string.chat_msg_action_bottomsheet_pin)
        waitFor("the pin on the server") { PinRoutes.pinned(chid) == listOf(msguid) }
        waitFor("the pin bar") { window.getChatViewHolder().pinned_message_parent?.findText("Keys are at the front desk") != null }
    }
}

/** Set reminder: a reminder time, then the create-reminder dialog, makes a reminder of the message on the server. */
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.windowreminder"])
class ReminderFromTheMenuTest : ChatWindowActionsTest() {
    @Test
    fun aReminderSetOnAMessageIsKeptWithTheMessage() {
        val chid = "CT_remind_" + System.nanoTime()
        signInWithChat(chid)
        val time = server.post(chid, "2002", "Check Friday cover", null)["time"] as String
        val window = openChat("Check Friday cover")
        // The reminder's creator is the user's chat id and name, known once the chat connection is up.
        val user = CliqSdk.getSignedInUser()!!
        waitFor("the user's chat id and name") { CliqSdk.wmsImpl.isConnected(user) && ZCUtil.getWmsID(user) != null && ZCUtil.getDname(user) != null }

        chooseFromMenu(window, "Check Friday cover", R.string.chat_reminder_setreminder)
        tapInDialog(R.id.time_15mins)
        tapInDialog(R.id.mcv_submit_btn_container)

        waitFor("the reminder on the server") { ReminderRoutes.all().isNotEmpty() }
        val kept = ReminderRoutes.all().single()
        assertEquals("Check Friday cover", kept["content"])
        val message = kept["message"] as Hashtable<*, *>
        assertEquals(listOf(chid, time, "2002"), listOf(message["chat_id"], message["time"], message["sender_id"]).map { it.toString() })
    }
}

/** Custom reminder time: the day and time picked in the picker are the reminder's time, in the dialog and on the server. */
@Config(qualifiers = "w360dp-h800dp", instrumentedPackages = ["com.zoho.cliq.chatclient.test.windowremindercustom"])
class CustomReminderFromTheMenuTest : ChatWindowActionsTest() {
    private val zone = TimeZone.getDefault()
    @After fun zoneBack() = TimeZone.setDefault(zone)

    @Test
    fun theDayAndTimePickedAreTheRemindersTime() {
        // West of UTC, where the picker's day (its UTC midnight) is the evening before.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        val chid = "CT_remindat_" + System.nanoTime()
        signInWithChat(chid)
        server.post(chid, "2002", "Check Friday cover", null)
        val window = openChat("Check Friday cover")
        val user = CliqSdk.getSignedInUser()!!
        waitFor("the user's chat id and name") { CliqSdk.wmsImpl.isConnected(user) && ZCUtil.getWmsID(user) != null && ZCUtil.getDname(user) != null }

        chooseFromMenu(window, "Check Friday cover", R.string.chat_reminder_setreminder)
        tapInDialog(R.id.time_custom)
        // The 15th of next month on the Date tab, then 4:45 PM on the Time tab's dial.
        val day = LocalDate.now().plusMonths(1).withDayOfMonth(15)
        waitFor("the picker") { compose.onAllNodesWithContentDescription("Change to next month").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Change to next month").performClick()
        compose.onNode(hasText(day.format(DateTimeFormatter.ofPattern("EEEE, MMMM d, yyyy")), substring = true)).performClick()
        compose.onNodeWithText(app.getString(R.string.ok)).performClick()
        // On the dial (when the picker opens at 4 or :45, the hour or minute field says so too)
        compose.onNode(hasContentDescription("4 o'clock") and !hasContentDescription("Select hour", substring = true)).performClick()
        compose.onNodeWithContentDescription("Select minutes", substring = true).performClick()
        compose.onNode(hasContentDescription("45 minutes") and !hasContentDescription("Select minutes", substring = true)).performClick()
        compose.onNodeWithText("PM").performClick()
        compose.onNodeWithText(app.getString(R.string.ok)).performClick()

        val at = day.atTime(16, 45).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        waitFor("the picked time in the dialog") {
            dialogWith(R.id.create_top_time_text)?.findViewById<TextView>(R.id.create_top_time_text)?.text?.toString() == ReminderUiUtils.getFormattedDateTime(at, user)
        }
        // The time's Clear stays hidden: only setAllowNoDueDate shows it.
        assertEquals(View.GONE, dialogWith(R.id.iv_time_close_icon)!!.findViewById<View>(R.id.iv_time_close_icon).visibility)
        tapInDialog(R.id.mcv_submit_btn_container)
        waitFor("the reminder on the server") { ReminderRoutes.all().isNotEmpty() }
        assertEquals(at, ReminderRoutes.all().single()["time"])
    }
}

/**
 * Reactions: one picked in the menu's reaction picker reaches the server and shows on the row's chip; the menu's quick
 * row then offers it (a tap reacts with it to another message), and the menu shows who reacted.
 */
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.windowreaction"])
/** The smileys the server holds as the user's most used fill the menu's quick row (synced on connect). */
class QuickReactionsFromTheServerTest : ChatWindowActionsTest() {
    @Test
    fun theQuickRowListsASmileyTheUserSentFromAnotherDevice() {
        val chid = "CT_used_" + System.nanoTime()
        signInWithChat(chid) { me -> server.post(chid, me, "Thanks :thumbsup:", null); server.post(chid, "2002", "Who takes Sunday?", null) }
        val quick = openMenu(openChat("Who takes Sunday?"), "Who takes Sunday?")
        waitFor("the server's used smiley in the quick row") { (quick.findViewById<ViewGroup>(R.id.add_reaction_parent)?.childCount ?: 0) > 1 }
    }
}

class ReactionFromTheMenuTest : ChatWindowActionsTest() {
    /** The first tappable view in the rows of the lists shown under this view (the picker's emojis). */
    private fun View.firstTappable(inList: Boolean = false): View? = when {
        inList && hasOnClickListeners() && isShown -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).firstTappable(inList || this is RecyclerView) }
        else -> null
    }

    @Test
    fun aReactionAddedFromTheMenuListsWhoReacted() {
        val chid = "CT_react_" + System.nanoTime()
        val me = signInWithChat(chid)
        val msguid = server.post(chid, "2002", "I can cover Saturday", null)["msguid"] as String
        val other = server.post(chid, "2002", "Who takes Sunday?", null)["msguid"] as String
        // The emoji database is SQLCipher's, whose native library does not load on the JVM: a plain Room database stands in.
        val emojiDatabase = Class.forName("com.zoho.emoji.database.EmojiDatabase") as Class<out androidx.room.RoomDatabase>
        emojiDatabase.getDeclaredField("INSTANCE").apply { isAccessible = true }
            .set(null, Room.inMemoryDatabaseBuilder(app, emojiDatabase).build())
        val window = openChat("I can cover Saturday")

        // The menu's reaction row starts with the button that opens the reaction picker.
        val menu = openMenu(window, "I can cover Saturday")
        waitFor("the menu's reactions") { (menu.findViewById<ViewGroup>(R.id.add_reaction_parent)?.childCount ?: 0) > 0 }
        menu.findViewById<ViewGroup>(R.id.add_reaction_parent).getChildAt(0).performClick()
        var picker: AddReactionDialogFragment? = null
        waitFor("the reaction picker") {
            picker = window.requireActivity().supportFragmentManager.fragments.filterIsInstance<AddReactionDialogFragment>().firstOrNull()
            picker?.dialog?.window?.decorView?.firstTappable() != null
        }
        // Its tabs carry their pages' names under their icons.
        val tabs = picker!!.dialog!!.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabs)
        assertEquals(listOf(true), (0 until tabs.tabCount).map { i -> tabs.getTabAt(i)!!.text.let { !it.isNullOrEmpty() && tabs.getTabAt(i)!!.customView!!.findText(it.toString()) != null } }.distinct())
        picker!!.dialog!!.window!!.decorView.firstTappable()!!.performClick()
        waitFor("the reaction on the server") { ReactionRoutes.reactedWith(msguid, me).isNotEmpty() }
        // Once the server has it, the window stores it with the message, whose menu then offers who reacted.
        waitFor("the reaction stored") { ReactionsUtils.getTotalReactions(CliqSdk.getSignedInUser()!!, msguid) > 0 }
        val code = ReactionRoutes.reactedWith(msguid, me).single()
        waitFor("the emoji on the row's chip") { messages(window).findViewById<TextView>(R.id.reaction_emoji)?.text?.toString() == code }
        val quick = openMenu(window, "Who takes Sunday?")
        waitFor("the used smiley in the quick row") { (quick.findViewById<ViewGroup>(R.id.add_reaction_parent)?.childCount ?: 0) > 1 }
        quick.findViewById<ViewGroup>(R.id.add_reaction_parent).getChildAt(1).performClick()
        waitFor("the quick reaction on the server") { ReactionRoutes.reactedWith(other, me) == listOf(code) }

        chooseFromMenu(window, "I can cover Saturday", R.string.chat_bottomsheet_more_reaction_view)
        val started = startedScreen()
        assertEquals(ViewReactionsActivity::class.java.name, started.component!!.className)
        assertEquals(msguid, started.getStringExtra("msguid"))
        val reactions = Robolectric.buildActivity(ViewReactionsActivity::class.java, started).setup().get()
        // The user's own reaction is listed as theirs ("You").
        waitFor("who reacted") { reactions.window.decorView.findText(app.getString(R.string.chat_sender_you)) != null }
    }
}

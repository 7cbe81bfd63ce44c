package com.zoho.cliq.chatclient.ui

import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config
import standin.chat.PinRoutes

/**
 * The pin bar's info button (Messages tab → a chat → pin a message from its menu → the bar's trailing button): the
 * pinned message's info sheet shows the message, and its Unpin unpins it on the server.
 */
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.pinbarinfo"])
class PinBarInfoTest : ChatWindowActionsTest() {
    @Test
    fun thePinBarsInfoShowsThePinAndUnpinsIt() {
        val chid = "CT_pininfo_" + System.nanoTime()
        signInWithChat(chid)
        val msguid = server.post(chid, "2002", "Keys are at the front desk", null)["msguid"] as String
        val window = openChat("Keys are at the front desk")
        chooseFromMenu(window, "Keys are at the front desk", R.string.chat_msg_action_bottomsheet_pin)
        waitFor("the pin on the server") { PinRoutes.pinned(chid) == listOf(msguid) }
        waitFor("the pin bar") { window.getChatViewHolder().pinned_message_parent?.findText("Keys are at the front desk") != null }

        // The bar's clickable nodes: the row (shows the next pin), then its trailing info button.
        fun SemanticsNode.clickables(): List<SemanticsNode> =
            listOfNotNull(takeIf { config.getOrNull(SemanticsActions.OnClick) != null }) + children.flatMap { it.clickables() }
        val bar = window.getChatViewHolder().pinned_message_compose_view.getChildAt(0) as ViewRootForTest
        bar.semanticsOwner.rootSemanticsNode.clickables().last().config[SemanticsActions.OnClick].action!!()

        waitFor("the pin's info") { dialogWith(R.id.pinned_message_info_title) != null }
        val title = dialogWith(R.id.pinned_message_info_title)!!.findViewById<TextView>(R.id.pinned_message_info_title)
        assertEquals("Keys are at the front desk", title.text.toString())
        tapInDialog(R.id.pinned_message_info_unpin)
        waitFor("the pin gone from the server") { PinRoutes.pinned(chid).isEmpty() }
        waitFor("the pin bar hidden") { window.getChatViewHolder().pinned_message_parent?.isShown == false }
    }
}

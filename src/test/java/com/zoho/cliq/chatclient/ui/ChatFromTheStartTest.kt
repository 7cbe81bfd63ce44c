package com.zoho.cliq.chatclient.ui

import com.zoho.shifts.StandIns
import com.zoho.shifts.signIn
import org.junit.Test
import org.robolectric.annotation.Config
import standin.chat.StarRoutes

/**
 * A chat job from the app's start, with nothing else set up: the device and servers as AppStart makes them, then sign
 * in, Messages tab, a chat another user posted in, send a message, star the other user's message from its menu.
 */
@Config(qualifiers = "w360dp-h800dp", instrumentedPackages = ["com.zoho.cliq.chatclient.test.fromthestart"])
class ChatFromTheStartTest : ChatWindowActionsTest() {
    @Test
    fun aMessageSentAndAStarPickedInTheWindowAreKeptOnTheServer() {
        StandIns.prepareDevice()
        val chid = "CT_start_" + System.nanoTime()
        val me = chatUserId()
        server.addChat(chid, "Weekend cover", chatType, me, "2002")
        val msguid = server.post(chid, "2002", "Can you cover Friday?", null)["msguid"] as String
        signIn(compose)
        val window = openChat("Can you cover Friday?")

        send(window, "Yes, I can")
        waitFor("the sent message on the server") { server.messages(chid).any { it["sender"] == me && it["msg"] == "Yes, I can" } }
        chooseFromMenu(window, "Can you cover Friday?", R.string.chat_title_tab_star)
        tapInDialog(R.id.star_two)
        waitFor("the star on the server") { StarRoutes.starred(me)[msguid] == 2 }
    }
}

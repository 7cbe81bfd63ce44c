/*
 * Runs one user through sign-in, sign-out from the profile and sign-in again, checking the
 * Messages tab's chat list each time. The second message is posted only after the sign-in screen
 * is back, so its text can reach the chat's row only from what the app loads after the second
 * sign-in.
 */
package com.zoho.cliq.chatclient.ui

import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import com.zoho.cliq.chatclient.ui.activity.ChatHistoryFragmentKt
import com.zoho.shifts.atRoute
import com.zoho.shifts.model.LoginRoute
import com.zoho.shifts.openTab
import com.zoho.shifts.shows
import com.zoho.shifts.signIn
import com.zoho.shifts.tap
import org.junit.Test
import org.robolectric.annotation.Config

/** Signing out from the profile and in again: the Messages tab lists the user's chat again, with a message sent to it meanwhile. */
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.chatsigninagain"])
class ChatSignInAgainTest : ChatWindowMessageTest() {
    @Test
    fun theMessagesTabListsTheChatAfterSigningOutAndInAgain() {
        // The nanoTime suffix gives each run a chat id no earlier run has used.
        val chid = "CT_again_" + System.nanoTime()
        signInWithChat(chid) { server.post(chid, "2002", "Can you cover Friday?", null) }
        compose.openTab("Message")
        // Evaluated on each call, so after the second sign-in it reads whichever chat history
        // fragment the activity holds then; it is null while none has a view.
        val list = { compose.activity.supportFragmentManager.fragments.filterIsInstance<ChatHistoryFragmentKt>().firstOrNull()?.view }
        waitFor("the chat's row") { list()?.showsPart("Can you cover Friday?") == true }

        compose.openTab("Home")
        compose.onNodeWithContentDescription("Profile").performClick()
        compose.tap("Logout")
        compose.tap("Yes")
        // Both the sign-in screen and the login route must hold, so the next post lands while the
        // user is signed out.
        compose.waitUntil(60_000) { compose.shows("Sign in") && atRoute<LoginRoute>() }
        server.post(chid, "2002", "Friday is taken, thanks", null)

        signIn(compose)
        compose.openTab("Message")
        waitFor("the message sent meanwhile in the chat's row") { list()?.showsPart("Friday is taken, thanks") == true }
    }
}

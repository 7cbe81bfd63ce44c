/*
 * Drives the signed-in app to its Message tab under Robolectric, waits for the chat history
 * fragment to be resumed with a view, then taps the top-right icon and checks that ContactActivity
 * is the next activity the application was asked to start.
 */
package com.zoho.shifts.messages

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.zoho.cliq.chatclient.ui.activity.ChatHistoryFragmentKt
import com.zoho.cliq.chatclient.ui.contact.ContactActivity
import com.zoho.shifts.MainActivity
import com.zoho.shifts.StandIns
import com.zoho.shifts.atRoute
import com.zoho.shifts.model.MessagesRoute
import com.zoho.shifts.openTab
import com.zoho.shifts.signIn
import com.zoho.shifts.tapTopRightIcon
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MessagesTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun theMessagesTabShowsTheChatSdksHistoryAndStartsANewChat() {
        signIn(compose)
        compose.openTab("Message")
        compose.waitUntil(60_000) {
            // The route alone does not show that the history fragment has been added and resumed,
            // so this also waits for that fragment before the top-right tap.
            atRoute<MessagesRoute>() && compose.activity.supportFragmentManager.fragments.any { it is ChatHistoryFragmentKt && it.isResumed && it.view != null }
        }
        compose.tapTopRightIcon()
        compose.waitForIdle()
        // Takes the next started-activity intent recorded by Robolectric's shadow application; the
        // !! on component fails the test if that intent names no class.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ContactActivity::class.java.name, started.component!!.className)
    }
}

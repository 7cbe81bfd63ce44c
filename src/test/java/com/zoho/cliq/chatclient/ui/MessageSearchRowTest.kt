package com.zoho.cliq.chatclient.ui

import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.search.domain.entities.MessageSearch
import com.zoho.cliq.chatclient.ui.search.ui.composables.screen.MessageResultItem
import com.zoho.messenger.api.BaseChatAPI
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A message search result row, drawn on its own (no chat sign-in). */
@RunWith(RobolectricTestRunner::class)
class MessageSearchRowTest {
    class Host : ExternalResource() {
        lateinit var activity: ComponentActivity
        override fun before() {
            // The chat screens' theme, which the row's description reads its colours from.
            activity = Robolectric.buildActivity(ComponentActivity::class.java).also { it.get().setTheme(R.style.CliqAppTheme) }.setup().get()
        }
    }

    @get:Rule
    val compose = AndroidComposeTestRule(Host()) { it.activity }

    /** The row names the sender of the message it holds now, also when a new search gives its place to another message. */
    @Test
    fun aResultRowNamesTheSenderOfTheMessageItHolds() {
        val sam = MessageSearch("Night desk", "2002", "Sam Lee", "m1", "Who can cover Sunday?", null, null, null, "CT_1",
            System.currentTimeMillis(), BaseChatAPI.handlerType.CHANNEL.getNumericType())
        var item by mutableStateOf(sam)
        compose.setContent { MessageResultItem(item, CliqUser("1001"), "") {} }
        compose.onNodeWithText("Sam Lee:").assertExists()
        item = sam.copy(sender = "2003", dName = "Ana Ruiz", msgUId = "m2", msg = "I can take it")
        compose.onNodeWithText("Ana Ruiz:").assertExists()
    }
}

package com.zoho.cliq.chatclient.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performTextInput
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.ContactsEntity
import com.zoho.cliq.chatclient.database.SqlToRoomDatabase
import com.zoho.cliq.chatclient.ui.advancedSearch.AdvancedSearchActivity
import com.zoho.messenger.api.BaseChatAPI
import com.zoho.shifts.MainActivity
import com.zoho.shifts.StandIns
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import kotlinx.coroutines.runBlocking
import standin.chat.SearchRoutes

/** The search screen finds, as the user types, a message of the user's chats on the chat server, on the results' page under the tabs. */
// Its own sandbox (instrumentedPackages differ): the stand-ins' https proxy is JVM-wide, a reused sandbox's would point elsewhere.
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.searchscreen"])
class SearchScreenTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    private fun <T : View> View.findAll(type: Class<T>): List<T> =
        listOfNotNull(type.takeIf { it.isInstance(this) }?.cast(this)) +
            if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).findAll(type) } else emptyList()

    @Test
    fun typedTextFindsAMessageOfTheUsersChats() {
        val me = chatUserId()
        val chid = "CT_c1_search_" + System.nanoTime()
        StandIns.chat.addChat(chid, "Weekend cover", BaseChatAPI.handlerType.CHAT.getNumericType().toString(), me, "2002")
        StandIns.chat.post(chid, "2002", "Can you cover Friday night?", null)
        signInToChat(compose)

        val search = Robolectric.buildActivity(AdvancedSearchActivity::class.java).setup().get()
        compose.onNode(hasSetTextAction()).performTextInput("friday")
        compose.waitForIdle()
        // The results' tabs (a TabLayout over a ViewPager2): the Messages tab.
        val tabs = search.window.decorView.findAll(TabLayout::class.java).single()
        val messages = (0 until tabs.tabCount).first { tabs.getTabAt(it)!!.text == search.getString(R.string.search_tab_messages) }
        search.window.decorView.findAll(ViewPager2::class.java).single().setCurrentItem(messages, false)
        // A result's message text is a TextView inside the result card.
        compose.waitWhileRunning {
            search.window.decorView.findAll(TextView::class.java).any { "Can you cover Friday night?" in it.text.toString() && it.isShown }
        }
        // The results' page lies under the tabs, across the screen.
        val pager = search.window.decorView.findAll(ViewPager2::class.java).single()
        val tabsAt = IntArray(2).also { tabs.getLocationOnScreen(it) }
        val pageAt = IntArray(2).also { pager.getLocationOnScreen(it) }
        assertTrue(tabs.height > 0 && pageAt[1] >= tabsAt[1] + tabs.height && pager.width == search.window.decorView.width)
    }

    @Test
    fun frequentlyContactedShowsOnlyContactsTheUserHasTalkedTo() {
        val user = signInToChat(compose)
        val n = System.nanoTime()
        // Two contacts with a status: one the user has chatted with, one the user never chatted with.
        runBlocking {
            SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext(), user).roomContactsDao().insertContacts(listOf(
                ContactsEntity(zuid = "31$n", dName = "Often Pal", sCode = 1, uc = 5),
                ContactsEntity(zuid = "32$n", dName = "Never Pal", sCode = 1, uc = 0)))
        }
        Robolectric.buildActivity(AdvancedSearchActivity::class.java).setup()
        compose.waitWhileRunning { compose.onAllNodesWithText("Often Pal").fetchSemanticsNodes().isNotEmpty() }
        assertEquals(0, compose.onAllNodesWithText("Never Pal").fetchSemanticsNodes().size)
    }
}

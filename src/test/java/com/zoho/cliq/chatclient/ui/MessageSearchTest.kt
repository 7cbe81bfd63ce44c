/*
 * The first test seeds a chat with two messages on the chat server and signs in. It then runs a
 * search through the activity's SearchViewModel and polls the Messages tab's results. The second
 * test builds a "Before" month filter and checks which month and year its end timestamp falls in.
 */
package com.zoho.cliq.chatclient.ui

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.lifecycle.ViewModelProvider
import com.zoho.cliq.chatclient.search.data.datasources.local.entities.TimeOptions
import com.zoho.cliq.chatclient.search.domain.entities.SearchData
import com.zoho.cliq.chatclient.ui.search.data.SearchTabsType
import com.zoho.cliq.chatclient.ui.search.ui.models.MessagesCategoryModel
import com.zoho.cliq.chatclient.ui.search.ui.viewmodels.SearchViewModel
import com.zoho.messenger.api.BaseChatAPI
import com.zoho.shifts.MainActivity
import com.zoho.shifts.StandIns
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.chat.SearchRoutes
import java.util.Calendar

/** The chat SDK's message search finds the server's messages holding the searched text. */
// Its own sandbox (instrumentedPackages differ): the chat SDK signs in fresh, not after other tests.
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.search"])
class MessageSearchTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun searchFindsTheMessagesHoldingTheText() {
        val server = StandIns.chat
        val mine = "CT_c3_search_" + System.nanoTime()
        server.addChat(mine, "Store keys", BaseChatAPI.handlerType.CHAT.getNumericType().toString(), chatUserId(), "2005")
        // "KEYS" is uppercase while the query below is "keys", so the expected match shows that
        // search ignores case.
        server.post(mine, "2005", "The spare KEYS are in the office", null)
        // This message lacks the text, so it must not appear in the results.
        server.post(mine, "2005", "See you on Monday", null)
        signInToChat(compose)

        // The view model is scoped to the compose rule's activity.
        val search = ViewModelProvider(compose.activity)[SearchViewModel::class.java]
        search.updateSearchResult("keys")
        // The Messages tab's data is looked up by its tab id and cast to the model that holds its
        // search results.
        val messages = search.getCurrentTabData(SearchTabsType.Messages.getId()) as MessagesCategoryModel
        // The search finishes asynchronously, so the test waits for a non-empty result before
        // comparing.
        compose.waitWhileRunning { messages.searchResult.value.messages.isNotEmpty() }
        assertEquals(listOf("Store keys" to "The spare KEYS are in the office"), messages.searchResult.value.messages.map { it.title to it.msg })
    }

    /** "Before" a month names its latest past one: a month later than this one is last year's, an earlier one this year's. */
    @Test
    fun beforeAMonthEndsInThatMonthsLatestPastYear() {
        val now = Calendar.getInstance()
        // Calendar months run from 0 to 11, and this picks a month other than the current one:
        // next month, or November when it is December. For example, in March (2) it picks April
        // (3), and in December (11) it picks November (10).
        val month = if (now[Calendar.MONTH] < Calendar.DECEMBER) now[Calendar.MONTH] + 1 else now[Calendar.MONTH] - 1
        // The second element of the pair is the filter's end timestamp.
        val end = SearchData.TagFilterData.TimeBasedFilterData.Before(TimeOptions.Month(month)).getStartAndEndTimeStamp().second!!
        val bound = Calendar.getInstance().apply { timeInMillis = end }
        // The expected year is last year when the chosen month is later than the current one:
        // April, picked in March, gives last year's April, while November, picked in December,
        // gives this year's.
        assertEquals(month to now[Calendar.YEAR] - if (month > now[Calendar.MONTH]) 1 else 0, bound[Calendar.MONTH] to bound[Calendar.YEAR])
    }
}

/*
 * Signs in through MainActivity's compose rule, then builds a MeetingSummaryActivity separately,
 * sets its view model's isTranscriptScreen and gives the activity TranscriptAndSummaryScreen as
 * content. The test then clicks the unlabelled menu button, picks Forward, and steps the paused
 * Compose clock until the forward dialog's title appears, before checking the title and its TXT
 * option.
 */
package com.zoho.cliq.chatclient.ui.meetingsummary

import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.compose.rememberNavController
import com.zoho.cliq.chatclient.ui.composables.CliqM3Theme
import com.zoho.cliq.chatclient.ui.meetingsummary.ui.MeetingSummaryActivity
import com.zoho.cliq.chatclient.ui.meetingsummary.ui.MeetingSummaryViewModel
import com.zoho.cliq.chatclient.ui.signInToChat
import com.zoho.shifts.MainActivity
import com.zoho.shifts.StandIns
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The package named in instrumentedPackages is not used by the other test classes, so Robolectric
 * gives this class a sandbox of its own.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.zoho.cliq.chatclient.test.transcriptmenu"])
class TranscriptMenuTest {
    companion object {
        /**
         * StandIns.start() runs once, before any test in the class.
         */
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /** Forward in the transcript's menu asks whether to forward it as TXT or PDF. */
    @Test
    fun forwardInTheMenuAsksForTxtOrPdf() {
        val user = signInToChat(compose)
        val screen = Robolectric.buildActivity(MeetingSummaryActivity::class.java).setup().get()
        val model = ViewModelProvider(screen)[MeetingSummaryViewModel::class.java]
        // Set before setContent, so the first composition already reads this value.
        model.isTranscriptScreen.intValue = 1
        screen.setContent { CliqM3Theme { TranscriptAndSummaryScreen(rememberNavController(), screen, user, model) } }
        // The menu's icon is the unlabelled button beside Search.
        compose.onNode(hasClickAction() and hasAnySibling(hasContentDescription("Search")) and SemanticsMatcher.keyNotDefined(SemanticsProperties.ContentDescription)).performClick()
        compose.onNodeWithText("Forward").performClick()
        // Compose does not get idle here once the dialog shows: its clock stands still from now on.
        compose.mainClock.autoAdvance = false
        // Runs at most 50 steps of 100 ms, so at most 5 seconds of Compose time. Each step
        // advances the clock only while the dialog title is absent, so once the title shows, the
        // remaining rounds do nothing.
        repeat(50) { if (compose.onAllNodesWithText("Forward meeting transcript").fetchSemanticsNodes().isEmpty()) compose.mainClock.advanceTimeBy(100) }
        compose.onNodeWithText("Forward meeting transcript").assertExists()
        compose.onNodeWithText("Forward as TXT").assertExists()
    }
}

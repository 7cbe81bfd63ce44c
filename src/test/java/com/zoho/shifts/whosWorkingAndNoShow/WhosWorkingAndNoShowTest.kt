/*
 * Signs in through MainActivity's Compose UI under Robolectric, opens the who's-working screen
 * from home, and checks that the no-show filter swaps the clocked-in person for the one who missed
 * a shift, with each wait polling for up to 60 seconds.
 */
package com.zoho.shifts.whosWorkingAndNoShow

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.zoho.shifts.MainActivity
import com.zoho.shifts.StandIns
import com.zoho.shifts.atRoute
import com.zoho.shifts.model.WhosWorkginAndNoShowRoute
import com.zoho.shifts.shows
import com.zoho.shifts.signIn
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Its own sandbox (instrumentedPackages differ): the app and the stand-ins start fresh, not after other tests.
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.zoho.shifts.test.whosworking"])
class WhosWorkingAndNoShowTest {
    companion object {
        /**
         * JUnit runs a BeforeClass method only if it is static, so it sits in the companion with
         * JvmStatic and starts the servers once before any test.
         */
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun homeOpensWhoIsClockedInAndWhoMissedTheirShift() {
        signIn(compose)
        compose.waitUntil(60_000) { compose.shows("Who's working") }
        // Requiring a click action skips a plain label with the same words, and the scroll brings
        // the entry into view before the click.
        compose.onNode(hasText("Who's working") and hasClickAction()).performScrollTo().performClick()
        // Sam is clocked in at the warehouse; Alex's store shift has begun with no time entry
        compose.waitUntil(60_000) { atRoute<WhosWorkginAndNoShowRoute>() && compose.shows("Sam Lee") }
        compose.onNodeWithText("No show").performClick()
        compose.waitUntil(60_000) { compose.shows("Alex Morgan") && !compose.shows("Sam Lee") }
    }
}

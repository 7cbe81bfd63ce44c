/*
 * From the More tab, opens Privacy and security and taps Terms of service, then checks through
 * Robolectric's shadow application that the app started a view intent whose URI path is
 * /terms.html. No browser runs; the intent is only recorded.
 */
package com.zoho.shifts.privacy

import android.content.Intent
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.zoho.shifts.MainActivity
import com.zoho.shifts.StandIns
import com.zoho.shifts.atRoute
import com.zoho.shifts.model.PrivacyRoute
import com.zoho.shifts.openTab
import com.zoho.shifts.shows
import com.zoho.shifts.signIn
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PrivacyTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun privacyAndSecurityOpensTheTermsOfServiceInABrowser() {
        signIn(compose)
        compose.openTab("More")
        compose.waitUntil(60_000) { compose.shows("Privacy and security") }
        // performScrollTo brings the row into view before the click, in case the More list runs
        // past the screen.
        compose.onNodeWithText("Privacy and security").performScrollTo().performClick()
        compose.waitUntil(60_000) { atRoute<PrivacyRoute>() && compose.shows("Terms of service") }
        compose.onNodeWithText("Terms of service").performClick()
        compose.waitForIdle()
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // Only the action and the path are checked; the URI's scheme and host are not.
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("/terms.html", opened.data!!.path)
    }
}

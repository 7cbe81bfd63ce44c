/*
 * Opens More, then Privacy and security, then Diagnostics and usage, and flips the usage
 * statistics switch. It checks through getUsageAndCrashStatus that only the usage flag changed.
 * The pair is read before the click and polled after it, so the test passes whatever state the two
 * flags start in.
 */
package com.zoho.shifts.diagnosticsAndUsage

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.zoho.shifts.MainActivity
import com.zoho.shifts.StandIns
import com.zoho.shifts.atRoute
import com.zoho.shifts.model.DiagnosticsAndUsageRoute
import com.zoho.shifts.model.PrivacyRoute
import com.zoho.shifts.screen.diagnosticsAndUsage.getUsageAndCrashStatus
import com.zoho.shifts.openTab
import com.zoho.shifts.shows
import com.zoho.shifts.signIn
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DiagnosticsAndUsageTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun theUsageStatisticsSwitchChangesTheTrackingStateAlone() {
        signIn(compose)
        compose.openTab("More")
        compose.waitUntil(60_000) { compose.shows("Privacy and security") }
        // Scrolled to first because the entry may sit below the visible part of the More list.
        compose.onNodeWithText("Privacy and security").performScrollTo().performClick()
        compose.waitUntil(60_000) { atRoute<PrivacyRoute>() && compose.shows("Diagnostics and usage") }
        compose.onNodeWithText("Diagnostics and usage").performClick()
        compose.waitUntil(60_000) { atRoute<DiagnosticsAndUsageRoute>() && compose.shows("Share usage statistics") }
        // Read before the tap, so the expected pair comes from the starting state: (true, false)
        // must become (false, false).
        val (usage, crash) = getUsageAndCrashStatus()
        compose.onNodeWithText("Share usage statistics").performClick()
        // Polls for up to 60 s until the usage flag is inverted and the crash flag is unchanged.
        compose.waitUntil(60_000) { getUsageAndCrashStatus() == Pair(!usage, crash) }
    }
}

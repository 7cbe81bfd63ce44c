/*
 * Checks that each tab on the Requests screen shows its number of pending requests. The expected
 * counts are read from the server before sign-in. The test then waits until a Tab-role node
 * carrying each title together with its count appears.
 */
package com.zoho.shifts.requests

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.zoho.shifts.MainActivity
import com.zoho.shifts.StandIns
import com.zoho.shifts.openTab
import com.zoho.shifts.signIn
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RequestCountsTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun eachRequestTabShowsHowManyOfItsRequestsWaitForApproval() {
        val server = StandIns.shifts
        // The signed-in user approves requests, so the counts are the org's pending ones
        val (timeOffs, offers) = synchronized(server) {
            // These are the counts of records with status "pending" in timeoffs and in offers,
            // returned as a pair and split into two values.
            server.timeoffs.values.count { it.getString("status") == "pending" } to server.offers.values.count { it.getString("status") == "pending" }
        }
        signIn(compose)
        compose.openTab("Requests")
        // Matches one node that has the Tab role and text entries equal to both the title and the
        // count. For example, two pending time offs need a tab node with the texts "Time off" and
        // "2". hasText without substring needs an exact entry, so "12" would not match "2".
        fun tab(title: String, count: Int) =
            hasText(title) and hasText("$count") and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)
        // Both tabs have to match at the same time. If they do not within 60 seconds, waitUntil
        // fails the test.
        compose.waitUntil(60_000) {
            compose.onAllNodes(tab("Time off", timeOffs)).fetchSemanticsNodes().isNotEmpty() &&
                compose.onAllNodes(tab("Offer", offers)).fetchSemanticsNodes().isNotEmpty()
        }
    }
}

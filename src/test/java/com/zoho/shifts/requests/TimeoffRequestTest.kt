/*
 * A manager opens Alex Morgan's time-off request, adds a comment and approves it. The server
 * record is found by the id in the current back-stack route. It is checked twice: once for the
 * comment, after the comment sheet closes, and once for the "approved" status, after approving
 * leaves the detail screen.
 */
package com.zoho.shifts.requests

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.navigation.toRoute
import com.zoho.shifts.MainActivity
import com.zoho.shifts.StandIns
import com.zoho.shifts.addComment
import com.zoho.shifts.atRoute
import com.zoho.shifts.model.TimeoffRequestDetailRoute
import com.zoho.shifts.openTab
import com.zoho.shifts.screen.NavControllerDelegate
import com.zoho.shifts.shows
import com.zoho.shifts.signIn
import com.zoho.shifts.loaded
import com.zoho.shifts.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TimeoffRequestTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun aManagerCommentsOnATeamMembersTimeOffAndApprovesIt() {
        signIn(compose)
        compose.openTab("Requests")
        compose.openTab("Time off")
        compose.waitUntil(60_000) { compose.shows("Alex Morgan") }
        compose.tap("Alex Morgan")
        compose.waitUntil(60_000) { compose.shows("Approve") && atRoute<TimeoffRequestDetailRoute>() }
        // The server's record for the id the detail screen was opened with. The !! operators fail
        // the test if the nav controller, the back-stack entry or the record is missing.
        val request = StandIns.shifts.timeoffs[NavControllerDelegate.navController!!.currentBackStackEntry!!.toRoute<TimeoffRequestDetailRoute>().id]!!

        compose.addComment("Enjoy the visit")
        // The sheet closes once the comment is stored, and the screen shows it as the recent comment
        compose.waitUntil(60_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isEmpty() && compose.shows("Enjoy the visit") }
        // The comment check is made on the record's comments array, serialised to a string and
        // read under the server's lock.
        assertTrue(synchronized(StandIns.shifts) { request.getJSONArray("comments").toString().contains("Enjoy the visit") })

        compose.tap("Approve")
        // Approving takes the app off the detail screen, so leaving that route, with loading done,
        // marks the approval as handled.
        compose.waitUntil(60_000) { compose.loaded() && !atRoute<TimeoffRequestDetailRoute>() }
        assertEquals("approved", synchronized(StandIns.shifts) { request.getString("status") })
    }
}

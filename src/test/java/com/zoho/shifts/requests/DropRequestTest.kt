/*
 * Drives the app under Robolectric through a whole drop request. The user opens their Cashier
 * shift from My schedule, sends a drop with a reason, goes back, and then, as the manager, finds
 * the request in the Requests tab's Drop list, comments on it and denies it. Each step waits until
 * both a text and the expected navigation route are on screen before acting. The server's drop
 * record is read under a lock on StandIns.shifts to confirm that the comment and the "denied"
 * status reached it.
 */
package com.zoho.shifts.requests

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.zoho.shifts.MainActivity
import com.zoho.shifts.StandIns
import com.zoho.shifts.addComment
import com.zoho.shifts.atRoute
import com.zoho.shifts.model.DropRequestDetailRoute
import com.zoho.shifts.model.DropRoute
import com.zoho.shifts.model.ScheduleRoute
import com.zoho.shifts.model.ShiftDetailRoute
import com.zoho.shifts.openTab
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
class DropRequestTest {
    companion object {
        /**
         * JUnit runs this once, before the rule below launches MainActivity, so the server is
         * running when signIn first talks to it.
         */
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Sends a system-style back press through the activity's dispatcher, run on the UI thread
     * where the dispatcher's callbacks run.
     */
    private fun back() = compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }

    @Test
    fun theUserAsksToDropAShiftAndTheManagerCommentsAndDeniesIt() {
        signIn(compose)
        compose.openTab("Schedule")
        compose.waitUntil(60_000) { compose.shows("Schedule editor") }
        compose.tap("Schedule editor")
        compose.tap("My schedule")
        compose.waitUntil(60_000) { compose.shows("Cashier") }
        compose.tap("Cashier")
        // Checking the route as well as the label makes sure the "Drop" that is tapped next is the
        // shift detail's button and not some other "Drop" text.
        compose.waitUntil(60_000) { compose.shows("Drop") && atRoute<ShiftDetailRoute>() }
        compose.tap("Drop")
        compose.waitUntil(60_000) { compose.shows("Send") && atRoute<DropRoute>() }
        compose.onNode(hasSetTextAction()).performTextInput("Exam day")
        compose.tap("Send")
        compose.waitUntil(60_000) { compose.shows("OK") }
        // The read holds the server's lock because the server writes the map from its own thread.
        // single fails unless exactly one stored drop has this reason. The record object is kept
        // so that later steps can read its comments and status.
        val drop = synchronized(StandIns.shifts) { StandIns.shifts.drops.values.single { it.optString("reason") == "Exam day" } }
        compose.tap("OK")
        // After OK, the app is back on the shift detail, which now shows the drop's reason.
        compose.waitUntil(60_000) { compose.shows("Exam day") && atRoute<ShiftDetailRoute>() }

        back()
        // Going back from the detail leads to the schedule, because that is where the detail was
        // opened from.
        compose.waitUntil(60_000) { compose.loaded() && atRoute<ScheduleRoute>() }
        compose.openTab("Requests")
        compose.openTab("Drop")
        // The signed-in user's first name, used to find their row in the Drop list. The !! fails
        // the test if the employee record for StandIns.shifts.me is absent.
        val me = StandIns.shifts.employees[StandIns.shifts.me]!!.getString("first_name")
        // The match is on a substring because the row shows the name inside longer text. Requiring
        // that the route is no longer ScheduleRoute keeps a name still visible on the schedule
        // from satisfying the wait.
        compose.waitUntil(60_000) { compose.shows(me, substring = true) && !atRoute<ScheduleRoute>() }
        compose.tap(hasText(me, substring = true))
        compose.waitUntil(60_000) { compose.shows("Deny") && atRoute<DropRequestDetailRoute>() }
        compose.addComment("Nobody can cover it", opener = "No comments")
        // No node with a set-text action means the comment field has gone. Together with the
        // comment text being visible, this marks the comment as saved.
        compose.waitUntil(60_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isEmpty() && compose.shows("Nobody can cover it") }
        // The comment check is made on the server's JSON array, serialised to a string.
        assertTrue(synchronized(StandIns.shifts) { drop.getJSONArray("comments").toString().contains("Nobody can cover it") })
        compose.tap("Deny")
        // The Deny button disappearing, with loading finished, shows that the denial has been
        // handled.
        compose.waitUntil(60_000) { compose.loaded() && !compose.shows("Deny") }
        assertEquals("denied", synchronized(StandIns.shifts) { drop.getString("status") })
    }
}

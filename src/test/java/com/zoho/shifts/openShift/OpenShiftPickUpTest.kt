/*
 * Picks up the organisation's single open shift as the signed-in user, then approves the resulting
 * bid as that same user acting as a manager. The shifts server is checked after each step, always
 * under its lock. The open shift's start time is read first. At the end it identifies the shift:
 * the server must hold a shift at that time that now belongs to the user.
 */
package com.zoho.shifts.openShift

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import com.zoho.shifts.MainActivity
import com.zoho.shifts.StandIns
import com.zoho.shifts.atRoute
import com.zoho.shifts.loaded
import com.zoho.shifts.model.OpenShiftRequestDetailRoute
import com.zoho.shifts.model.OpenShiftRoute
import com.zoho.shifts.openTab
import com.zoho.shifts.shows
import com.zoho.shifts.signIn
import com.zoho.shifts.tap
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// Its own sandbox (instrumentedPackages differ), so its own stand-in server: the open shift it gives away reaches no other test.
@Config(instrumentedPackages = ["com.zoho.shifts.test.openshift"])
class OpenShiftPickUpTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun theUserAsksForAnOpenShiftAndAManagerApprovesIt() {
        val server = StandIns.shifts
        // single() requires exactly one shift with a null employee_id. Its start_time is kept to
        // recognise the same shift after approval, when employee_id is no longer null.
        val open = synchronized(server) { server.shifts.values.single { it.isNull("employee_id") }.getString("start_time") }
        signIn(compose)
        compose.tap("Open shifts")
        compose.waitUntil(60_000) { atRoute<OpenShiftRoute>() && compose.shows("Stocker", substring = true) }
        compose.tap("Stocker")
        compose.tap("Pick up shift")
        // The request waits for a manager's approval; the screen goes back to the list
        compose.waitUntil(60_000) { compose.loaded() && atRoute<OpenShiftRoute>() }
        // Returning to the list does not prove the request reached the server. This waits for a
        // pending pickup whose first bid is the user's.
        compose.waitUntil(60_000) {
            compose.loaded() && synchronized(server) {
                server.pickups.values.any { p -> p.getString("status") == "pending" && p.getJSONArray("bids").getJSONObject(0).getString("employee_id") == server.me }
            }
        }

        // The user manages the organisation: the request's detail offers its bid's Approve
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        compose.openTab("Requests")
        compose.openTab("Open shift")
        compose.tap("Stocker")
        compose.waitUntil(60_000) { compose.loaded() && atRoute<OpenShiftRequestDetailRoute>() && compose.shows("Requested by") }
        // Matches clickable nodes that show no text, such as icon buttons; a missing Text and an
        // empty Text both count.
        val iconOnly = hasClickAction() and SemanticsMatcher("shows no text") { it.config.getOrNull(SemanticsProperties.Text).isNullOrEmpty() }
        // Of those, the node lowest on screen (largest top in root coordinates) is taken as the
        // bid's menu. Its index is used because the nodes are queried again for the click.
        val bidMenu = compose.onAllNodes(iconOnly).fetchSemanticsNodes().withIndex().maxBy { it.value.boundsInRoot.top }.index
        compose.onAllNodes(iconOnly)[bidMenu].performClick()
        compose.tap("Approve")
        // Approval is confirmed on the server: some shift with the remembered start time must now
        // have the user as its employee.
        compose.waitUntil(60_000) { compose.loaded() && synchronized(server) { server.shifts.values.any { it.optString("employee_id") == server.me && it.getString("start_time") == open } } }
    }
}

/*
 * Opens an employee from the list, moves to the invite screen, enters a work email and sends the
 * invite. It then checks the record in StandIns.shifts.employees and the screen the app returns
 * to. Invite buttons are matched by text and click action together, because a clickable Invite
 * appears both on the detail screen and as the send action on the invite screen.
 */
package com.zoho.shifts.employees

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.zoho.shifts.MainActivity
import com.zoho.shifts.StandIns
import com.zoho.shifts.atRoute
import com.zoho.shifts.loaded
import com.zoho.shifts.model.EmployeeDetailRoute
import com.zoho.shifts.model.EmployeesRoute
import com.zoho.shifts.model.InviteRoute
import com.zoho.shifts.openTab
import com.zoho.shifts.shows
import com.zoho.shifts.signIn
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// Its own sandbox (instrumentedPackages differ), so its own stand-in server: the employees it changes reach no other test.
@Config(qualifiers = "w360dp-h800dp", instrumentedPackages = ["com.zoho.shifts.test.invite"])
class InviteEmployeeTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun anEmployeeOpenedFromTheListIsInvitedByEmail() {
        signIn(compose)
        compose.openTab("More")
        compose.waitUntil(60_000) { compose.shows("Employees") }
        compose.onNodeWithText("Employees").performScrollTo().performClick()
        compose.waitUntil(60_000) { compose.shows("Sam Lee") && atRoute<EmployeesRoute>() }
        compose.onNodeWithText("Sam Lee").performClick()
        // Waits for the detail screen's clickable Invite, not only for the route.
        compose.waitUntil(60_000) { compose.onAllNodes(hasText("Invite") and hasClickAction()).fetchSemanticsNodes().isNotEmpty() && atRoute<EmployeeDetailRoute>() }
        compose.onNode(hasText("Invite") and hasClickAction()).performClick()
        compose.waitUntil(60_000) { compose.shows("Invite Sam Lee") && atRoute<InviteRoute>() }
        // onNode requires exactly one text field, which is the email field on this screen.
        compose.onNode(hasSetTextAction()).performTextInput("sam@localhost")
        compose.onNode(hasText("Invite") and hasClickAction()).performClick()
        // Found after the tap; the same JSONObject is then polled under the lock.
        val sam = synchronized(StandIns.shifts) { StandIns.shifts.employees.values.first { it.optString("first_name") == "Sam" } }
        // Both the sent status and the stored work email must hold at once.
        compose.waitUntil(60_000) { compose.loaded() && synchronized(StandIns.shifts) { sam.optString("invite_status") == "sent" && sam.optString("work_email") == "sam@localhost" } }
        // After sending, the app must be back on the employee's detail.
        compose.waitUntil(60_000) { compose.loaded() && atRoute<EmployeeDetailRoute>() }
    }
}

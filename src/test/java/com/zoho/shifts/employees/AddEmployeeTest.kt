/*
 * Opens the employee list from More, goes to the add form and fills in only a first name. It then
 * checks two outcomes against StandIns.shifts.employees. First, Invite is refused in the form
 * while no email is given. Second, Add creates the employee with no invitation sent. jordan()
 * reads the store under its lock on each call, so each assertion sees the state at that moment.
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
import com.zoho.shifts.model.AddEmployeeRoute
import com.zoho.shifts.model.EmployeesRoute
import com.zoho.shifts.openTab
import com.zoho.shifts.shows
import com.zoho.shifts.signIn
import com.zoho.shifts.tap
import com.zoho.shifts.tapTopRightIcon
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// Its own sandbox (instrumentedPackages differ), so its own stand-in server: the employees it changes reach no other test.
@Config(qualifiers = "w360dp-h800dp", instrumentedPackages = ["com.zoho.shifts.test.addemployee"])
class AddEmployeeTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun anAddedEmployeeJoinsTheListWithoutAnInvitationWhichWouldNeedAnEmail() {
        signIn(compose)
        compose.openTab("More")
        compose.waitUntil(60_000) { compose.shows("Employees") }
        compose.onNodeWithText("Employees").performScrollTo().performClick()
        compose.waitUntil(60_000) { compose.shows("Sam Lee") && atRoute<EmployeesRoute>() }
        compose.tapTopRightIcon()
        // Requires a clickable node with text Add, not merely any text Add, together with the add
        // route.
        compose.waitUntil(60_000) { compose.onAllNodes(hasText("Add") and hasClickAction()).fetchSemanticsNodes().isNotEmpty() && atRoute<AddEmployeeRoute>() }
        // Only the first name is filled in; the email field stays empty for the rest of the test.
        compose.onNode(hasSetTextAction() and hasText("First name")).performTextInput("Jordan")
        fun jordan() = synchronized(StandIns.shifts) { StandIns.shifts.employees.values.filter { it.optString("first_name") == "Jordan" } }
        // An invitation needs a work email: the form says so and sends nothing
        compose.tap(hasText("Invite"))
        // The required email label appearing is the sign that the form stopped Invite.
        compose.waitUntil(60_000) { compose.shows("Email address *") }
        // No record with this first name exists yet, so Invite wrote nothing.
        assertEquals(emptyList<Any>(), jordan())
        compose.tap(hasText("Add"))
        compose.waitUntil(60_000) { compose.shows("Jordan") && atRoute<EmployeesRoute>() }
        // single() also fails if Add created more than one record, and invite_status must read
        // not-sent.
        assertEquals("not-sent", jordan().single().getString("invite_status"))
    }
}

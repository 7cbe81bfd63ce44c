/*
 * Opens one employee's detail and edit form from the list, types a city, clears the first name and
 * saves. It expects the server's refusal message with nothing stored. It then restores the first
 * name, saves again, and waits until the city reaches StandIns.shifts. city() reads the record
 * under the lock on every call. Because the city is typed before the failed save, the second save
 * carries it without retyping.
 */
package com.zoho.shifts.employees

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.zoho.shifts.MainActivity
import com.zoho.shifts.StandIns
import com.zoho.shifts.atRoute
import com.zoho.shifts.loaded
import com.zoho.shifts.model.EditEmployeeRoute
import com.zoho.shifts.model.EmployeeDetailRoute
import com.zoho.shifts.model.EmployeesRoute
import com.zoho.shifts.openTab
import com.zoho.shifts.shows
import com.zoho.shifts.signIn
import com.zoho.shifts.tapTopRightIcon
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// Its own sandbox (instrumentedPackages differ): its own stand-in server (the employees it changes reach no other test), and
// FileProvider's path cache, which keeps the first app's folders, starts fresh for the photo editor on this screen.
@Config(qualifiers = "w360dp-h800dp", instrumentedPackages = ["com.zoho.shifts.test.editemployee"])
class EditEmployeeTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun anEmployeesCityIsEditedFromTheirDetailOnceTheServerAcceptsTheForm() {
        signIn(compose)
        compose.openTab("More")
        compose.waitUntil(60_000) { compose.shows("Employees") }
        compose.onNodeWithText("Employees").performScrollTo().performClick()
        compose.waitUntil(60_000) { compose.shows("Alex Morgan") && atRoute<EmployeesRoute>() }
        compose.onNodeWithText("Alex Morgan").performClick()
        compose.waitUntil(60_000) { compose.shows("Alex Morgan") && atRoute<EmployeeDetailRoute>() }
        compose.tapTopRightIcon()
        // The edit form counts as open once a text field labelled City exists on the edit route.
        compose.waitUntil(60_000) { compose.onAllNodes(hasSetTextAction() and hasText("City")).fetchSemanticsNodes().isNotEmpty() && atRoute<EditEmployeeRoute>() }
        // Holds the record from the map; city() reads this same object later.
        val alex = synchronized(StandIns.shifts) { StandIns.shifts.employees.values.first { it.optString("first_name") == "Alex" } }
        fun city() = synchronized(StandIns.shifts) { alex.optString("city") }
        // performTextInput adds to the field's existing text, so Springfield is only the final
        // value if the city starts empty, as the check after the refused save shows.
        compose.onNode(hasSetTextAction() and hasText("City")).performScrollTo().performTextInput("Springfield")
        // The server refuses an employee without a first name: its message shows and nothing is saved
        val firstName = hasSetTextAction() and hasText("First name")
        // An empty first name is what the server refuses.
        compose.onNode(firstName).performScrollTo().performTextClearance()
        // onFirst takes the first clickable Save when more than one node matches.
        compose.onAllNodes(hasText("Save") and hasClickAction()).onFirst().performClick()
        compose.waitUntil(60_000) { compose.loaded() && compose.shows("First name is required") }
        // An empty city means the refused save stored nothing.
        assertEquals("", city())
        compose.onNode(firstName).performScrollTo().performTextInput("Alex")
        compose.onAllNodes(hasText("Save") and hasClickAction()).onFirst().performClick()
        // The second save succeeds only once the first name is back, and the typed city is saved
        // with it.
        compose.waitUntil(60_000) { compose.loaded() && city() == "Springfield" }
    }
}

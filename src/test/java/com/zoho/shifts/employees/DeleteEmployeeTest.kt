/*
 * Reaches an employee's invite screen from the list, taps Delete, and checks both the store and
 * the screen. The record is looked up after the tap and then polled until its status becomes
 * deleted. After that, the test expects the employee list again with the deleted name gone.
 */
package com.zoho.shifts.employees

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.zoho.shifts.MainActivity
import com.zoho.shifts.StandIns
import com.zoho.shifts.atRoute
import com.zoho.shifts.loaded
import com.zoho.shifts.model.EmployeesRoute
import com.zoho.shifts.model.InviteRoute
import com.zoho.shifts.openTab
import com.zoho.shifts.shows
import com.zoho.shifts.signIn
import com.zoho.shifts.tap
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// Its own sandbox (instrumentedPackages differ), so its own stand-in server: the employees it changes reach no other test.
@Config(qualifiers = "w360dp-h800dp", instrumentedPackages = ["com.zoho.shifts.test.deleteemployee"])
class DeleteEmployeeTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun anEmployeeDeletedFromTheirInviteScreenLeavesTheList() {
        signIn(compose)
        compose.openTab("More")
        compose.tap("Employees")
        compose.waitUntil(60_000) { compose.shows("Sam Lee") && atRoute<EmployeesRoute>() }
        compose.tap("Sam Lee")
        compose.tap(hasText("Invite"))
        compose.waitUntil(60_000) { compose.shows("Invite Sam Lee") && atRoute<InviteRoute>() }
        compose.tap(hasText("Delete"))
        // The record is still in StandIns.shifts.employees after the tap: deletion shows in its
        // status field rather than as removal, and first would throw if it were missing.
        val sam = synchronized(StandIns.shifts) { StandIns.shifts.employees.values.first { it.optString("first_name") == "Sam" } }
        // Polls the same JSONObject taken from the map, under the lock, until its status reads
        // deleted.
        compose.waitUntil(60_000) { compose.loaded() && synchronized(StandIns.shifts) { sam.optString("status") == "deleted" } }
        // The app returns to the list (not to the deleted employee's detail), and Sam is no longer there
        compose.waitUntil(60_000) { compose.shows("Alex Morgan") && atRoute<EmployeesRoute>() }
        // Checked once, after the list shows, rather than polled.
        assertFalse(compose.shows("Sam Lee"))
    }
}

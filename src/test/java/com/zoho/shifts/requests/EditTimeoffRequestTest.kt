/*
 * A manager edits the reason on Alex Morgan's time-off request. The request is opened from the
 * Time off list, the reason is replaced in the form behind the detail's top-right icon, and the
 * test waits until the detail is back with the new reason shown. The request's id is taken from
 * the current navigation back-stack entry, so the server-side check looks at the same record that
 * the UI opened.
 */
package com.zoho.shifts.requests

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.toRoute
import com.zoho.shifts.MainActivity
import com.zoho.shifts.StandIns
import com.zoho.shifts.atRoute
import com.zoho.shifts.loaded
import com.zoho.shifts.model.EditTimeOffRequestRoute
import com.zoho.shifts.model.TimeoffRequestDetailRoute
import com.zoho.shifts.openTab
import com.zoho.shifts.screen.NavControllerDelegate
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
// The new time-off test's sandbox and stand-in server: the other tests' server keeps the seeded request as it is.
@Config(instrumentedPackages = ["com.zoho.shifts.test.newtimeoff"])
class EditTimeoffRequestTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun aManagerEditsTheReasonOfATeamMembersTimeOff() {
        signIn(compose)
        compose.openTab("Requests")
        compose.openTab("Time off")
        compose.tap("Alex Morgan")
        compose.waitUntil(60_000) { compose.shows("Family visit") && atRoute<TimeoffRequestDetailRoute>() }
        // toRoute decodes the current back-stack entry into its route object. The !! operators
        // fail the test if there is no nav controller or no current entry.
        val id = NavControllerDelegate.navController!!.currentBackStackEntry!!.toRoute<TimeoffRequestDetailRoute>().id
        compose.tapTopRightIcon()
        // Waiting until the form shows "Family visit" means the stored reason is already loaded.
        // The replacement below then overwrites that loaded text rather than racing it.
        compose.waitUntil(60_000) { compose.loaded() && compose.shows("Family visit") && atRoute<EditTimeOffRequestRoute>() }
        // performScrollTo brings the field into view first. performTextReplacement swaps the whole
        // text, so the result is "Family wedding" and not the old reason with the new one
        // appended.
        compose.onNode(hasSetTextAction()).performScrollTo().performTextReplacement("Family wedding")
        compose.tap("Request")
        // Back on the detail, which shows the stored reason
        compose.waitUntil(60_000) { compose.loaded() && atRoute<TimeoffRequestDetailRoute>() && compose.shows("Family wedding") }
        // The stored record is read under the server's lock and looked up by the id taken from the
        // route. The !! fails the test if that id is unknown to the server.
        assertEquals("Family wedding", synchronized(StandIns.shifts) { StandIns.shifts.timeoffs[id]!!.getString("reason") })
    }
}

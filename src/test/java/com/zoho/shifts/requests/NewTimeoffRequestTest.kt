/*
 * The user files a new time-off request of type Vacation from the Time off list's top-right icon,
 * with a reason. The test waits until the edit route is gone and loading has finished. It then
 * checks on the server that exactly one request carries that reason, that it belongs to the
 * signed-in user, that its type resolves to "Vacation", and that it is pending.
 */
package com.zoho.shifts.requests

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.zoho.shifts.MainActivity
import com.zoho.shifts.StandIns
import com.zoho.shifts.atRoute
import com.zoho.shifts.loaded
import com.zoho.shifts.model.EditTimeOffRequestRoute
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
// Its own sandbox (instrumentedPackages differ), so its own stand-in server: the user's new time off covers today's shift.
@Config(instrumentedPackages = ["com.zoho.shifts.test.newtimeoff"])
class NewTimeoffRequestTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun theUserRequestsTimeOffOfAType() {
        val server = StandIns.shifts
        signIn(compose)
        compose.openTab("Requests")
        compose.openTab("Time off")
        // On the Time off list, the top-right icon opens an empty request form, which the next
        // wait confirms by its route.
        compose.tapTopRightIcon()
        compose.waitUntil(60_000) { compose.shows("Time off type") && atRoute<EditTimeOffRequestRoute>() }
        // This opens the type picker; the next tap picks Vacation from it.
        compose.tap("Time off type")
        compose.tap("Vacation")
        // The form's text field is scrolled into view before typing, because the field may sit
        // below the visible area.
        compose.onNode(hasSetTextAction()).performScrollTo().performTextInput("Dentist")
        compose.tap("Request")
        // Leaving EditTimeOffRequestRoute, with loading done, marks the request as submitted.
        compose.waitUntil(60_000) { compose.loaded() && !atRoute<EditTimeOffRequestRoute>() }
        // single fails unless exactly one stored time off has the reason "Dentist".
        val request = synchronized(server) { server.timeoffs.values.single { it.optString("reason") == "Dentist" } }
        assertEquals(server.me, request.getString("employee_id"))
        // The stored type_id is resolved through the server's timeoffTypes map. The !! fails the
        // test if that id has no entry.
        assertEquals("Vacation", server.timeoffTypes[request.getString("type_id")]!!.getString("name"))
        assertEquals("pending", request.getString("status"))
    }
}

/*
 * The user accepts, with a comment, a pending shift offer from Alex Morgan that names them as a
 * recipient, and then approves it. First the test checks that the user's entry in to_employees is
 * "accepted" and holds the comment. Then it checks that the offer is "approved" and that the
 * offered shift now has the user as its employee_id.
 */
package com.zoho.shifts.requests

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performTextInput
import com.zoho.shifts.MainActivity
import com.zoho.shifts.StandIns
import com.zoho.shifts.atRoute
import com.zoho.shifts.model.OfferRequestDetailRoute
import com.zoho.shifts.openTab
import com.zoho.shifts.shows
import com.zoho.shifts.signIn
import com.zoho.shifts.loaded
import com.zoho.shifts.tap
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// Its own sandbox (instrumentedPackages differ), so its own stand-in server: approving gives the user the seeded shift that
// Alex offers, which the other tests' server keeps in Alex's schedule.
@Config(instrumentedPackages = ["com.zoho.shifts.test.offer"])
class OfferRequestTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun theUserAcceptsAShiftOfferedToThemWithACommentAndApprovesIt() {
        val server = StandIns.shifts
        // The offer is chosen before sign-in, from pending offers whose to_employees JSON contains
        // the user's id. The quotes make the match exact: an id of "e1" does not match "e12".
        // first throws if no such offer exists.
        val offer = synchronized(server) { server.offers.values.first { it.getString("status") == "pending" && it.getJSONArray("to_employees").toString().contains("\"${server.me}\"") } }
        signIn(compose)
        compose.openTab("Requests")
        compose.openTab("Offer")
        compose.waitUntil(60_000) { compose.shows("Alex Morgan") }
        compose.tap("Alex Morgan")
        compose.waitUntil(60_000) { compose.shows("Accept") && atRoute<OfferRequestDetailRoute>() }
        compose.onNode(hasSetTextAction()).performTextInput("Happy to take it")
        compose.tap("Accept")
        compose.waitUntil(60_000) { compose.shows("OK") }
        // Reads the first recipient's entry, so the user must be listed first in to_employees.
        // This is read under the lock after OK appears, once the accept has been handled.
        val answer = synchronized(server) { offer.getJSONArray("to_employees").getJSONObject(0) }
        assertEquals("accepted", answer.getString("status"))
        assertEquals("Happy to take it", answer.getString("comment"))
        compose.tap("OK")
        // Approve is tapped on the same detail screen once the OK dialog is closed.
        compose.tap("Approve")
        compose.waitUntil(60_000) { compose.loaded() && !compose.shows("Approve") }
        assertEquals("approved", synchronized(server) { offer.getString("status") })
        // Approval should move the offered shift to the user. The shift is looked up by the
        // offer's shift_id, and the !! fails the test if it is missing.
        assertEquals(server.me, synchronized(server) { server.shifts[offer.getString("shift_id")]!!.getString("employee_id") })
    }
}

/*
 * The user offers their next upcoming shift to one colleague. The test picks that shift from the
 * server's data and navigates straight to its detail. It then fills in a reason, selects one
 * employee and sends the offer. It checks that the server stored exactly one offer with that
 * reason, for that shift, still pending, and with one recipient.
 */
package com.zoho.shifts.requests

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performTextInput
import com.zoho.shifts.MainActivity
import com.zoho.shifts.StandIns
import com.zoho.shifts.atRoute
import com.zoho.shifts.model.OfferRoute
import com.zoho.shifts.model.ShiftDetailRoute
import com.zoho.shifts.screen.NavControllerDelegate
import com.zoho.shifts.shows
import com.zoho.shifts.signIn
import com.zoho.shifts.tap
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.ZonedDateTime

@RunWith(RobolectricTestRunner::class)
// The offer tests' sandbox and stand-in server: the other tests' server keeps the user's next shift free of requests.
@Config(instrumentedPackages = ["com.zoho.shifts.test.offer"])
class NewOfferRequestTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun theUserOffersTheirNextShiftToAColleague() {
        val server = StandIns.shifts
        signIn(compose)
        // The user's next shift, opened as the schedule's rows open it
        val next = synchronized(server) { server.shifts.values.filter { it.optString("employee_id") == server.me && ZonedDateTime.parse(it.getString("start_time")).isAfter(ZonedDateTime.now()) }.minBy { ZonedDateTime.parse(it.getString("start_time")) }.getString("id") }
        // Navigation runs on the UI thread, which the NavController is driven from.
        compose.runOnUiThread { NavControllerDelegate.navController!!.navigate(ShiftDetailRoute(next)) }
        compose.waitUntil(60_000) { compose.shows("Offer") && atRoute<ShiftDetailRoute>() }
        compose.tap("Offer")
        compose.waitUntil(60_000) { compose.shows("Select employees") && atRoute<OfferRoute>() }
        compose.onNode(hasSetTextAction()).performTextInput("Moving house")
        compose.tap("Select employees")
        // Either colleague's row will do, because the assertions below check only the number of
        // recipients and not who they are.
        compose.tap(hasText("Alex Morgan") or hasText("Sam Lee"))
        compose.tap("Done")
        compose.tap("Send")
        compose.waitUntil(60_000) { compose.shows("OK") }
        // single fails unless exactly one stored offer has this reason. The three assertions that
        // follow read fields of that one record.
        val offer = synchronized(server) { server.offers.values.single { it.optString("reason") == "Moving house" } }
        assertEquals(next, offer.getString("shift_id"))
        assertEquals("pending", offer.getString("status"))
        // One tapped employee should give a to_employees array of length 1.
        assertEquals(1, offer.getJSONArray("to_employees").length())
    }
}

/*
 * Seeds a pending all-day time-off request for the signed-in user straight into the shifts server.
 * It then cancels the request and deletes it from its detail screen, checking the server's record
 * after each step. openDetail reaches the detail by navigating the shared NavController to the
 * route, and waits for the seeded reason to show.
 */
package com.zoho.shifts.requests

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.zoho.shifts.MainActivity
import com.zoho.shifts.StandIns
import com.zoho.shifts.atRoute
import com.zoho.shifts.loaded
import com.zoho.shifts.model.TimeoffRequestDetailRoute
import com.zoho.shifts.screen.NavControllerDelegate
import com.zoho.shifts.shows
import com.zoho.shifts.signIn
import com.zoho.shifts.tap
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit

@RunWith(RobolectricTestRunner::class)
// The new time-off test's sandbox and stand-in server, which holds the user's own request made here.
@Config(instrumentedPackages = ["com.zoho.shifts.test.newtimeoff"])
class CancelTimeoffRequestTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    private fun openDetail(id: String) {
        // navigate runs on the UI thread. The !! fails the test if no NavController has been set.
        compose.runOnUiThread { NavControllerDelegate.navController!!.navigate(TimeoffRequestDetailRoute(id)) }
        compose.waitUntil(60_000) { compose.loaded() && compose.shows("Conference") && atRoute<TimeoffRequestDetailRoute>() }
    }

    @Test
    fun theUserCancelsTheirTimeOffRequestAndThenDeletesIt() {
        val server = StandIns.shifts
        // Midnight today in the server's zone, ten days ahead. The end date is one second before
        // the following midnight, so for example 00:00:00 to 23:59:59 covers exactly that day.
        val day = ZonedDateTime.now(server.zone).truncatedTo(ChronoUnit.DAYS).plusDays(10)
        // A fixed id lets openDetail navigate straight to this request.
        val id = "p2-cancel"
        // Written before sign-in, under the same lock the later reads use.
        synchronized(server) {
            server.timeoffs[id] = JSONObject().put("id", id).put("employee_id", server.me).put("requested_by_id", server.me)
                .put("type_id", server.timeoffTypes.keys.first()).put("day_type", "all_day").put("start_date", day.toOffsetDateTime().toString())
                .put("end_date", day.plusDays(1).minusSeconds(1).toOffsetDateTime().toString()).put("status", "pending")
                .put("reason", "Conference").put("created_at", ZonedDateTime.now(server.zone).withNano(0).toOffsetDateTime().toString()).put("comments", JSONArray())
        }
        signIn(compose)
        openDetail(id)
        compose.tap("Cancel request")
        // Leaving the detail route marks the end of the action; the status is then read from the
        // server.
        compose.waitUntil(60_000) { compose.loaded() && !atRoute<TimeoffRequestDetailRoute>() }
        assertEquals("cancelled", synchronized(server) { server.timeoffs[id]!!.getString("status") })

        openDetail(id)
        compose.tap("Delete")
        // Delete shows twice once the confirmation opens; only the one inside the dialog is
        // tapped.
        compose.tap(hasText("Delete") and hasAnyAncestor(isDialog()))
        compose.waitUntil(60_000) { compose.loaded() && !atRoute<TimeoffRequestDetailRoute>() }
        // Deleting removes the record entirely, whereas cancelling only changed its status.
        assertFalse(synchronized(server) { server.timeoffs.containsKey(id) })
    }
}

/*
 * Checks end to end under Robolectric that the time-off detail offers cancel but not approve or
 * deny when the signed-in user made the request and lacks approve_own_timeoff. Before sign-in, it
 * edits StandIns.shifts under its lock: it strips that permission from the user's access level and
 * adds a pending all-day request by and for the user. It then signs in, navigates straight to the
 * request's detail route, and waits for the reason text before reading the buttons.
 */
package com.zoho.shifts.rules

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.zoho.shifts.MainActivity
import com.zoho.shifts.StandIns
import com.zoho.shifts.atRoute
import com.zoho.shifts.loaded
import com.zoho.shifts.model.TimeoffRequestDetailRoute
import com.zoho.shifts.screen.NavControllerDelegate
import com.zoho.shifts.shows
import com.zoho.shifts.signIn
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit

/** Who may decide a time-off request: a manager's own request needs the approve-own permission. */
@RunWith(RobolectricTestRunner::class)
// Own sandbox and stand-in server: the user's access level loses a permission here.
@Config(instrumentedPackages = ["com.zoho.shifts.test.rules"])
class TimeoffApprovalRulesTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun aManagerWithoutApproveOwnMayCancelButNotDecideTheirOwnRequest() {
        val server = StandIns.shifts
        // Midnight twelve days ahead in the server's zone puts the request in the future. Its end
        // is one second before the following midnight, so it covers exactly one day.
        val day = ZonedDateTime.now(server.zone).truncatedTo(ChronoUnit.DAYS).plusDays(12)
        val id = "r1-own"
        // The changes are made while holding the server's monitor, as every other read or write of
        // it in these tests is.
        synchronized(server) {
            val level = server.accessLevels.getValue(server.employees.getValue(server.me).getString("access_level_id"))
            val kept = (0 until level.getJSONArray("permissions").length()).map { level.getJSONArray("permissions").getString(it) }
            level.put("permissions", JSONArray(kept - "approve_own_timeoff"))
            server.timeoffs[id] = JSONObject().put("id", id).put("employee_id", server.me).put("requested_by_id", server.me)
                .put("type_id", server.timeoffTypes.keys.first()).put("day_type", "all_day").put("start_date", day.toOffsetDateTime().toString())
                .put("end_date", day.plusDays(1).minusSeconds(1).toOffsetDateTime().toString()).put("status", "pending")
                .put("reason", "Wedding").put("created_at", ZonedDateTime.now(server.zone).withNano(0).toOffsetDateTime().toString()).put("comments", JSONArray())
        }
        signIn(compose)
        compose.runOnUiThread { NavControllerDelegate.navController!!.navigate(TimeoffRequestDetailRoute(id)) }
        compose.waitUntil(60_000) { compose.loaded() && compose.shows("Wedding") && atRoute<TimeoffRequestDetailRoute>() }
        assertEquals(listOf(true, false, false), listOf("Cancel request", "Approve", "Deny").map { compose.shows(it) })
    }
}

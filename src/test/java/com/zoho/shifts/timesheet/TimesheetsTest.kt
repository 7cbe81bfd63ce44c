/*
 * Runs UI flows under Robolectric on a 360 by 800 dp screen, in which a manager works with time
 * entries reached from More and then All timesheets. Results are checked against StandIns.shifts.
 * The first test opens a teammate's running entry, adds a note in the sheet, and checks both the
 * detail text and the server record. The second adds a finished pending entry before sign-in and
 * approves it from the detail. It then checks that the list shows Approved and the record's status
 * reads approved.
 */
package com.zoho.shifts.timesheet

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.zoho.shifts.MainActivity
import com.zoho.shifts.StandIns
import com.zoho.shifts.atRoute
import com.zoho.shifts.loaded
import com.zoho.shifts.model.TimeEntryDetailRoute
import com.zoho.shifts.model.TimesheetRoute
import com.zoho.shifts.openTab
import com.zoho.shifts.shows
import com.zoho.shifts.signIn
import com.zoho.shifts.tap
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
import java.time.format.DateTimeFormatter

@RunWith(RobolectricTestRunner::class)
// Its own sandbox (instrumentedPackages differ): the app and the stand-ins start fresh, not after other tests.
@Config(qualifiers = "w360dp-h800dp", instrumentedPackages = ["com.zoho.shifts.test.timesheets"])
class TimesheetsTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun aManagerOpensAnEmployeesRunningEntryFromAllTimesheetsAndNotesIt() {
        signIn(compose)
        // The final assertion reads notes from this same object, so it passes only if the update
        // lands in the record held here.
        val sams = synchronized(StandIns.shifts) { StandIns.shifts.timeEntries.values.first { StandIns.shifts.employees[it.optString("employee_id")]!!.optString("first_name") == "Sam" } }
        compose.openTab("More")
        compose.waitUntil(60_000) { compose.shows("All timesheets") }
        // The entry is scrolled into view before clicking, since the More list may reach past the
        // screen's 800 dp height.
        compose.onNodeWithText("All timesheets").performScrollTo().performClick()
        // Sam has been clocked in at the warehouse since before the test
        compose.waitUntil(60_000) { atRoute<TimesheetRoute>() && compose.shows("Sam Lee") }
        compose.tap("Sam Lee")
        compose.waitUntil(60_000) { atRoute<TimeEntryDetailRoute>() && compose.shows("Add Notes") }
        compose.onNodeWithText("Add Notes").performScrollTo().performClick()
        // The notes sheet counts as open once any editable text node exists.
        compose.waitUntil(60_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasSetTextAction()).performTextInput("Stayed for the stock count")
        compose.tap("Save")
        // The sheet closes on the server's answer (until then its field shows the typed text); the detail reloads the entry
        compose.waitUntil(60_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isEmpty() && compose.shows("Stayed for the stock count") }
        assertEquals("Stayed for the stock count", synchronized(StandIns.shifts) { sams.optString("notes") })
    }

    @Test
    fun anEntryTheManagerApprovesReadsApprovedOnTheListItReturnsTo() {
        val server = StandIns.shifts
        // Alex worked an hour today and clocked out
        synchronized(server) {
            val alex = server.employees.values.single { it.optString("first_name") == "Alex" }
            // Nanoseconds are dropped, so the formatted times carry whole seconds.
            val now = ZonedDateTime.now(server.zone).withNano(0)
            // The fixed id 9001 lets the status be read back by key. The entry runs from an hour
            // ago to a minute ago, so it is finished, and it takes the employee's first schedule
            // and first position.
            server.timeEntries["9001"] = JSONObject().put("id", "9001").put("employee_id", alex.getString("id")).put("status", "pending")
                .put("start_time", now.minusHours(1).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)).put("end_time", now.minusMinutes(1).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME))
                .put("schedule_id", alex.getJSONArray("schedules").getString(0)).put("position_id", alex.getJSONArray("positions").getString(0)).put("breaks", JSONArray())
        }
        signIn(compose)
        compose.openTab("More")
        compose.waitUntil(60_000) { compose.shows("All timesheets") }
        compose.onNodeWithText("All timesheets").performScrollTo().performClick()
        compose.waitUntil(60_000) { atRoute<TimesheetRoute>() && compose.shows("Alex Morgan") }
        compose.tap("Alex Morgan")
        compose.waitUntil(60_000) { atRoute<TimeEntryDetailRoute>() && compose.shows("Approve") }
        compose.tap("Approve")
        // After approving, the wait passes only once the timesheet list is current and shows
        // Approved.
        compose.waitUntil(60_000) { compose.loaded() && atRoute<TimesheetRoute>() && compose.shows("Approved") }
        assertEquals("approved", synchronized(server) { server.timeEntries["9001"]!!.getString("status") })
    }
}

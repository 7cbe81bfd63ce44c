/*
 * Walks one time entry through My timesheets, checking the shifts server after each of its two
 * saves. The entry is added from the top-right icon with the default 9:00 and 17:00 clocks and the
 * first break type. Its detail is then opened and its notes are edited. myEntries snapshots the
 * signed-in employee's entries under the server's lock, and the difference in keys before and
 * after the add identifies the new entry. The finally block removes that entry so later test
 * classes see the shared server as before.
 */
package com.zoho.shifts.myTimesheet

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
import com.zoho.shifts.model.EditTimeEntryRoute
import com.zoho.shifts.model.MyTimeSheetRoute
import com.zoho.shifts.model.TimeEntryDetailRoute
import com.zoho.shifts.openTab
import com.zoho.shifts.shows
import com.zoho.shifts.signIn
import com.zoho.shifts.tap
import com.zoho.shifts.tapTopRightIcon
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.ZonedDateTime

@RunWith(RobolectricTestRunner::class)
// Its own sandbox (instrumentedPackages differ): the app and the stand-ins start fresh, not after other tests.
@Config(qualifiers = "w360dp-h800dp", instrumentedPackages = ["com.zoho.shifts.test.mytimesheet"])
class MyTimesheetTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Keeps only entries whose employee_id is the signed-in user's. Each one is copied through
     * toString, so the assertions read a snapshot that later server writes cannot change.
     */
    private fun myEntries(): Map<String, JSONObject> = synchronized(StandIns.shifts) {
        StandIns.shifts.timeEntries.filterValues { it.optString("employee_id") == StandIns.shifts.me }.mapValues { JSONObject(it.value.toString()) }
    }

    @Test
    fun theUserAddsATimeEntryToMyTimesheetOpensItAndEditsItsNotes() {
        signIn(compose)
        // Keys taken before anything is added, so an entry the server already held is never
        // mistaken for the new one.
        val before = myEntries().keys
        // Stays null until the new entry is found, so the finally block removes nothing when the
        // test fails earlier.
        var added: String? = null
        try {
            compose.openTab("More")
            compose.waitUntil(60_000) { compose.shows("My timesheets") }
            compose.onNodeWithText("My timesheets").performScrollTo().performClick()
            compose.waitUntil(60_000) { compose.loaded() && atRoute<MyTimeSheetRoute>() }

            // A new entry for today: the clocks open at 9:00 and 17:00; the break sheet offers the first break type (Lunch, 30 unpaid minutes)
            compose.tapTopRightIcon()
            compose.waitUntil(60_000) { compose.shows("Save") && atRoute<EditTimeEntryRoute>() }
            compose.tap("Start time")
            compose.tap("OK")
            compose.tap("End time")
            compose.tap("OK")
            compose.onNodeWithText("Add break").performScrollTo()
            compose.tap("Add break")
            compose.tap("Add")
            compose.tap("Save")
            // 7.50 hrs follows from the form's defaults: 9:00 to 17:00 is 8 hours, and subtracting
            // the 30 unpaid break minutes leaves 7.5.
            compose.waitUntil(60_000) { compose.shows("7.50 hrs", substring = true) && atRoute<MyTimeSheetRoute>() }
            // single() throws unless exactly one new key appeared, so both a missing save and a
            // duplicate save fail here.
            added = (myEntries().keys - before).single()
            val entry = myEntries()[added]!!
            // ZonedDateTime.parse keeps the stored offset, so hour is the clock hour as the app
            // sent it: 9 and 17, as the pickers opened.
            assertEquals(9, ZonedDateTime.parse(entry.getString("start_time")).hour)
            assertEquals(17, ZonedDateTime.parse(entry.getString("end_time")).hour)
            assertEquals(30, entry.getJSONArray("breaks").getJSONObject(0).getInt("duration_mins"))

            // Its detail's edit form saves new notes
            compose.tap(hasText("9 am - 5 pm"))
            compose.waitUntil(60_000) { compose.shows("Add Notes") && atRoute<TimeEntryDetailRoute>() }
            compose.tapTopRightIcon()
            compose.waitUntil(60_000) { compose.shows("Save") && atRoute<EditTimeEntryRoute>() }
            // The notes field is found as the edit form's set-text node; onNode fails if more than
            // one node matches.
            compose.onNode(hasSetTextAction()).performScrollTo().performTextInput("Covered the late delivery")
            compose.tap("Save")
            compose.waitUntil(60_000) { compose.shows("Covered the late delivery") && atRoute<TimeEntryDetailRoute>() }
            // Reads the server copy again once the detail shows the notes, so the edit must have
            // been stored and not only displayed.
            assertEquals("Covered the late delivery", myEntries()[added]!!.optString("notes"))
        } finally {
            // The server is shared by the run's test classes
            added?.let { synchronized(StandIns.shifts) { StandIns.shifts.timeEntries.remove(it) } }
        }
    }
}

/*
 * Runs UI flows under Robolectric in which a manager adds and edits shifts through the schedule
 * editor, checked against the records in StandIns.shifts. The first test notes the shift ids
 * present before sign-in and saves a new shift with only a position chosen. It finds the one new
 * record, then reopens it from the Open shifts group and adds notes. The second test rewrites one
 * employee's latest shift on the server before sign-in, so it shows today at noon and unpublished,
 * then edits its notes from the detail. Each save is confirmed by polling the server record.
 */
package com.zoho.shifts.schedule

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.zoho.shifts.MainActivity
import com.zoho.shifts.StandIns
import com.zoho.shifts.atRoute
import com.zoho.shifts.model.EditShiftRoute
import com.zoho.shifts.model.ScheduleEditorShiftDetailRoute
import com.zoho.shifts.openTab
import com.zoho.shifts.loaded
import com.zoho.shifts.scrollTo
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
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter.ISO_OFFSET_DATE_TIME

@RunWith(RobolectricTestRunner::class)
// Its own sandbox and stand-in server: the tests add a shift and move one that other tests read.
@Config(instrumentedPackages = ["com.zoho.shifts.test.editor"])
class ScheduleEditorTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun aManagerAddsAnOpenShiftAndEditsIt() {
        val server = StandIns.shifts
        // With the ids from before sign-in, the added shift is told apart by set difference,
        // whatever the server was seeded with.
        val before = synchronized(server) { server.shifts.keys.toSet() }
        signIn(compose)
        compose.openTab("Schedule")
        compose.waitUntil(60_000) { compose.shows("Schedule editor") }

        compose.tapTopRightIcon()
        compose.waitUntil(60_000) { compose.shows("Position") && atRoute<EditShiftRoute>() }
        // A new shift starts open, with the count of open shifts under its own heading, not a break's
        assertEquals(false, compose.shows("Shift break"))
        compose.tap("Position")
        compose.tap("Cashier")
        compose.tap("Save")
        compose.waitUntil(60_000) { compose.loaded() && synchronized(server) { server.shifts.keys.any { it !in before } } }
        // single fails the test if more or fewer than one shift was added.
        val (id, added) = synchronized(server) { server.shifts.entries.single { it.key !in before }.toPair() }
        // No employee was picked, so the saved shift must carry a null employee_id and be
        // unpublished.
        assertEquals(true, added.isNull("employee_id"))
        assertEquals(false, added.getBoolean("is_published"))
        // The saved position_id is mapped back through the server's positions to the name picked
        // in the form.
        assertEquals("Cashier", server.positions[added.getString("position_id")]!!.getString("name"))

        // The new open shift, still unpublished, in the editor's list (open shifts fold under their heading)
        compose.waitUntil(60_000) { compose.shows("Schedule editor") }
        compose.scrollTo(hasText("Open shifts"))
        compose.tap("Open shifts")
        compose.scrollTo(hasText("Unpublished"))
        compose.tap(hasText("Unpublished"))
        compose.waitUntil(60_000) { compose.loaded() && atRoute<ScheduleEditorShiftDetailRoute>() }
        // On the detail, the top-right icon opens the edit form, as the wait below checks with
        // EditShiftRoute.
        compose.tapTopRightIcon()
        compose.waitUntil(60_000) { compose.shows("Save") && atRoute<EditShiftRoute>() }
        // The Notes field is found as an editable node carrying the text Notes, and it is scrolled
        // into view before typing.
        compose.onNode(hasSetTextAction() and hasText("Notes")).performScrollTo().performTextInput("Bring the keys")
        compose.tap("Save")
        compose.waitUntil(60_000) { compose.loaded() && synchronized(server) { server.shifts[id]!!.optString("notes") == "Bring the keys" } }
    }

    @Test
    fun aManagerEditsAnAssignedShiftFromItsDetail() {
        val server = StandIns.shifts
        // Sam's later shift, moved to today's noon and unpublished, in the editor's list of today
        val noon = LocalDate.now().atTime(12, 0).atZone(ZoneId.systemDefault())
        val id = synchronized(server) {
            val sam = server.employees.values.single { it.optString("first_name") == "Sam" }.getString("id")
            // maxBy compares the start_time strings, which picks the latest start when they share
            // one format and offset. The employee is matched by the id found from the first name.
            server.shifts.entries.filter { it.value.optString("employee_id") == sam }.maxBy { it.value.getString("start_time") }.also {
                it.value.put("start_time", noon.format(ISO_OFFSET_DATE_TIME)).put("end_time", noon.plusHours(6).format(ISO_OFFSET_DATE_TIME)).put("is_published", false)
            }.key
        }
        signIn(compose)
        compose.openTab("Schedule")
        compose.waitUntil(60_000) { compose.shows("Schedule editor") }
        // The row is matched on both the employee's name and the Unpublished label, so only the
        // moved shift's row is tapped.
        compose.scrollTo(hasText("Sam Lee") and hasText("Unpublished"))
        compose.tap(hasText("Sam Lee") and hasText("Unpublished"))
        compose.waitUntil(60_000) { compose.loaded() && atRoute<ScheduleEditorShiftDetailRoute>() }
        compose.tapTopRightIcon()
        compose.waitUntil(60_000) { compose.shows("Save") && atRoute<EditShiftRoute>() }
        compose.onNode(hasSetTextAction() and hasText("Notes")).performScrollTo().performTextInput("Count the pallets")
        compose.tap("Save")
        compose.waitUntil(60_000) { compose.loaded() && synchronized(server) { server.shifts[id]!!.optString("notes") == "Count the pallets" } }
    }
}

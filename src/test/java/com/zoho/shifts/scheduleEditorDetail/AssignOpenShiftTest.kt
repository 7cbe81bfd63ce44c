/*
 * Runs a UI flow under Robolectric in which a manager assigns the one seeded open shift to a
 * teammate. It reads that shift's id, start and slot count from StandIns.shifts, then navigates
 * straight to its schedule editor detail. It picks the teammate under Assign employees, waits for
 * a server shift for that employee with the same start_time, and checks that the open shift's
 * count fell by one.
 */
package com.zoho.shifts.scheduleEditorDetail

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.zoho.shifts.MainActivity
import com.zoho.shifts.StandIns
import com.zoho.shifts.atRoute
import com.zoho.shifts.loaded
import com.zoho.shifts.model.ScheduleEditorShiftDetailRoute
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

@RunWith(RobolectricTestRunner::class)
// Its own sandbox and stand-in server: assigning takes a slot of the seeded open shift that other tests read.
@Config(instrumentedPackages = ["com.zoho.shifts.test.assign"])
class AssignOpenShiftTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun aManagerAssignsAnOpenShiftToAnEmployee() {
        val server = StandIns.shifts
        signIn(compose)
        // single finds the only shift with a null employee_id, and fails the test if the seed
        // holds none or several.
        val (id, start, slots) = synchronized(server) { server.shifts.values.single { it.isNull("employee_id") }.let { Triple(it.getString("id"), it.getString("start_time"), it.getInt("count")) } }
        val alex = synchronized(server) { server.employees.values.single { it.optString("first_name") == "Alex" }.getString("id") }
        // The open shift's detail, as the schedule editor's open-shift rows open it
        compose.runOnUiThread { NavControllerDelegate.navController!!.navigate(ScheduleEditorShiftDetailRoute(id)) }
        compose.waitUntil(60_000) { compose.shows("Assign employees") && atRoute<ScheduleEditorShiftDetailRoute>() }
        compose.tap("Assign employees")
        compose.tap(hasText("Alex Morgan"))
        compose.tap("Assign")
        // The assigned shift's id is not known beforehand, so it is matched by employee id and an
        // identical start_time string.
        compose.waitUntil(60_000) { compose.loaded() && synchronized(server) { server.shifts.values.any { it.optString("employee_id") == alex && it.optString("start_time") == start } } }
        assertEquals(slots - 1, synchronized(server) { server.shifts[id]!!.getInt("count") })
    }
}

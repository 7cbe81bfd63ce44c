package com.zoho.shifts.clockin

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.zoho.shifts.MainActivity
import com.zoho.shifts.StandIns
import com.zoho.shifts.atRoute
import com.zoho.shifts.loaded
import com.zoho.shifts.model.ClockinRoute
import com.zoho.shifts.model.ClockoutRoute
import com.zoho.shifts.model.HomeRoute
import com.zoho.shifts.shows
import com.zoho.shifts.signIn
import com.zoho.shifts.tap
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// Its own sandbox (instrumentedPackages differ): the app and the stand-ins start fresh, not after other tests.
@Config(instrumentedPackages = ["com.zoho.shifts.test.clockin"])
class ClockInBreakClockOutTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    private fun myOpenEntries(): List<JSONObject> = synchronized(StandIns.shifts) {
        StandIns.shifts.timeEntries.values.filter { it.optString("employee_id") == StandIns.shifts.me && it.isNull("end_time") }
    }

    /** While clocked in, Home's timer ticks every second and Compose never idles: the test moves the clock itself. */
    private fun waitTicking(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // no faster than real time: the screens' 300 s inactivity timeout runs on this clock
            compose.mainClock.advanceTimeBy(50)
            compose.waitForIdle()
            Thread.sleep(50)
        }
    }

    /** Home (with its tab bar and its own Clock in/out button) has left: the screens cross-fade. */
    private fun homeLeft() = !compose.shows("Home")

    private fun tapTicking(text: String) {
        val button = hasText(text) and hasClickAction()
        waitTicking { compose.loaded() && compose.onAllNodes(button).fetchSemanticsNodes().isNotEmpty() }
        compose.tap(button)
    }

    @Test
    fun theUserClocksInTakesTheScheduledLunchBreakAndClocksOut() {
        signIn(compose)
        try {
            compose.mainClock.autoAdvance = false
            tapTicking("Clock in")
            waitTicking { homeLeft() && atRoute<ClockinRoute>() && compose.loaded() }
            tapTicking("Clock in")
            waitTicking { compose.shows("Take break") && atRoute<HomeRoute>() }
            val entry = myOpenEntries().single()

            tapTicking("Take break")
            waitTicking { compose.shows("Lunch", substring = true) }
            tapTicking("Start")
            waitTicking { compose.shows("End break") }
            tapTicking("End break")
            waitTicking { compose.loaded() && !compose.shows("End break") }
            val lunch = synchronized(StandIns.shifts) { entry.getJSONArray("breaks").getJSONObject(0) }
            assertEquals("0", lunch.optString("index"))
            assertTrue(!lunch.isNull("end_time"))

            tapTicking("Clock out")
            waitTicking { homeLeft() && atRoute<ClockoutRoute>() && compose.loaded() }
            tapTicking("Clock out")
            waitTicking { compose.shows("Clock in") && atRoute<HomeRoute>() }
            assertTrue(synchronized(StandIns.shifts) { !entry.isNull("end_time") })
        } finally {
            // The server is shared by the run's test classes: a user left clocked in would change every later Home
            myOpenEntries().forEach { synchronized(StandIns.shifts) { it.put("end_time", it.getString("start_time")) } }
            compose.mainClock.autoAdvance = true
        }
    }
}

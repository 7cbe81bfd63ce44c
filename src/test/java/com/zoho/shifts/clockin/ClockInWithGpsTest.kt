/*
 * Turns on track_gps in the time clock settings, grants both location permissions and feeds the
 * shadow LocationManager fixed GPS fixes, then clocks in and out through the UI. It checks that
 * the time entry carries each position. tapTicking steps the paused main clock itself, because
 * autoAdvance is off after sign-in. The open entry is found after clock-in, and that same
 * JSONObject is read again after clock-out. A finally block closes any open entry and turns
 * track_gps back off, whether or not the assertions pass.
 */
package com.zoho.shifts.clockin

import android.Manifest
import android.location.Location
import android.location.LocationManager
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
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// Its own sandbox (instrumentedPackages differ): the app and the stand-ins start fresh, not after other tests.
@Config(instrumentedPackages = ["com.zoho.shifts.test.clockingps"])
class ClockInWithGpsTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Finds the signed-in user's entries with no end_time. After clock-in exactly one is expected,
     * and single() fails on zero or on more than one.
     */
    private fun myOpenEntries(): List<JSONObject> = synchronized(StandIns.shifts) {
        StandIns.shifts.timeEntries.values.filter { it.optString("employee_id") == StandIns.shifts.me && it.isNull("end_time") }
    }

    /** While clocked in, Home's timer ticks every second and Compose never idles: the test moves the clock itself. */
    private fun tapTicking(text: String, then: () -> Boolean) {
        val button = hasText(text) and hasClickAction()
        val end = System.currentTimeMillis() + 60_000
        var tapped = false
        // Loops until a tap has happened and then() holds. then() is only consulted after the tap,
        // so a condition that was already true cannot end the wait early.
        while (!tapped || !then()) {
            check(System.currentTimeMillis() < end) { "timed out after tapping $text" }
            // Taps at most once, and only after the screen has loaded and a clickable node with
            // this text exists.
            if (!tapped && compose.loaded() && compose.onAllNodes(button).fetchSemanticsNodes().isNotEmpty()) {
                compose.tap(button)
                tapped = true
            }
            // Each pass advances the virtual clock 50 ms, lets Compose settle, then sleeps 50 ms
            // of real time. This keeps the virtual clock from outrunning wall time, and the
            // real-time deadline bounds the loop at 60 s.
            compose.mainClock.advanceTimeBy(50)
            compose.waitForIdle()
            Thread.sleep(50)
        }
    }

    @Test
    fun withTheTimeClockTrackingGpsClockInAndOutAtAJobSiteCarryTheDevicesPosition() {
        StandIns.prepareDevice()
        val app = RuntimeEnvironment.getApplication()
        // Grants the permissions through Robolectric's shadow application, before the activity is
        // signed in.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Pushes a fix with the given coordinates, stamped with the current time, into the shadow
        // LocationManager.
        fun moveTo(latitude: Double, longitude: Double) = shadowOf(app.getSystemService(LocationManager::class.java))
            .simulateLocation(Location(LocationManager.GPS_PROVIDER).also { it.latitude = latitude; it.longitude = longitude; it.time = System.currentTimeMillis() })
        // Near the shift's job site (Downtown, which has its own position): the map draws the distance to it
        moveTo(12.9716, 77.5946)
        // Changed in StandIns.shifts before sign-in; finally sets it back to false.
        synchronized(StandIns.shifts) { StandIns.shifts.timeclockSettings.put("track_gps", true) }
        try {
            signIn(compose)
            compose.mainClock.autoAdvance = false
            tapTicking("Clock in") { !compose.shows("Home") && atRoute<ClockinRoute>() && compose.loaded() }
            tapTicking("Clock in") { compose.shows("Take break") && atRoute<HomeRoute>() }
            val entry = myOpenEntries().single()
            // The clock-in position must be exactly the first fix, compared as text.
            assertEquals(listOf("12.9716", "77.5946"), listOf(entry.getString("latitude"), entry.getString("longitude")))

            // A second fix under 100 m from the first: 0.0006° of latitude is about 67 m. It must
            // end up in the clock-out fields rather than the clock-in ones.
            moveTo(12.9722, 77.5951)
            tapTicking("Clock out") { !compose.shows("Home") && atRoute<ClockoutRoute>() && compose.loaded() }
            tapTicking("Clock out") { compose.shows("Clock in") && atRoute<HomeRoute>() }
            synchronized(StandIns.shifts) {
                // The entry must be closed and must hold the second position in clockout_latitude
                // and clockout_longitude.
                assertEquals(listOf(false, "12.9722", "77.5951"), listOf(entry.isNull("end_time"), entry.getString("clockout_latitude"), entry.getString("clockout_longitude")))
            }
        } finally {
            // The server is shared by the run's test classes: a user left clocked in, or GPS tracked, would change them
            myOpenEntries().forEach { synchronized(StandIns.shifts) { it.put("end_time", it.getString("start_time")) } }
            synchronized(StandIns.shifts) { StandIns.shifts.timeclockSettings.put("track_gps", false) }
            compose.mainClock.autoAdvance = true
        }
    }
}

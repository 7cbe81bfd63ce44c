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

    private fun myOpenEntries(): List<JSONObject> = synchronized(StandIns.shifts) {
        StandIns.shifts.timeEntries.values.filter { it.optString("employee_id") == StandIns.shifts.me && it.isNull("end_time") }
    }

    /** While clocked in, Home's timer ticks every second and Compose never idles: the test moves the clock itself. */
    private fun tapTicking(text: String, then: () -> Boolean) {
        val button = hasText(text) and hasClickAction()
        val end = System.currentTimeMillis() + 60_000
        var tapped = false
        while (!tapped || !then()) {
            check(System.currentTimeMillis() < end) { "timed out after tapping $text" }
            if (!tapped && compose.loaded() && compose.onAllNodes(button).fetchSemanticsNodes().isNotEmpty()) {
                compose.tap(button)
                tapped = true
            }
            compose.mainClock.advanceTimeBy(50)
            compose.waitForIdle()
            Thread.sleep(50)
        }
    }

    @Test
    fun withTheTimeClockTrackingGpsTheClockInCarriesTheDevicesPosition() {
        StandIns.prepareDevice()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val position = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 51.5033
            longitude = -0.1196
            time = System.currentTimeMillis()
        }
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(position)
        synchronized(StandIns.shifts) { StandIns.shifts.timeclockSettings.put("track_gps", true) }
        try {
            signIn(compose)
            compose.mainClock.autoAdvance = false
            tapTicking("Clock in") { !compose.shows("Home") && atRoute<ClockinRoute>() && compose.loaded() }
            tapTicking("Clock in") { compose.shows("Take break") && atRoute<HomeRoute>() }
            val entry = myOpenEntries().single()
            assertEquals(listOf("51.5033", "-0.1196"), listOf(entry.getString("latitude"), entry.getString("longitude")))
        } finally {
            // The server is shared by the run's test classes: a user left clocked in, or GPS tracked, would change them
            myOpenEntries().forEach { synchronized(StandIns.shifts) { it.put("end_time", it.getString("start_time")) } }
            synchronized(StandIns.shifts) { StandIns.shifts.timeclockSettings.put("track_gps", false) }
            compose.mainClock.autoAdvance = true
        }
    }
}

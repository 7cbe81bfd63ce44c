package com.zoho.shifts.openShift

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.zoho.shifts.MainActivity
import com.zoho.shifts.StandIns
import com.zoho.shifts.atRoute
import com.zoho.shifts.loaded
import com.zoho.shifts.model.OpenShiftRoute
import com.zoho.shifts.shows
import com.zoho.shifts.signIn
import com.zoho.shifts.tap
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OpenShiftPickUpTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun theUserAsksForAnOpenShift() {
        val server = StandIns.shifts
        signIn(compose)
        compose.tap("Open shifts")
        compose.waitUntil(60_000) { atRoute<OpenShiftRoute>() && compose.shows("Stocker", substring = true) }
        compose.tap("Stocker")
        compose.tap("Pick up shift")
        // The request waits for a manager's approval; the screen goes back to the list
        compose.waitUntil(60_000) { compose.loaded() && atRoute<OpenShiftRoute>() }
        compose.waitUntil(60_000) {
            compose.loaded() && synchronized(server) {
                server.pickups.values.any { p -> p.getString("status") == "pending" && p.getJSONArray("bids").getJSONObject(0).getString("employee_id") == server.me }
            }
        }
    }
}

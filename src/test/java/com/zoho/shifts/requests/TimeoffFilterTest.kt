/*
 * Checks the Time off list's status filter. With "Denied" chosen, Alex Morgan's row disappears.
 * With "All" chosen again, it comes back. Each switch waits until loading has finished before
 * checking.
 */
package com.zoho.shifts.requests

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.zoho.shifts.MainActivity
import com.zoho.shifts.StandIns
import com.zoho.shifts.loaded
import com.zoho.shifts.openTab
import com.zoho.shifts.shows
import com.zoho.shifts.signIn
import com.zoho.shifts.tap
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TimeoffFilterTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun theStatusFilterListsOnlyTheTimeOffOfThatStatus() {
        signIn(compose)
        compose.openTab("Requests")
        compose.openTab("Time off")
        compose.waitUntil(60_000) { compose.shows("Alex Morgan") }
        // Alex's request is pending (or approved, after the time-off test), never denied
        compose.tap("Status")
        compose.tap("Denied")
        // The wait needs loading to be finished, so that a list not yet refreshed cannot pass
        // simply by not showing the name.
        compose.waitUntil(60_000) { compose.loaded() && !compose.shows("Alex Morgan") }
        // After a choice is made, the filter control reads "Denied", so that label is what reopens
        // the choices.
        compose.tap("Denied")
        compose.tap("All")
        compose.waitUntil(60_000) { compose.loaded() && compose.shows("Alex Morgan") }
    }
}

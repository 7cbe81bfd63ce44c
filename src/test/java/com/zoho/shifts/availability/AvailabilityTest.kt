/*
 * Signs in and walks the availability screens: it adds an all-day Unavailable entry for today,
 * then opens that entry and changes it to Preferred. After each save it reads the current user's
 * entries back from the shifts server. Exactly one entry must exist, holding the expected
 * preference.
 */
package com.zoho.shifts.availability

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.zoho.shifts.MainActivity
import com.zoho.shifts.StandIns
import com.zoho.shifts.atRoute
import com.zoho.shifts.loaded
import com.zoho.shifts.model.AvailabilityDetailRoute
import com.zoho.shifts.model.AvailabilityRoute
import com.zoho.shifts.model.EditAvailabilityRoute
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

@RunWith(RobolectricTestRunner::class)
// Its own sandbox (instrumentedPackages differ), so its own stand-in server: the availability it adds reaches no other test.
@Config(qualifiers = "w360dp-h800dp", instrumentedPackages = ["com.zoho.shifts.test.availability"])
class AvailabilityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Copies each of the user's entries by reparsing its JSON under the server's lock, so the
     * assertions read a snapshot that later server writes can't change.
     */
    private fun mine(): List<JSONObject> = synchronized(StandIns.shifts) {
        StandIns.shifts.availability.values.filter { it.optString("employee_id") == StandIns.shifts.me }.map { JSONObject(it.toString()) }
    }

    @Test
    fun theUserMarksTodayUnavailableThenEditsItToPreferred() {
        signIn(compose)
        compose.openTab("More")
        compose.tap("My availability")
        compose.waitUntil(60_000) { compose.loaded() && atRoute<AvailabilityRoute>() }

        // Add: today, all day, unavailable
        compose.tapTopRightIcon()
        compose.waitUntil(60_000) { compose.shows("Add availability") && atRoute<EditAvailabilityRoute>() }
        compose.tap("Unavailable")
        compose.tap("Save")
        // Saving returns to the availability list once it has loaded.
        compose.waitUntil(60_000) { compose.loaded() && atRoute<AvailabilityRoute>() }
        // single() also fails if the add left more than one entry for this user.
        assertEquals("unavailable", mine().single().getString("preference"))

        // Today now has a slot, so add opens the day's list; its row opens the edit form
        compose.tapTopRightIcon()
        compose.waitUntil(60_000) { compose.shows("All day") && atRoute<AvailabilityDetailRoute>() }
        compose.tap("All day")
        compose.waitUntil(60_000) { compose.shows("Edit availability") && atRoute<EditAvailabilityRoute>() }
        compose.tap("Preferred")
        compose.tap("Save")
        compose.waitUntil(60_000) { compose.loaded() && atRoute<AvailabilityDetailRoute>() }
        // Still a single entry, so the edit changed the existing entry rather than adding a second
        // one.
        assertEquals("preferred", mine().single().getString("preference"))
    }
}

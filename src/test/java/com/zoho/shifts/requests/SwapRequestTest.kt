/*
 * The user asks to swap their next upcoming shift with a colleague and then finds the request
 * again. The test opens the shift's detail directly, picks a colleague, gives a reason and sends.
 * It checks that the server stored one pending swap. After going back home, it opens the request
 * from the Requests tab's Swap list and checks that the detail shows the shift's date and the
 * user's first name.
 */
package com.zoho.shifts.requests

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performTextInput
import com.zoho.shifts.MainActivity
import com.zoho.shifts.StandIns
import com.zoho.shifts.atRoute
import com.zoho.shifts.model.HomeRoute
import com.zoho.shifts.model.ShiftDetailRoute
import com.zoho.shifts.model.SwapRequestDetailRoute
import com.zoho.shifts.model.SwapRoute
import com.zoho.shifts.openTab
import com.zoho.shifts.screen.NavControllerDelegate
import com.zoho.shifts.shows
import com.zoho.shifts.signIn
import com.zoho.shifts.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.zoho.shifts.loaded
import com.zoho.shifts.util.DateTimeUtil
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import java.time.ZonedDateTime
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SwapRequestTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Sends a system-style back press through the activity's dispatcher, run on the UI thread.
     */
    private fun back() = compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }

    @Test
    fun theUserAsksToSwapTheirNextShiftAndSeesTheRequest() {
        val server = StandIns.shifts
        signIn(compose)
        // The user's shift of tomorrow (today's overlaps the others' shifts of today), opened as the schedule's rows open it
        val tomorrow = synchronized(server) { server.shifts.values.filter { it.optString("employee_id") == server.me && ZonedDateTime.parse(it.getString("start_time")).isAfter(ZonedDateTime.now()) }.minBy { ZonedDateTime.parse(it.getString("start_time")) }.getString("id") }
        compose.runOnUiThread { NavControllerDelegate.navController!!.navigate(ShiftDetailRoute(tomorrow)) }
        compose.waitUntil(60_000) { compose.shows("Swap") && atRoute<ShiftDetailRoute>() }
        compose.tap("Swap")
        // One matcher for either colleague, used both to wait for the list to load and to tap a
        // row.
        val colleague = hasText("Alex Morgan") or hasText("Sam Lee")
        compose.waitUntil(60_000) { compose.onAllNodes(colleague).fetchSemanticsNodes().isNotEmpty() && atRoute<SwapRoute>() }
        compose.onNode(hasSetTextAction()).performTextInput("Family event")
        compose.tap(colleague)
        compose.tap("Swap request")
        compose.waitUntil(60_000) { compose.shows("OK") }
        // single fails unless exactly one stored swap has the reason "Family event".
        val swap = synchronized(server) { server.swaps.values.single { it.optString("reason") == "Family event" } }
        assertEquals("pending", swap.getString("status"))
        compose.tap("OK")
        compose.waitUntil(60_000) { compose.loaded() && atRoute<ShiftDetailRoute>() }

        back()
        // The detail was opened by navigating from where sign-in left the app, so back returns to
        // HomeRoute.
        compose.waitUntil(60_000) { compose.loaded() && atRoute<HomeRoute>() }
        compose.openTab("Requests")
        compose.openTab("Swap")
        // The user's first name, used to find their row in the Swap list. The !! fails the test if
        // there is no employee record for the user.
        val me = server.employees[server.me]!!.getString("first_name")
        compose.waitUntil(60_000) { compose.shows(me, substring = true) }
        compose.tap(hasText(me, substring = true))
        // The detail shows the request's shift and who asked
        compose.waitUntil(60_000) { compose.loaded() && atRoute<SwapRequestDetailRoute>() }
        // The expected date comes from the start_time in the swap's shift_copy, formatted with
        // DateTimeUtil.formatDate. Matching on a substring lets the date and the name sit inside
        // longer texts.
        assertTrue(compose.shows(DateTimeUtil.formatDate(ZonedDateTime.parse(swap.getJSONObject("shift_copy").getString("start_time"))), substring = true) && compose.shows(me, substring = true))
    }
}

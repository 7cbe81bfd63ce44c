/*
 * Runs a UI flow under Robolectric: the signed-in user switches the Schedule tab to My schedule,
 * opens the Cashier shift and confirms it. The test then checks that StandIns.shifts marks that
 * shift confirmed.
 */
package com.zoho.shifts.schedule

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.toRoute
import com.zoho.shifts.MainActivity
import com.zoho.shifts.StandIns
import com.zoho.shifts.atRoute
import com.zoho.shifts.openTab
import com.zoho.shifts.model.ShiftDetailRoute
import com.zoho.shifts.screen.NavControllerDelegate
import com.zoho.shifts.shows
import com.zoho.shifts.signIn
import com.zoho.shifts.tap
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MyScheduleTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun myScheduleOpensAShiftWhichTheUserConfirms() {
        signIn(compose)
        compose.openTab("Schedule")
        // An administrator lands on the schedule editor; the title's menu switches views
        compose.waitUntil(60_000) { compose.shows("Schedule editor") }
        compose.tap("Schedule editor")
        compose.tap("My schedule")
        compose.waitUntil(60_000) { compose.shows("Cashier") }
        compose.tap("Cashier")
        compose.waitUntil(60_000) { atRoute<ShiftDetailRoute>() && compose.shows("Confirm shift") }
        // The id is read from the back stack's ShiftDetailRoute, so the server record checked is
        // the one the screen showed.
        val id = NavControllerDelegate.navController!!.currentBackStackEntry!!.toRoute<ShiftDetailRoute>().id
        compose.tap("Confirm shift")
        // Waiting for the button to disappear lets the confirm request reach the server before the
        // assertion reads it.
        compose.waitUntil(60_000) { !compose.shows("Confirm shift") }
        assertTrue(synchronized(StandIns.shifts) { StandIns.shifts.shifts[id]!!.getBoolean("is_confirmed") })
    }
}

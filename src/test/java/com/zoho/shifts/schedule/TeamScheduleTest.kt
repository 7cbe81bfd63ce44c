/*
 * Runs UI flows under Robolectric on the Team schedule view, reached through the Schedule tab's
 * editor title menu. The first test scrolls to the signed-in user's row and a teammate's row, then
 * opens the teammate's shift to see its breaks. The second unselects one position in the Positions
 * picker and waits until only the user's shift stays listed.
 */
package com.zoho.shifts.schedule

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.zoho.shifts.MainActivity
import com.zoho.shifts.StandIns
import com.zoho.shifts.loaded
import com.zoho.shifts.openTab
import com.zoho.shifts.scrollTo
import com.zoho.shifts.shows
import com.zoho.shifts.signIn
import com.zoho.shifts.tap
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TeamScheduleTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun teamScheduleListsTodaysShiftsOfTheWholeTeamAndOpensOne() {
        signIn(compose)
        compose.openTab("Schedule")
        compose.waitUntil(60_000) { compose.shows("Schedule editor") }
        compose.tap("Schedule editor")
        compose.tap("Team schedule")
        compose.waitUntil(60_000) { compose.shows("Team schedule") && compose.shows("Sam Lee") }
        // Today's shifts: Sam's, Alex's and the user's own
        for (name in listOf(StandIns.shifts.employees[StandIns.shifts.me]!!.getString("first_name"), "Alex Morgan")) {
            compose.scrollTo(hasText(name))
            compose.waitUntil(60_000) { compose.shows(name) }
        }
        // A teammate's shift opens in a sheet with its details
        compose.tap(hasText("Alex Morgan"))
        compose.waitUntil(60_000) { compose.shows("Breaks") && compose.shows("Lunch") }
    }

    @Test
    fun aPositionFilterKeepsOnlyThatPositionsShifts() {
        signIn(compose)
        compose.openTab("Schedule")
        compose.tap("Schedule editor")
        compose.tap("Team schedule")
        compose.waitUntil(60_000) { compose.shows("Team schedule") && compose.shows("Sam Lee") }
        // The picker starts with every position chosen; leaving Stocker out keeps the Cashier shifts
        compose.tap("Positions")
        compose.waitUntil(60_000) { compose.shows("Done") }
        // Several clickable nodes can show Stocker; the last one is tapped, turning that position
        // off in the picker.
        compose.onAllNodes(hasText("Stocker") and hasClickAction()).onLast().performClick()
        compose.tap("Done")
        val me = StandIns.shifts.employees[StandIns.shifts.me]!!.getString("first_name")
        // Passing needs the user's shift still shown and both teammates' rows gone once the filter
        // applies.
        compose.waitUntil(60_000) { compose.loaded() && compose.shows(me) && !compose.shows("Sam Lee") && !compose.shows("Alex Morgan") }
    }
}

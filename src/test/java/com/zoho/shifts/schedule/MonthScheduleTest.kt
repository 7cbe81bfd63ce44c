/*
 * Runs a UI flow under Robolectric against the StandIns servers. It signs in, opens the Schedule
 * tab, switches the editor to My schedule, opens the view menu with the top-right icon and picks
 * Month. It then taps the day that holds the seeded day note, which comes from that note's date on
 * the server. When that date's month differs from the current month in the server's zone, the
 * header's previous-month button is pressed first. It ends on the month shift detail route showing
 * the note's text.
 */
package com.zoho.shifts.schedule

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.zoho.shifts.MainActivity
import com.zoho.shifts.StandIns
import com.zoho.shifts.atRoute
import com.zoho.shifts.model.MonthShiftDetailRoute
import com.zoho.shifts.openTab
import com.zoho.shifts.shows
import com.zoho.shifts.signIn
import com.zoho.shifts.tap
import com.zoho.shifts.tapTopRightIcon
import java.time.LocalDate
import kotlin.math.abs
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MonthScheduleTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun theMonthViewOpensTodaysShiftsAndDayNotes() {
        signIn(compose)
        compose.openTab("Schedule")
        compose.waitUntil(60_000) { compose.shows("Schedule editor") }
        compose.tap("Schedule editor")
        compose.tap("My schedule")
        compose.waitUntil(60_000) { compose.shows("Cashier") }
        compose.tapTopRightIcon()
        compose.waitUntil(60_000) { compose.shows("Month") }
        compose.tap("Month")
        // The day of the user's current shift holds it and the store's day note (dated by the stand-in's start, not by now)
        val date = synchronized(StandIns.shifts) { LocalDate.parse(StandIns.shifts.dayNotes.values.first { it.getString("note") == "Stock count after closing" }.getString("date")) }
        if (date.month != LocalDate.now(StandIns.shifts.zone).month) {
            // Just after midnight on the 1st it is last month's, which this month's view lacks when the 1st begins a week: the
            // header's previous-month chevron is the second-last icon-only button on its "<month> <year>" title's row
            val title = compose.onNode(hasText(" ${LocalDate.now(StandIns.shifts.zone).year}", substring = true)).fetchSemanticsNode().boundsInRoot.center.y
            val iconOnly = hasClickAction() and SemanticsMatcher("shows no text") { it.config.getOrNull(SemanticsProperties.Text).isNullOrEmpty() }
            // Icon-only buttons whose centres lie within 24 px of the title's are kept and ordered
            // left to right. Each keeps its index in the full node list, so the click below
            // targets that same node.
            val row = compose.onAllNodes(iconOnly).fetchSemanticsNodes().withIndex().filter { abs(it.value.boundsInRoot.center.y - title) < 24 }.sortedBy { it.value.boundsInRoot.left }
            compose.onAllNodes(iconOnly)[row[row.size - 2].index].performClick()
        }
        // A day cell is matched by its day-of-month text together with a click action and the
        // enabled state. Waiting until one exists covers the month still loading.
        val today = hasText("${date.dayOfMonth}") and hasClickAction() and isEnabled()
        compose.waitUntil(60_000) { compose.onAllNodes(today).fetchSemanticsNodes().isNotEmpty() }
        compose.tap(today)
        compose.waitUntil(60_000) { atRoute<MonthShiftDetailRoute>() && compose.shows("Stock count after closing", substring = true) }
    }
}

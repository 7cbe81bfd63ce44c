/*
 * Searches the employee list and checks that it narrows to the matching names and shows a message
 * when nothing matches. Because the search runs after a delay on the main looper, later() idles
 * that looper 700 ms, which is 100 ms past the delay. later() is called inside each waitUntil
 * condition, so every poll moves time forward.
 */
package com.zoho.shifts.employees

import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.zoho.shifts.MainActivity
import com.zoho.shifts.StandIns
import com.zoho.shifts.atRoute
import com.zoho.shifts.loaded
import com.zoho.shifts.model.EmployeesRoute
import com.zoho.shifts.openTab
import com.zoho.shifts.shows
import com.zoho.shifts.signIn
import com.zoho.shifts.tap
import java.time.Duration
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class EmployeeSearchTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun theEmployeeListNarrowsToTheSearchAndSaysWhenNothingMatches() {
        signIn(compose)
        compose.openTab("More")
        compose.tap("Employees")
        compose.waitUntil(60_000) { compose.shows("Alex Morgan") && atRoute<EmployeesRoute>() }
        // The list searches 600 ms after the last keystroke (a debounce on the main looper, whose clock moves only when told)
        fun later() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        later() // the user reads the list a moment before typing
        // "mor" must keep one listed employee and hide the other.
        compose.onNode(hasSetTextAction()).performTextInput("mor")
        // Calling later() on every poll lets the delay elapse even if the first check comes too
        // soon.
        compose.waitUntil(60_000) { later(); compose.loaded() && compose.shows("Alex Morgan") && !compose.shows("Sam Lee") }
        // Replacement rather than input, so the query is exactly "nobody" and not "mornobody".
        compose.onNode(hasSetTextAction()).performTextReplacement("nobody")
        compose.waitUntil(60_000) { later(); compose.shows("No results match") }
        // Checked once, after the empty message shows.
        assertFalse(compose.shows("Alex Morgan"))
    }
}

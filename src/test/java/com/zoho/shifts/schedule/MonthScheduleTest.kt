package com.zoho.shifts.schedule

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
import java.time.ZonedDateTime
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
        // The day of the user's current shift (it began an hour ago) holds it and the store's day note
        val today = hasText("${ZonedDateTime.now(StandIns.shifts.zone).minusHours(1).dayOfMonth}") and hasClickAction() and isEnabled()
        compose.waitUntil(60_000) { compose.onAllNodes(today).fetchSemanticsNodes().isNotEmpty() }
        compose.tap(today)
        compose.waitUntil(60_000) { atRoute<MonthShiftDetailRoute>() && compose.shows("Stock count after closing", substring = true) }
    }
}

/*
 * Renders DateAndTimePickerDialog alone on a 360x800dp screen and checks that a day chosen on the
 * Date tab survives going back to Date and then to Time. The initial date is noon UTC on January
 * 10 of next year, and every date is selectable. onDateSelected stores the millis the final OK
 * reports.
 */
package com.zoho.cliq.chatclient.ui.jumptodate

import android.app.Application
import androidx.compose.material3.SelectableDates
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.util.DateAndTimePickerDialog
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import velrenex.media.editor.BuiltActivityRule
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

/** The date-and-time picker (a reminder's or a schedule's Custom): a day picked keeps when the user looks back at the Date tab. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w360dp-h800dp")
class DateAndTimeTabsTest {
    @get:Rule
    val compose = AndroidComposeTestRule(BuiltActivityRule()) { it.activity }

    @Test
    fun aPickedDayKeepsAfterLookingBackAtTheDateTab() {
        // A year ahead keeps January 10 and 20 in the future whatever today is.
        val year = LocalDate.now().year + 1
        var picked: Long? = null
        compose.setContent {
            DateAndTimePickerDialog(
                cliqUser = CliqUser("1"),
                dateMillis = LocalDate.of(year, 1, 10).atTime(12, 0).toInstant(ZoneOffset.UTC).toEpochMilli(),
                zoneId = "UTC",
                selected = false,
                selectableDates = object : SelectableDates {},
                onErrorAction = {},
                onDateSelected = { picked = it },
                onDismissRequest = {}
            )
        }
        // Matched by substring, so the day is found even when its node text holds more than the
        // date.
        compose.onNodeWithText("January 20, $year", substring = true).performClick()
        compose.onNodeWithText("OK").performClick()
        // The user looks back at the Date tab and returns to Time. The final OK must still report
        // January 20, not the initial January 10.
        compose.onNodeWithText("Date").performClick()
        compose.onNodeWithText("Time").performClick()
        compose.onNodeWithText("OK").performClick()
        // Read back in UTC, the zone the picker was given, so the device's zone cannot shift the
        // day.
        assertEquals(LocalDate.of(year, 1, 20), Instant.ofEpochMilli(picked!!).atZone(ZoneOffset.UTC).toLocalDate())
    }
}

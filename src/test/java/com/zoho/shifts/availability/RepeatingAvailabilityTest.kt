/*
 * Seeds StandIns.shifts with a weekly repeat of three all-day availability slots, then drives the
 * availability screens to edit the whole series and delete one slot, checking the store after each
 * step. The slots are written straight into the availability map before sign-in, so the first list
 * the app shows already holds them. The edit goes list, detail, edit form, Save and a scope
 * choice, and its result is read back from the same map. The delete starts from the detail screen
 * the edit returns to, so the two steps must run in this order.
 */
package com.zoho.shifts.availability

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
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
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Its own sandbox (instrumentedPackages differ), so its own stand-in server: the availability it adds reaches no other test.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp", instrumentedPackages = ["com.zoho.shifts.test.repeatingavailability"])
class RepeatingAvailabilityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun anEditAppliedToThisAndFollowingReachesTheLaterSlotsOfTheRepeatAndADeleteOfThisOneOnlyKeepsThem() {
        // A weekly all-day repeat of three slots, today first
        val today = ZonedDateTime.now().withHour(0).withMinute(0).withSecond(0).withNano(0)
        // The ids are repeat-0, repeat-1 and repeat-2; the first also serves as every slot's
        // recurring_id, which ties the three into one series.
        val ids = (0L..2L).map { "repeat-$it" }
        // Locked like every other access to StandIns.shifts in these tests, so the three slots go
        // in as one step.
        synchronized(StandIns.shifts) {
            ids.forEachIndexed { week, id ->
                val day = today.plusWeeks(week.toLong())
                // Week n starts at today's midnight plus n weeks and ends at 23:59 that day.
                // recurring_week_days holds today's weekday counted from Sunday as 0 (for a
                // Sunday, 7 % 7 = 0). The end date is the third slot's date.
                StandIns.shifts.availability[id] = JSONObject().put("id", id).put("employee_id", StandIns.shifts.me).put("preference", "preferred")
                    .put("start_time", day.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)).put("end_time", day.withHour(23).withMinute(59).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME))
                    .put("recurring_id", ids[0]).put("recurring_frequency", "weekly").put("recurring_interval", 1)
                    .put("recurring_week_days", JSONArray().put(today.dayOfWeek.value % 7)).put("recurring_end_date", today.plusWeeks(2).toLocalDate().toString())
            }
        }
        signIn(compose)
        compose.openTab("More")
        compose.tap("My availability")
        // The list must have loaded and the route settled before the top-right icon can be tapped.
        compose.waitUntil(60_000) { compose.loaded() && atRoute<AvailabilityRoute>() }
        compose.tapTopRightIcon()
        compose.waitUntil(60_000) { compose.shows("All day") && atRoute<AvailabilityDetailRoute>() }
        compose.tap("All day")
        compose.waitUntil(60_000) { compose.shows("Edit availability") && atRoute<EditAvailabilityRoute>() }
        compose.tap("Unavailable")
        compose.tap("Save")
        compose.tap("Apply to this and following")
        compose.waitUntil(60_000) { compose.loaded() && atRoute<AvailabilityDetailRoute>() }
        // Editing the first slot with the scope "this and following" must make all three
        // unavailable; the !! fails the test if a slot was removed instead.
        assertEquals(List(3) { "unavailable" }, synchronized(StandIns.shifts) { ids.map { StandIns.shifts.availability[it]!!.getString("preference") } })

        // Deleting today's slot for this one only keeps the later ones (the row's delete icon is its only icon-only button)
        compose.waitUntil(60_000) { compose.shows("Unavailable") }
        // Clickable nodes whose Text is empty or absent, which picks out icon-only buttons.
        val iconOnly = hasClickAction() and SemanticsMatcher("shows no text") { it.config.getOrNull(SemanticsProperties.Text).isNullOrEmpty() }
        // Nodes whose top is within 60 px of the root's top are skipped, so a top-bar icon is not
        // mistaken for the row's delete. indexOfFirst gives -1 when nothing matches, and the click
        // on the next line then fails.
        val delete = compose.onAllNodes(iconOnly).fetchSemanticsNodes().indexOfFirst { it.boundsInRoot.top > 60f }
        // The same matcher is queried again, so the index points into the same node order.
        compose.onAllNodes(iconOnly)[delete].performClick()
        compose.tap("Apply to this")
        compose.waitUntil(60_000) { compose.loaded() && atRoute<AvailabilityRoute>() }
        // Only repeat-0 must be gone: ids.drop(1) is repeat-1 and repeat-2.
        assertEquals(ids.drop(1), synchronized(StandIns.shifts) { ids.filter { StandIns.shifts.availability.containsKey(it) } })
    }
}

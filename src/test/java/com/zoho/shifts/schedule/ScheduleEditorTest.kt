package com.zoho.shifts.schedule

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.zoho.shifts.MainActivity
import com.zoho.shifts.StandIns
import com.zoho.shifts.atRoute
import com.zoho.shifts.model.EditShiftRoute
import com.zoho.shifts.model.ScheduleEditorShiftDetailRoute
import com.zoho.shifts.openTab
import com.zoho.shifts.loaded
import com.zoho.shifts.scrollTo
import com.zoho.shifts.shows
import com.zoho.shifts.signIn
import com.zoho.shifts.tap
import com.zoho.shifts.tapTopRightIcon
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScheduleEditorTest {
    companion object {
        @BeforeClass @JvmStatic
        fun servers() = StandIns.start()
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun aManagerAddsAnOpenShiftAndEditsIt() {
        val server = StandIns.shifts
        val before = synchronized(server) { server.shifts.keys.toSet() }
        signIn(compose)
        compose.openTab("Schedule")
        compose.waitUntil(60_000) { compose.shows("Schedule editor") }

        compose.tapTopRightIcon()
        compose.waitUntil(60_000) { compose.shows("Position") && atRoute<EditShiftRoute>() }
        compose.tap("Position")
        compose.tap("Cashier")
        compose.tap("Save")
        compose.waitUntil(60_000) { compose.loaded() && synchronized(server) { server.shifts.keys.any { it !in before } } }
        val (id, added) = synchronized(server) { server.shifts.entries.single { it.key !in before }.toPair() }
        assertEquals(true, added.isNull("employee_id"))
        assertEquals(false, added.getBoolean("is_published"))
        assertEquals("Cashier", server.positions[added.getString("position_id")]!!.getString("name"))

        // The new open shift, still unpublished, in the editor's list (open shifts fold under their heading)
        compose.waitUntil(60_000) { compose.shows("Schedule editor") }
        compose.scrollTo(hasText("Open shifts"))
        compose.tap("Open shifts")
        compose.scrollTo(hasText("Unpublished"))
        compose.tap(hasText("Unpublished"))
        compose.waitUntil(60_000) { compose.loaded() && atRoute<ScheduleEditorShiftDetailRoute>() }
        compose.tapTopRightIcon()
        compose.waitUntil(60_000) { compose.shows("Save") && atRoute<EditShiftRoute>() }
        compose.onNode(hasSetTextAction() and hasText("Notes")).performScrollTo().performTextInput("Bring the keys")
        compose.tap("Save")
        compose.waitUntil(60_000) { compose.loaded() && synchronized(server) { server.shifts[id]!!.optString("notes") == "Bring the keys" } }
    }
}
